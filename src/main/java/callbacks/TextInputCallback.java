package callbacks;

import app.bridge.ChipStyle;
import app.bridge.StyleListener;
import sticker.TextSticker;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;

/**
 * The photo editor's answer to the text editor (kind 14): a finished text becomes a text sticker on
 * the photo; closing with no sticker on the photo leaves the text tool.
 */
public final class TextInputCallback implements StyleListener {
    public final Object target;
    public final int kind;

    public TextInputCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStyleChanged(ChipStyle style) {
        // target must be an EditImageActivity, or this cast throws.
        EditImageActivity activity = (EditImageActivity) target;
        activity.photoEditor.addSticker(new TextSticker(activity, style));
    }

    @Override
    public void reset() {
        EditImageActivity activity = (EditImageActivity) target;
        // Leaves the text tool only when the photo has no sticker. With any sticker, closing keeps
        // the editor open.
        if (activity.photoEditor.getStickers().isEmpty()) activity.onBackPressed();
    }
}
