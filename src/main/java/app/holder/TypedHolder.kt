package app.holder

import android.view.View
import app.photoeditor.BeautyDialogFragment
import app.photoeditor.DeformTouchTask
import gesture.TouchPositionListener

// One shared implementation; `type` selects which behaviour applies to `target`. The types that
// nothing in the app builds are in TypedHolderLibraryParts.kt, left out of the build.
class TypedHolder(@JvmField var target: Any?, val type: Int) : TouchPositionListener {

    override fun setPosition(x: Float, y: Float) {
        val fragment = target as BeautyDialogFragment
        fragment.lastTouchX = x
        fragment.lastTouchY = y
    }

    override fun updatePosition(x: Float, y: Float) {
        val fragment = target as BeautyDialogFragment
        val viewport = fragment.glSurfaceView.getRenderViewport()
        val scale = viewport.width.toFloat() / fragment.glSurfaceView.width
        // The deform runs on the render view's queue with the viewport and scale taken now, then the
        // view renders the moved mesh; lastTouchX and lastTouchY then hold this point for the next move.
        fragment.glSurfaceView.queueEvent(DeformTouchTask(this, x, y, viewport, scale))
        fragment.glSurfaceView.requestRender()
        fragment.lastTouchX = x
        fragment.lastTouchY = y
    }

    override fun hideLoadingView() {
        (target as BeautyDialogFragment).loadingView.visibility = View.GONE
    }
}
