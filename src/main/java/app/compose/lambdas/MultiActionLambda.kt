/*
 * Single lambda class reused for five unrelated callbacks, told apart by actionId. Each case casts
 * p1, firstArg and secondArg to the types it expects, so a mismatched argument throws
 * ClassCastException. The cases set image load state flags, add layout constraints, apply a
 * removal mask, cancel a posted runnable and release a lock.
 */
package app.compose.lambdas

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import constraint.ConstrainBlock
import constraint.DimensionSpec
import constraint.LayoutReference
import dispatch.HandlerDispatcher
import imagemodel.ImageError
import imagemodel.ImageLoading
import imagemodel.ImageState
import locking.LockWaiter
import locking.OwnedLock
import zaltano.photomanager.securegallery.activities.ActivityAutoRemoval
import removal.RemovalContext
import mlkit.internal.DispatchRunnable
import transforms.AnchorTransform
import transforms.FlowTransform
import util.Dimensions

// Runs one of several captured actions, chosen by actionId.
class MultiActionLambda(
    private val actionId: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
): (Any?) -> Any? {
    override fun invoke (p1: Any?): Any? {
        return when (actionId) {
            0 -> {
                val state = p1 as ImageState
                val isLoading = firstArg as MutableState<Boolean>
                val isError = secondArg as MutableState<Boolean>

                // At most one flag is true; any state other than loading or error clears both.
                isLoading.value = state is ImageLoading
                isError.value = state is ImageError
                Unit
            }
            1 -> {
                val scope = p1 as ConstrainBlock
                val view = firstArg as LayoutReference
                val button = secondArg as LayoutReference

                // Places the block 16 scaled dp below view, its start 18 scaled dp from view's
                // start, and its end 16 scaled dp before button's start; the spread size then
                // stretches it between those anchors.
                FlowTransform.link(scope.top, view.bottom, Dimensions.scaleDp(16), 4)
                AnchorTransform.link(scope.start, view.start, Dimensions.scaleDp(18), 4)
                AnchorTransform.link(scope.end, button.start, Dimensions.scaleDp(16), 4)

                scope.setSize(DimensionSpec("spread"))
                Unit
            }
            2 -> {
                val coroutineScope = p1 as RemovalContext
                val maskBitmap = firstArg as Bitmap
                val activity = secondArg as ActivityAutoRemoval
                // Unlike the other cases, this returns whatever applyMaskResult returns rather
                // than Unit.
                ActivityAutoRemoval.AutoRemovalCoroutine.applyMaskResult(
                    maskBitmap,
                    activity,
                    coroutineScope
                )
            }
            3 -> {
                val dispatcher = firstArg as HandlerDispatcher
                val runnable = secondArg as DispatchRunnable

                // Drops any pending posts of this runnable from the dispatcher's handler; nothing
                // happens if none is queued.
                dispatcher.handler.removeCallbacks(runnable)
                Unit
            }
            else -> { // 4
                // Every actionId other than 0 to 3 lands here.
                secondArg as LockWaiter
                (firstArg as OwnedLock).unlock(null)
                Unit
            }
        }
    }
}
