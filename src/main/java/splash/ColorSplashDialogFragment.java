package splash;

import android.os.Bundle;

import app.gallery.ResultDialog;
import gallery.GalleryCallback;
import ui.filter.BitmapScaler;

/**
 * The colour splash tool opened with only the photo: it makes the grey copy itself, then works as
 * the splash dialog does.
 */
public class ColorSplashDialogFragment extends ResultDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSplash = true;
        // Saturation 0 makes the grey copy. A filtered bitmap given beforehand is kept.
        if (filteredBitmap == null && bitmap != null) filteredBitmap = BitmapScaler.applyFilter(bitmap, "@adjust saturation 0");
        // An activity set by the caller is kept. Otherwise the host is taken only when it is a
        // GalleryCallback.
        if (activity == null && requireActivity() instanceof GalleryCallback) activity = (GalleryCallback) requireActivity();
    }
}
