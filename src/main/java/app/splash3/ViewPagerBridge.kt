package app.splash3

import com.elrino.firstopen.core.splash.FOCoreSplashActivity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Meaning of viewPager and pageChangeListener depends on the constructor: a ViewPager, function
 * actions, or the splash activity and a continuation.
 * Built here: the splash activity and its continuation (the splash's wait for billing's purchase
 * check); the ViewPager and function-action parts are in ViewPagerBridgeLibraryParts.kt.
 */
class ViewPagerBridge {

    val viewPager: Any
    var pageChangeListener: Any? = null

    constructor(listener: Any?, pager: Any) {
        pageChangeListener = listener
        viewPager = pager
    }

    /**
     * Only valid when built with the splash activity and a CancellableContinuation; the purchase
     * check runs before the continuation gets true.
     */
    fun onSplashFinished() {
        val listener = pageChangeListener as FOCoreSplashActivity
        listener.checkPurchase()
        // billing answers again later (a restore, a reconnection), when the wait is long over
        (viewPager as CancellableContinuation<Boolean>).let { if (it.isActive) it.resume(true) }
    }
}
