package iconevents;

import android.view.MotionEvent;

import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The zoom-and-rotate icon: dragging it scales and turns the selected sticker about its centre.
 */
public final class StickerAction implements IconEvent {
    public final int kind;

    public StickerAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        // Runs on every move event, so the sticker follows the drag continuously.
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Release ends the gesture through the view, even when the finger never moved.
        view.onStickerReleased();
    }
}
