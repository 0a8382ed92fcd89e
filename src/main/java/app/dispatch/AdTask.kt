package app.dispatch

import app.bridge.ChipStyle
import app.bridge.StyleListener
import sticker.TextSticker
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity

/**
 * Each method casts target to the type it needs. It must be called only on an instance built with
 * a matching target. The kinds that nothing in the app builds are in AdTaskLibraryParts.kt, left
 * out of the build.
 */
class AdTask : StyleListener {
    val type: Int
    var target: Any? = null

    constructor(obj: Any?, type: Int) {
        this.type = type
        this.target = obj
    }

    override fun onStyleChanged(style: ChipStyle) {
        val puzzleViewActivity = this.target as PuzzleViewActivity
        puzzleViewActivity.stickerView.addSticker(TextSticker(puzzleViewActivity.applicationContext, style))
    }

    /**
     * Closing with no stickers left leaves the activity.
     */
    override fun reset() {
        val puzzleViewActivity = this.target as PuzzleViewActivity
        if (puzzleViewActivity.stickerView.stickers.isEmpty()) {
            puzzleViewActivity.onBackPressed()
        }
    }
}
