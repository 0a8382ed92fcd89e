/*
 * Passes the activity's window layout flow, paired with the tracker, through DelayHelper.wrap and
 * collects it with the pane-updating collector.
 */
package androidx.slidingpanelayout.widget

import android.app.Activity
import app.flow.DelayHelper
import app.core2.PairHolder

/**
 * 窗口信息收集
 */
class WindowInfoCollector(
    val holder: PaneLayoutTracker,
    val activity: Activity
) {
    suspend fun run() {
        DelayHelper.wrap(PairHolder(holder.windowInfoTracker.windowLayoutInfo(activity), holder))
            .collect(SlidingPaneCollector(holder, 0))
    }
}
