package app.splash2

import app.splash.AdLoadCallback
import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Splash Ad Flow Handler
 *
 * 1. Create flow from range 1..10
 * 2. Run [SplashDelayAction] for each element
 * 3. Run [AdLoadCallback] when the flow completes
 * 4. Collect the flow
 */
class SplashAdFlow(
    private val activity: VslFOSplashActivity
) {

    /**
     * Execute the splash ad flow
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Step 1: Create flow from range 1..10
        (1..10).asSequence()
            .asFlow()
            // Step 2: Apply delay action on each element
            .onEach { SplashDelayAction(activity, scope)(it) }
            // Step 3: Handle completion with AdLoadCallback
            .onCompletion(AdLoadCallback(activity, null, 1) as suspend FlowCollector<Int>.(Throwable?) -> Unit)
            .cancellable()
            // Step 4: Collect
            .collect()
    }
}
