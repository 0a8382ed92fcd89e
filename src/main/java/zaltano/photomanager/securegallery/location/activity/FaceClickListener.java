package zaltano.photomanager.securegallery.location.activity;

import androidx.fragment.app.FragmentManager;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;

/**
 * Single dispatcher for many one-method callbacks. Where several interfaces share a method, the
 * type field picks the cast and the handler, so type and target must always be built as a matching
 * pair. The types that nothing in the app builds are in FaceClickListenerLibraryParts.java, left
 * out of the build.
 */
public final class FaceClickListener implements zaltano.photomanager.securegallery.location.adapter.ItemClickListener, sticker.LoadCallback {
    public final int type;
    public final Object target;

    public FaceClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onComplete() {
        EditImageActivity instance = EditImageActivity.instance;
        // Valid only when target is an EditImageActivity whose stickerFragment is set.
        EditImageActivity activity = (EditImageActivity) this.target;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        supportFragmentManager.beginTransaction().hide(activity.stickerFragment).commit();
    }

    @Override
    public void onClick() {
        Image_Activity.updateSelectionUi((Image_Activity) this.target);
    }
}
