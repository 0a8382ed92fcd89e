/*
 * Opens a PhotoPickerFragment set up from the intent: the action string, and a Pair of this
 * activity with the max count, which defaults to 9. start launches it with both extras.
 */
package zaltano.DemoCollage.photoeditor.features.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import app.collage.ui.PhotoPickerFragment;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;

/**
 * The collage photo picker: up to max photos for an action ("collage" makes a collage, "change"
 * replaces the selected collage piece, "edit" opens the editor).
 */
public class CollageAlbumActivity extends AppCompatActivity {
    public static void start(Activity activity, int max, String action) {
        Intent intent = new Intent(activity, CollageAlbumActivity.class);
        intent.putExtra("max", max);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_album);
        // After recreation the fragment manager restores the picker, so adding another would stack
        // a second one.
        if (savedInstanceState != null) return;
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.action = getIntent().getStringExtra("action");
        fragment.pairHolder = new Pair<>(this, getIntent().getIntExtra("max", 9));
        getSupportFragmentManager().beginTransaction().add(R.id.pickerContainer, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes on the way home, as the editor screens do.
        if (MainHomeActivity.homebtn) finish();
    }
}
