package ad.views

import app.bridge.ChipStyle
import app.bridge.StyleListener
import app.wrapper.TaggedWrapper
import sticker.TextSticker
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity

/**
 * The collage's answer to the text editor opened on a text sticker already on it (the sticker
 * listener [wrapper] hides that sticker while its editor is open): a finished text takes the
 * hidden sticker's place, and closing the editor shows the sticker again unchanged.
 */
class AppOpenAdPresenter(private val wrapper: TaggedWrapper) : StyleListener {

    /**
     * Read on each use. The cast throws if the wrapper's target is not a PuzzleViewActivity.
     */
    private val activity get() = wrapper.target as PuzzleViewActivity

    /**
     * The first hidden text sticker is taken as the one being edited; null when none is hidden.
     */
    private fun editedSticker(): TextSticker? =
        activity.stickerView.stickers.firstOrNull { it is TextSticker && !it.visible } as TextSticker?

    override fun onStyleChanged(style: ChipStyle) {
        // The old sticker is removed first so its text does not return beside the new one. With
        // none hidden, the new sticker is just added.
        editedSticker()?.let { activity.stickerView.remove(it) }
        activity.stickerView.addSticker(TextSticker(activity.applicationContext, style))
    }

    override fun reset() {
        // Nothing is hidden, so nothing changes, but the view is still redrawn.
        editedSticker()?.visible = true
        activity.stickerView.invalidate()
    }
}
