/*
 * Keeps preloaded results for one key in a deque and publishes the current PreloadState to both a
 * LiveData and a StateFlow. poll and awaitAndPeek first go through FlagWaiter.await on isRunning
 * before reading the deque, while peekCurrent reads it at once without waiting. executeState
 * pushes each state to both observers, so LiveData and StateFlow consumers follow the same
 * sequence of states. Each log line is prefixed with the key and is written only when AdConfig
 * reports logging enabled.
 */
package ad.preload

import android.util.Log
import androidx.lifecycle.MutableLiveData
import h8.PreloadResult
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ads.AdConfig
import helpers.FlagWaiter
import t8.AdCallbackList

class PreloadQueue(
    val key: String
)  {
    val stateHolder = AdCallbackList()

    val stateFlow = MutableStateFlow<PreloadState>(IdleState)

    val scope = MutableLiveData<PreloadState>(IdleState)

    val queue = ArrayDeque<PreloadResult>()

    val isLoading = AtomicBoolean(false)
    val isRunning = AtomicBoolean(false)

    val scopeCoroutine = CoroutineScope(Dispatchers.Main)
    val pendingCount = AtomicInteger(0)
    val requestCount = AtomicInteger(0)

    /** QUEUE **/
    suspend fun poll(): PreloadResult? {
        FlagWaiter.await(isRunning)
        // Removes the head, so repeated polls hand out results in insertion order, and an empty
        // deque yields null instead of throwing.
        return queue.removeFirstOrNull().also {
            logMessage("POLL => $it")
            logQueueSize()
        }
    }

    fun peekCurrent(): PreloadResult? {
        // Unlike poll, this leaves the head in place, so two calls in a row return the same
        // result.
        return queue.firstOrNull().also {
            logMessage("GET => $it")
            logQueueSize()
        }
    }

    suspend fun awaitAndPeek(): PreloadResult? {
        FlagWaiter.await(isRunning)
        return peekCurrent()
    }

    fun executeState(state: PreloadState) {
        logDebug("state execute =>> $state")
        // postValue delivers on the main thread later, while the StateFlow changes immediately, so
        // stateFlow collectors may see a state before LiveData observers do.
        scope.postValue(state)
        stateFlow.update { state }
    }

    fun logDebug(message: String) {
        val text = "KEY[$key] $message"
        if (AdConfig.getInstance().isLogEnabled) {
            Log.e("FOR_TESTER_PRELOAD".uppercase(Locale.ROOT), text)
        }
    }

    fun logMessage(message: String) {
        val text = "KEY[$key] $message"
        if (AdConfig.getInstance().isLogEnabled) {
            Log.e("FOR_TESTER_PRELOAD".uppercase(Locale.ROOT), text)
        }
    }

    fun logQueueSize() {
        logDebug("size of queue: ${queue.size}")
    }

}
