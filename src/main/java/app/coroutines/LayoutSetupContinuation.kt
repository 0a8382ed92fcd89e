/*
 * Sets up a pointer gesture by creating one DragTracker and running a ReloadFlowLambda through
 * CoroutineBuilders.runScoped. The lambda gets this view model, the pointer scope, and
 * DragCallbacks, q0_2 and r_2 handlers that all share the tracker. It also gets two
 * StateCheckLambda instances, built with 0 and 1, and a trailing null.
 */
package app.coroutines

import androidx.compose.foundation.lazy.layout.q0_2
import androidx.compose.foundation.lazy.layout.r_2
import concurrency.CoroutineBuilders
import gestures.DragCallbacks
import pointer.PointerScope
import tracking.DragTracker

suspend fun ReloadViewModel.layoutSetup(scope: PointerScope) {
    val thisRef = this
    // One tracker is shared by all handlers of this gesture
    val tracker = DragTracker()
    CoroutineBuilders.runScoped(
        ReloadFlowLambda(
            thisRef,
            scope,
            DragCallbacks(
                1,
                thisRef,
                tracker
            ),
            q0_2(
                12,
                tracker,
                thisRef
            ),
            StateCheckLambda(thisRef, 0),
            StateCheckLambda(thisRef, 1),
            r_2(
                4,
                tracker,
                thisRef
            ),
            null
        )
    )
}
