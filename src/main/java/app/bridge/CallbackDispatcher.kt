package app.bridge

import app.photoeditor.BeautyDialogFragment
import app.photoeditor.DeformLayoutTask
import render.BitmapUpdateListener

/**
 * Single adapter class for many callback interfaces; [kind] selects
 * which call each interface method makes on [target]. The kinds that nothing in the app builds
 * are in CallbackDispatcherLibraryParts.kt, left out of the build.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(val target: Any?, val kind: Int) : BitmapUpdateListener {
    override fun updateBitmap() {
        val fragment = target as BeautyDialogFragment

        // With no original bitmap loaded, neither the image nor the deform task is set.
        val bitmap = fragment.originalBitmap ?: return
        fragment.glSurfaceView.setImageBitmap(bitmap)

        // queueEvent runs the task on the GL thread, after the bitmap set just above.
        fragment.glSurfaceView.queueEvent(
            DeformLayoutTask(fragment, ONE)
        )
    }

    private companion object {
        val ZERO_INT = 0
        val ONE = 1
    }
}
