/*
 * Shows media items in a full-screen pager, with a toolbar title giving the current page number
 * and the total count. On a fresh start the list is copied from GalleryState.media_datas, and that
 * shared list is then emptied, so it must be filled before this activity is launched. After
 * recreation the list comes back from the MediaDataHolder written in onSaveInstanceState. Page
 * changes update position and redraw the title through a toolbar colour fade.
 */
package zaltano.photomanager.securegallery.location.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.onboarding.ad.ClickActionListener;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;
import zaltano.photomanager.securegallery.location.adapter.ImagePagerAdapter;
import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.MediaDataHolder;
import zaltano.photomanager.securegallery.location.model.MediaItem;
import zaltano.photomanager.securegallery.new_album.util.animators.ToolbarAnimator;
import zaltano.photomanager.securegallery.util.AdInitializer;

public class Imageshow_Activity extends AppCompatActivity implements View.OnClickListener {

    public ViewPager view_pager;

    /**
     * position starts from the "pos" intent extra, which is 0 if absent, and then follows the
     * selected page.
     */
    public int position, type;
    /**
     * Backing list for the pager; it is filled once in onCreate and saved whole when state is
     * saved.
     */
    public final ArrayList<MediaItem> data1 = new ArrayList<>();
    Toolbar toolbar;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(savedInstanceState);
        SplashActivityNew.Companion.setStatusBarColor(this);
        setContentView(R.layout.activity_imageshow);
        position = getIntent().getIntExtra("pos", 0);
        if (savedInstanceState != null) {
            // The "mediadata" key must match the one written in onSaveInstanceState.
            MediaDataHolder temp = (MediaDataHolder) savedInstanceState.getSerializable("mediadata");
            data1.addAll(temp.getData());
        } else {
            // take over the shared list and empty it
            ArrayList<MediaItem> temp = GalleryState.media_datas;
            data1.addAll(temp);
            // Because the shared list is cleared after the copy, it must be refilled before
            // another fresh launch, or the pager opens empty.
            temp.clear();
        }
        // initView must run first, because the adapter setup needs view_pager and the action bar
        // setup below needs toolbar.
        initView();
        initAdapter();
        initListener();

        setSupportActionBar(toolbar);
        toolbar.bringToFront();

        Drawable Backicon = getDrawable(R.drawable.ic_back);
        Backicon.setTint(getColor(R.color.textColor));
        toolbar.setNavigationIcon(Backicon);
        toolbar.setNavigationOnClickListener(new ClickActionListener(this, 27));

        toolbar.setTitleTextColor(getColor(R.color.textColor));
        // Page numbers are shown 1-based: position 0 in a list of 5 passes 1 and 5 to the format
        // string.
        String strTitle = getResources().getString(R.string.of, (position + 1), data1.size());
        toolbar.setTitle(strTitle);

        // The title is set once more through the fade, so opening the screen and changing pages
        // use the same path.
        updatePageTitle(position);
    }

    private void initListener() {
    }

    private void initAdapter() {
        ImagePagerAdapter viewPagerAdapter = new ImagePagerAdapter(this,
                data1, new com.unity3d.services.core.webview.bridge.a_2(14));
        // Keeps up to five pages on each side of the current one attached, so nearby images are
        // not rebuilt while swiping.
        view_pager.setOffscreenPageLimit(5);
        view_pager.setAdapter(viewPagerAdapter);
        // This must follow setAdapter, because without an adapter the pager has no items to
        // select.
        view_pager.setCurrentItem(position);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener's parameter shadows the field, so the assignment needs the
                // qualified outer reference.
                Imageshow_Activity.this.position = position;
                Imageshow_Activity.this.updatePageTitle(position);
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getColor(R.color.textColor));
        view_pager =  findViewById(R.id.view_pager);
    }

    /**
     * Builds the same title as onCreate for index i, from i + 1 and the list size, and sets it on
     * the toolbar passed in.
     */
    public static void updatePageTitleText(Imageshow_Activity targetActivity, int i, Toolbar imageToolbar) {
        String title = targetActivity.getResources().getString(R.string.of, i + 1, targetActivity.data1.size());
        imageToolbar.setTitle(title);
    }

    public static void refreshPageTitle(Imageshow_Activity targetActivity, int i) {
        targetActivity.updatePageTitle(i);
    }

    /**
     * Hands the title change to ToolbarAnimator as a PageTitleUpdater for page i, with the text
     * colour as the fade target.
     */
    private void updatePageTitle(int i) {
        int textColor = getColor(R.color.textColor);
        ToolbarAnimator.fadeToolbarTitleColor(toolbar, textColor,
                new PageTitleUpdater(this, i));
    }

    public static void runEmptyAction() {
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so back closes this screen directly.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wrapping data1 in a serializable holder lets the pager rebuild after recreation, since
        // the shared list was cleared on the first start.
        MediaDataHolder temp = new MediaDataHolder();
        temp.setData(data1);
        outState.putSerializable("mediadata", temp);
    }

    public static void onBackClick(Imageshow_Activity activity, View view) {
        activity.onBackPressed();
    }
}
