package androidx.slidingpanelayout.widget

import androidx.window.layout.WindowInfoTracker
import app.holder.TypedHolder
import kotlinx.coroutines.Job
import java.util.concurrent.Executor

/**
 * SlidingPaneLayout窗口信息追踪器
 * @property windowInfoTracker 窗口信息追踪器
 * @property executor 执行器
 * @property paneHolder 持有目标 SlidingPaneLayout
 */
class PaneLayoutTracker(
    val windowInfoTracker: WindowInfoTracker,
    val executor: Executor
) {
    var job: Job? = null
    /**
     * While this is null, fold updates from SlidingPaneCollector are ignored and the pane is not
     * relaid out.
     */
    var paneHolder: TypedHolder? = null
}
