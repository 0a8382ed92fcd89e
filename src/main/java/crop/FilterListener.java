package crop;

import android.graphics.Bitmap;

/**
 * The host of the filter lists and the crop and filter dialogs: told which filter config was
 * picked, and handed an image made from the photo (cropped, or filtered in a dialog).
 */
public interface FilterListener {
    /**
     * config is the picked filter's config string, passed on as given.
     */
    void onFilterSelected(String config);

    void onImageCropped(Bitmap bitmap);
}
