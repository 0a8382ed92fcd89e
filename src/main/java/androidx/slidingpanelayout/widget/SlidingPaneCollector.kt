/*
 * Applies values from several flows to their receivers by caseIndex. A folding feature is stored
 * on the tracked pane and its relayout is animated. A number is forwarded as a float. A preload
 * owner is refreshed unless already settled. Any other case pushes a changed result into its host.
 */
package androidx.slidingpanelayout.widget

import android.view.animation.PathInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import host.ResultHost
import kotlinx.coroutines.flow.FlowCollector
import app.persist.PreloadOwner
import preload.SettledState
import result.ResultValue
import values.FloatForwarder

/**
 * 按 caseIndex 分派各个流的收集逻辑
 */
class SlidingPaneCollector<T>(val receiver: Any?, val caseIndex: Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (caseIndex) {
            0 -> {
                val layoutInfo = value as FoldingFeature
                // With no pane attached, the fold is dropped.
                val target = (receiver as PaneLayoutTracker).paneHolder ?: return
                val pane = target.target as SlidingPaneLayout
                pane.foldingFeature = layoutInfo
                val slideTransition = ChangeBounds()
                slideTransition.setDuration(300L)
                slideTransition.setInterpolator(PathInterpolator(0.2f, 0f, 0f, 1f))
                // Begun before requestLayout so the bounds change caused by the new fold animates
                // over 300 ms.
                TransitionManager.beginDelayedTransition(pane, slideTransition)
                pane.requestLayout()
            }

            1 -> {
                val barWidth = (value as Number).toFloat()
                (receiver as FloatForwarder).target.onValue(barWidth)
            }

            2 -> {
                val ui = receiver as PreloadOwner
                if (ui.state.current() !is SettledState) {
                    PreloadOwner.refresh(ui, true)
                }
            }

            else -> {
                val result = value as ResultValue
                val host = receiver as ResultHost
                // Equal results are skipped, so the host updates only on change.
                if (host.current != result) {
                    host.current = result
                    host.update()
                }
            }
        }
    }
}
