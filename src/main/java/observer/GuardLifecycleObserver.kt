package observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import connectivity.guard.ReloadGuard

/**
 * Publishes the owner's lifecycle events to the guard's connectionState; kind 3 is the guard's
 * observer, the only kind registered.
 */
class GuardLifecycleObserver(private val guard: ReloadGuard, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Each event overwrites the previous one, so connectionState holds only the latest
        // lifecycle event.
        guard.connectionState.value = event
    }
}
