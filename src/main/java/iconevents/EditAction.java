package iconevents;

import android.view.MotionEvent;

import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The edit icon: asks the view's listener to edit the selected sticker (the text of a text sticker).
 */
public final class EditAction implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Runs only on lift; down and move do nothing, so no edit starts until release.
        view.editCurrentSticker();
    }
}
