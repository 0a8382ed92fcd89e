/*
 * Suspends the caller until the continuation handed to ViewPagerBridge is resumed. The bridge is
 * registered as BillingManager's productDetailsParams.
 */
package app.splash3

import billing.BillingManager
import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AdInventoryWaiter(activity: FOCoreSplashActivity) =
    suspendCancellableCoroutine<Boolean> { cont ->
        val billing =
            BillingManager.getInstance()
        val bridge =
            ViewPagerBridge(activity, cont)
        // Registered before the isReady check, so the bridge is in place whichever way readiness
        // arrives.
        billing.productDetailsParams = bridge
        // Already ready: notify right away instead of waiting for the callback.
        if (billing.isReady) {
            bridge.onSplashFinished()
            billing.isConnected = true
        }
    }
