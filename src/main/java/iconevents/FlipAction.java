/*
 * Acts only when the finger lifts: down and move events are ignored, and the lift passes the
 * stored direction to the view's flipCurrentSticker.
 */
package iconevents;

import android.view.MotionEvent;

import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The flip icon: mirrors the selected sticker, horizontally for direction 0, vertically otherwise.
 */
public final class FlipAction implements IconEvent {
    /**
     * Fixed at construction, so one instance always flips the same way.
     */
    public final int direction;

    public FlipAction(int direction) {
        this.direction = direction;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(direction);
    }
}
