/*
 * After the owner's startup job finishes, collects its data source's updates with a conflated
 * buffer, so a slow collector skips to the newest value.
 */
package app.persist

import androidx.slidingpanelayout.widget.a_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer

private class PreloadCollector(
    private val owner: PreloadOwner
) {
    suspend fun run() {
        // Wait for startup to finish before observing updates
        owner.startup.job.w()

        owner.dataSource().updates
            .buffer(Channel.CONFLATED)
            .collect(a_2(owner, 2))
    }
}
