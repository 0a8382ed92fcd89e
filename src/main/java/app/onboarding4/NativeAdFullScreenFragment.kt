/*
 * Base for a full-screen native ad onboarding page. The first selection wires the ad controller to
 * the page's container and shimmer views and adds a callback, or hides the shimmer while a billing
 * acknowledgement is running. Every selection allows app-open ads again, enables user reload and
 * loads the ad, first waiting in a lifecycle coroutine if one of four preload keys is still held.
 * Unselection blocks app-open ads again, disables reload, logs engagement time and cancels that
 * coroutine. Impression and dismissal both go to onReady, which subclasses override.
 */
package app.onboarding4

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ad.preload.AdManager
import ad.preload.CacheOption
import ads.nativeflow.NativeAdController
import ads.nativeflow.SwitchAdCallback
import app.onboarding.ad.NativeAdHelperInitializer
import billing.BillingManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ads2.AdsConfig
import onboarding.OnboardingChildFragment
import pager.OnboardingHost
import onboarding.OnboardingPage
import android.support.v4.media.session.f_2
import java.util.concurrent.atomic.AtomicBoolean

abstract class NativeAdFullScreenFragment : OnboardingChildFragment(), OnboardingPage {

    private lateinit var parentOnboarding: OnboardingHost

    private val nativeAdHelper by lazy(NativeAdHelperInitializer(this, 24))

    private var startTime: Long = System.currentTimeMillis()

    /**
     * compareAndSet from false to true lets the setup block run only once per fragment instance,
     * however often the page is selected.
     */
    private val selectedGuard = AtomicBoolean(false)

    /**
     * The pending wait-then-load coroutine, kept so a new selection or an unselection can cancel
     * it.
     */
    private var adJob: Job? = null

    override fun onFragmentSelected() {
        Log.d("FO_OnboardingNativeAdFullScreen", "onFragmentSelected")
        if (selectedGuard.compareAndSet(false, true)) {
            if (BillingManager.getInstance().isAcknowledging) {
                getShimmerLayout()?.visibility = View.GONE
            } else {
                val nativeAdController = getNativeAdController()
                if (nativeAdController != null) {
                    nativeAdController.visibility = connectivity.guard.Visibility.GONE
                    // Method references are passed only when the subclass returns a non-null view.
                    getNativeAdContainer()?.let(nativeAdController::setNativeContentView)
                    getShimmerLayout()?.let(nativeAdController::setShimmerLayoutView)
                    nativeAdController.setCacheOption(CacheOption(3))
                    nativeAdController.addCallback(SwitchAdCallback(this, 2))
                }
            }
        }

        val nativeAdController = getNativeAdController()
        if (nativeAdController != null) {
            // App-open ads are allowed only while this page is selected, and only when a
            // controller exists; onFragmentUnselected sets the flag back.
            AdsConfig.getInstance().isAppOpenBlocked = false
            nativeAdController.setFlagUserEnableReload(true)
            // True if AdManager still holds any of the four keys.
            val isPreloaded = AdManager.getInstance().run {
                contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ||
                        contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ||
                        contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") ||
                        contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
            }
            if (isPreloaded) {
                // Cancels any earlier wait so two selections in a row do not queue two loads.
                adJob?.cancel()
                adJob = lifecycleScope.launch {
                    // Wait for the first key that is still preloading, then show the ad
                    val preloadManager = AdManager.getInstance()
                    // The keys are checked again inside the coroutine, in a fixed order, because
                    // one may be gone by the time it runs. For example, if only _2FLOOR_1 and
                    // ALL_PRICE are held, it waits on _2FLOOR_1 alone. If none matches, it does
                    // not wait and loads at once.
                    val preloadKey = when {
                        preloadManager.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ->
                            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
                        preloadManager.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ->
                            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
                        preloadManager.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") ->
                            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
                        preloadManager.contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE") ->
                            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
                        else -> ""
                    }
                    if (preloadKey.isNotEmpty()) {
                        AdManager.getInstance().awaitPreload(preloadKey)
                    }
                    // Runs after the wait returns and fetches the controller again; the coroutine
                    // belongs to lifecycleScope, so it ends with the lifecycle.
                    getNativeAdController()?.reloadOrLoad()
                }
            } else {
                // No preload is pending, so it loads straight away.
                getNativeAdController()?.reloadOrLoad()
            }
        }
    }

    override fun onFragmentUnselected() {
        Log.d("FO_OnboardingNativeAdFullScreen", "onFragmentUnSelected")
        val nativeAdController = getNativeAdController()
        if (nativeAdController != null) {
            AdsConfig.getInstance().isAppOpenBlocked = true
            nativeAdController.setFlagUserEnableReload(false)
        }

        val engagementTime = System.currentTimeMillis() - startTime
        // Logged on every unselection, whatever the page index, as the time since creation or the
        // last resetEngagementTime.
        f_2.a?.logEvent(
            "complete_ob3", bundleOf("engagement_time" to engagementTime)
        )
        // Cancelling stops a pending wait, so no load starts after the user has left the page.
        adJob?.cancel()
        adJob = null
    }

    override fun resetEngagementTime() {
        startTime = System.currentTimeMillis()
    }

    fun getNativeAdController(): NativeAdController? = nativeAdHelper

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a ClassCastException if the context does not implement OnboardingHost.
        this.parentOnboarding = context as? OnboardingHost
            ?: throw ClassCastException("You need using with interface FOOnboardingHost")
    }

    fun getParentOnboarding(): OnboardingHost {
        return parentOnboarding
    }

    /**
     * Empty by default; it is the single hook reached on both impression and dismissal.
     */
    open fun onReady() {}

    /** The page's ad was seen: the page is ready to move on. */
    open fun onImpressionAd() = onReady()

    /** No ad comes for the page: it is ready to move on without one. */
    open fun onAdDismiss() = onReady()

    open fun getAdHelper(): NativeAdController? {
        return null
    }

    abstract fun getNativeAdContainer(): FrameLayout?

    abstract fun getShimmerLayout(): ShimmerFrameLayout?
}
