package app.dispatch;

import android.view.MotionEvent;

import iconevents.IconEvent;

import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The remove icon of the photo editor's stickers (kind 29): lifting the finger on it takes the
 * selected sticker off the photo.
 */
public final class SessionTrackingListener implements IconEvent {
    public final int kind;

    public SessionTrackingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    /**
     * Only lifting the finger acts, because down and move do nothing. A touch on the icon
     * therefore removes the sticker only when it ends.
     */
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
