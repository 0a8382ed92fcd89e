/*
 * Loads a batch of native ads one at a time into a shared PreloadQueue, coordinating runs through
 * its requestCount and pendingCount counters and isLoading flag. It emits LOADING when a batch
 * starts from idle, a loaded state per queued ad, and COMPLETED once pending catches up with
 * requested.
 */
package ad.preload

import t8.AdCallbackList
import ad.event.AdErrorEvent
import h8.PreloadResult
import ads.nativeflow.ActionLambda
import android.app.Activity
import app.ads3.AdRepository
import app.onboarding.flow.FlagWaitCoroutine
import com.ads.control.helper.adnative.params.NativeResult
import kotlinx.coroutines.withTimeoutOrNull

internal class PreloadLoop(
    private val queue: PreloadQueue,
    private val amount: Int,
    private val adLoader: AdRepository,
    private val activity: Activity
) {
    suspend fun run() {
        if (queue.isLoading.get()) {
            queue.logDebug("Waiting preload...")
        }

        // Waits at most 10 seconds on a block built from isLoading; a timeout yields null and the
        // run goes on regardless.
        withTimeoutOrNull(10 * 1000L, FlagWaitCoroutine(queue.isLoading))

        queue.logDebug("Starting preload...")
        // Equal counters mean no earlier batch is outstanding, so LOADING is emitted only from
        // idle: 3 and 3 emits it, 1 pending of 3 requested does not.
        if (queue.requestCount.get() == queue.pendingCount.get()) {
            queue.executeState(Request2.LOADING)
        }
        queue.requestCount.addAndGet(amount)
        queue.isLoading.set(true)
        for (i in 0 until amount) {
            queue.isRunning.set(true)
            when (val result = adLoader.loadNativeAd(activity)) {
                is PreloadResult -> {
                    val pending = queue.pendingCount.get()
                    val requested = queue.requestCount.get()
                    val protection = queue.stateHolder
                    if (pending <= requested) {
                        queue.queue.addLast(result)
                        queue.logQueueSize()
                        queue.executeState(LoadedState(result.nativeAd))
                        val callback = AdCallbackList.wrap(protection, false, 3)
                        result.adHolder.show(callback)
                        queue.logDebug("Native loaded with result: $result")
                    }
                    // Runs for every successful load, including one not queued by the check above.
                    protection.forEachCallback(ActionLambda(2))
                }

                is NativeResult.FailToLoad -> {
                    queue.stateHolder.forEachCallback(AdErrorEvent(result, 3))
                    queue.logDebug("Native (${result.adUnitId}) fail to load with message: ${result.error?.message}")
                }
            }
            queue.isRunning.set(false)

            val pendingCount = queue.pendingCount
            val requestsCount = queue.requestCount
            // Every attempt, failed or unmatched, counts here, and pendingCount only grows while
            // it does not exceed requestCount. With amount 2 from 0/0, requested becomes 2 and
            // pending goes 1 then 2, so the second attempt emits COMPLETED and clears isLoading.
            if (pendingCount.get() <= requestsCount.get()
                && pendingCount.incrementAndGet() == requestsCount.get()
            ) {
                queue.executeState(Request2.COMPLETED)
                queue.isLoading.set(false)
            }
        }
    }
}
