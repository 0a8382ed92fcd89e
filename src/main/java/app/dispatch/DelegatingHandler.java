package app.dispatch;

import app.bridge.ChipStyle;
import app.bridge.StyleListener;
import app.bridge.TextStyleFragment;

import sticker.SignalEvent;
import sticker.SignalSource;
import sticker.TextSticker;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;

/**
 * The photo editor's sticker listener (its target is the editor): editing a text sticker hides it
 * and opens the text editor on its style; a finished text takes the hidden sticker's place, and
 * closing the editor shows the sticker again unchanged.
 */
public final class DelegatingHandler implements SignalSource, StyleListener {
    public final Object target;

    public DelegatingHandler(Object target) {
        this.target = target;
    }

    private EditImageActivity activity() {
        return (EditImageActivity) target;
    }

    /**
     * The edited sticker is found again as the first text sticker that is hidden, since onSignal
     * hides it when editing starts. Null means no edit is pending.
     */
    private TextSticker editedSticker() {
        for (SignalEvent sticker : activity().photoEditor.getStickers()) {
            if (sticker instanceof TextSticker && !sticker.visible) return (TextSticker) sticker;
        }
        return null;
    }

    @Override
    public void onSignal(SignalEvent sticker) {
        if (!(sticker instanceof TextSticker)) return;
        // Hiding marks this sticker as the one being edited. Clearing the handling sticker leaves
        // nothing selected while the text editor is open.
        sticker.visible = false;
        activity().photoEditor.setHandlingSticker(null);
        TextStyleFragment fragment = new TextStyleFragment();
        fragment.textData = ((TextSticker) sticker).textData;
        fragment.show(activity().getSupportFragmentManager(), TextStyleFragment.TAG);
        fragment.listener = this;
    }

    @Override
    public void onSignalConsumed(SignalEvent sticker) {
    }

    @Override
    public void onSignalReleased(SignalEvent sticker) {
    }

    @Override
    public void onStyleChanged(ChipStyle style) {
        // The hidden original is removed and a sticker built from the chosen style is added. With
        // no hidden sticker, the new one is simply added.
        TextSticker old = editedSticker();
        if (old != null) activity().photoEditor.remove(old);
        activity().photoEditor.addSticker(new TextSticker(activity(), style));
    }

    @Override
    public void reset() {
        TextSticker old = editedSticker();
        // invalidate is needed so the view redraws and the sticker appears again.
        if (old != null) old.visible = true;
        activity().photoEditor.invalidate();
    }
}
