package iconevents;

import android.view.MotionEvent;

import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * What a sticker's control icon does while the finger that touched it is down, moving, and lifted.
 */
public interface IconEvent {
    /**
     * Each method gets that touch's MotionEvent; an implementation may leave any of them empty.
     */
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
