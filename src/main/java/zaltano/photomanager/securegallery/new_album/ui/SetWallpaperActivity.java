/*
 * Previews the image at the intent's data URI and, once the user confirms in a dialog, streams it
 * to WallpaperManager. onCreate loads the preview with Glide and wires the button to the dialog;
 * the dialog's OK button calls onDialogClick, which reads the image field that onCreate set. On
 * success the screen closes; on failure it stays open and shows the error's message.
 */
package zaltano.photomanager.securegallery.new_album.ui;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.VideoPlayerInsetsListener;

/**
 * Sets the image of the intent's data as the wallpaper, after a preview and a confirmation.
 */
public class SetWallpaperActivity extends AppCompatActivity {
    /**
     * Read once in onCreate and read again by onDialogClick when the user confirms.
     */
    private Uri image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        image = getIntent().getData();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.set_wallpaper);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOnApplyWindowInsetsListener(new VideoPlayerInsetsListener(toolbar, 2));
        Glide.with(this).load(image).into((ImageView) findViewById(R.id.wallpaper_preview));
        // Cancel only closes the dialog and leaves the activity open.
        findViewById(R.id.btnSetWallpaper).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.set_wallpaper)
                .setPositiveButton(R.string.ok_action, (dialog, which) -> onDialogClick(this, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show());
    }

    /** The toolbar stays below the status bar. */
    public static WindowInsets applyToolbarInsets(Toolbar toolbar, View view, WindowInsets insets) {
        // Only the top padding comes from the insets; left, right and bottom are set to zero.
        toolbar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets;
    }

    /** The confirmation: sets the wallpaper and closes. */
    public static void onDialogClick(SetWallpaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // try-with-resources closes the stream whether setStream succeeds or throws.
        try (InputStream in = activity.getContentResolver().openInputStream(activity.image)) {
            WallpaperManager.getInstance(activity).setStream(in);
            Toast.makeText(activity, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well, so an error such as a refused permission shows a
            // toast instead of ending the app.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
