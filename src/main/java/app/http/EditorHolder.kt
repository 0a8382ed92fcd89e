package app.http

import android.app.Activity
import app.photoeditor.BeautyDialogFragment
import app.photoeditor.DeformStickersTask
import app.photoeditor.DeformWarpTask
import zaltano.DemoCollage.photoeditor.filters.DegreeSeekBar

/**
 * One listener for several owners; [kind] picks the job, and [target] must be the class that job
 * casts it to.
 * - 10: the inventory's full-screen native screen; running it closes that activity.
 * - 18: the beauty dialog's two-way intensity bar; each new degree re-applies the active body tool
 *   on the GL thread: breast (7) bloats or wrinkles at each marker, hip (9) widens or narrows at the
 *   markers' sides, face (4) the same with the face marker's own points.
 */
class EditorHolder(@JvmField val target: Any, @JvmField val kind: Int) : Runnable, DegreeSeekBar.ScrollingListener {

    /**
     * Only kind 10 runs this; target must be the Activity it finishes.
     */
    override fun run() {
        (target as Activity).finish()
    }

    override fun onScrollStart() {}

    override fun onScroll(currentDegrees: Int) {
        val fragment = target as BeautyDialogFragment
        val surface = fragment.glSurfaceView
        // The deform calls take the canvas size; the passes restore the mesh first, so only the
        // latest degree counts.
        val width = surface.width.toFloat()
        val height = surface.height.toFloat()
        // Index 9 gets the warp with last argument 0; every other index, face 4 included, gets it
        // with 1.
        val task = when (fragment.selectedIndex) {
            7 -> DeformStickersTask(this, width, height)
            9 -> DeformWarpTask(this, currentDegrees, width, height, 0)
            else -> DeformWarpTask(this, currentDegrees, width, height, 1)
        }
        // The task runs on the GL thread; requestRender then asks for a frame, so the deformed
        // mesh is drawn.
        surface.queueEvent(task)
        surface.requestRender()
    }

    override fun onScrollEnd() {}
}
