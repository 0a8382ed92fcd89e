package app.wrapper

import ad.views.AppOpenAdPresenter
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity
import sticker.SignalEvent
import sticker.SignalSource
import sticker.TextSticker
import app.bridge.TextStyleFragment

/**
 * Multi-purpose adapter: [kind] selects the role of an instance and [target]
 * is the object its callbacks act on. The kinds that nothing in the app builds are in
 * TaggedWrapperLibraryParts.kt, left out of the build.
 */
class TaggedWrapper(@JvmField val target: Any?, @JvmField val kind: Int) : SignalSource {

    override fun onSignalConsumed(u: SignalEvent) {}

    override fun onSignalReleased(u: SignalEvent) {}

    override fun onSignal(u: SignalEvent) {
        if (u is TextSticker) {
            // The event is deactivated before the editor opens.
            u.visible = false
            val activity = target as PuzzleViewActivity

            // Deselect the current sticker.
            activity.stickerView.setHandlingSticker(null)

            val textSticker = u.textData
            val fragment = TextStyleFragment()
            fragment.textData = textSticker
            fragment.show(activity.supportFragmentManager, "TextEditorDialogFragment")
            fragment.listener = AppOpenAdPresenter(this)
        }
    }
}
