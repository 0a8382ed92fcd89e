/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture. The future completes with the
 * Deferred's value, is cancelled on a CancellationException, or fails with any other cause.
 */
package app.view.util

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        // Completes the future with the outcome of this Deferred.
        this.invokeOnCompletion { cause ->
            when (cause) {
                // A null cause means normal completion, so getCompleted returns the value. The
                // string returned below only tags the future for debugging.
                null -> completer.set(this.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        "Deferred.asListenableFuture"
    }
