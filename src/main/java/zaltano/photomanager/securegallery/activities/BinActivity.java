/*
 * Shows a screen titled trash or private depending on the "activity_type" extra, with a fixed
 * two-entry list (photos, videos) laid out in a non-scrolling two-column grid. Backing out of the
 * screen increments the shared GalleryApp.Ads_Counter and hands RESULT_OK back to the caller
 * before the activity closes.
 */
package zaltano.photomanager.securegallery.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Objects;

import app.onboarding.ad.ClickActionListener;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.adapters.BinAdapter;
import zaltano.photomanager.securegallery.data.BinModel;
import zaltano.photomanager.securegallery.util.AdInitializer;
import zaltano.photomanager.securegallery.util.BaseRecyclerView;
import zaltano.photomanager.securegallery.util.CustomGridLayoutManager;

public class BinActivity extends AppCompatActivity {
    BaseRecyclerView rv_selection;
    ArrayList<BinModel> binModelArrayList;
    BinAdapter binSelectionAdapter;
    Toolbar toolbar;

    @Override
   
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        AdInitializer.INSTANCE.setLanguage(BinActivity.this);
        super.onCreate(savedInstanceState);

        SplashActivityNew.Companion.setStatusBarColor(this);

        setContentView(R.layout.activity_bin_files);
        init();
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        TextView app_title = findViewById(R.id.app_title);
        setSupportActionBar(toolbar);
        final Drawable upArrow =getDrawable(R.drawable.ic_back);
        toolbar.setNavigationIcon(upArrow);
        // The tint is applied to the same Drawable instance the toolbar already holds, so it shows
        // even though it comes after setNavigationIcon.
        upArrow.setTint(getColor(R.color.textColorPrimary));
        toolbar.setBackgroundColor(getColor(R.color.appTheme));

        String from = getIntent().getStringExtra("activity_type");
        // Objects.equals tolerates a missing extra: a null value, like any string other than
        // "Trash", falls through to the private title.
        if(Objects.equals(from, "Trash"))
        {
            app_title.setText(R.string.trash);
        }else {
            app_title.setText(R.string.privat);
        }


        toolbar.setNavigationOnClickListener(new ClickActionListener(this, 19));
        rv_selection = findViewById(R.id.rv_selection);

        // Insertion order is display order, so Photos fills the first grid cell and Videos the
        // second.
        binModelArrayList = new ArrayList<>();
        binModelArrayList.add(new BinModel(R.drawable.ic_moments, "Photos"));
        binModelArrayList.add(new BinModel(R.drawable.ic_videos, "Videos"));
       

        binSelectionAdapter = new BinAdapter(this, binModelArrayList);
        // With a span count of 2 both entries sit side by side in a single row.
        @SuppressLint("WrongConstant") CustomGridLayoutManager GridLayoutManager = new CustomGridLayoutManager(BinActivity.this, 2);
        GridLayoutManager.setScrollEnabled(false);
        rv_selection.setLayoutManager(GridLayoutManager);
        rv_selection.setAdapter(binSelectionAdapter);
        // The list is never modified after the adapter is attached.
        rv_selection.setHasFixedSize(true);

    }

    public static void onNavigationClick(BinActivity selectionActivity, View view) {
        selectionActivity.navigateBack(view);
    }
    private void navigateBack(View v) {
        GalleryApp.Ads_Counter++;
        onBackPressed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();

    }


}
