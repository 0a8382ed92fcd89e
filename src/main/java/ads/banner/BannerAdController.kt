package ads.banner

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.c_2
import com.ads.control.ads.AdUnit
import app.ads.banner.BannerResult.FailToLoad
import com.facebook.shimmer.ShimmerFrameLayout
import app.ads.banner.AdmobBanner
import app.ads.banner.AdEvent
import app.ads.banner.BannerDivider
import app.ads.banner.BannerPosition
import bannerparams.BannerLoadResult
import app.ads.banner.LoadedBanner
import app.ads.banner.MaxBanner
import ads.nativeflow.SwitchAdCallback
import t8.AdCallbackList
import ads.nativeflow.AdCallbackAction
import ads.banner.admob.AdmobBannerLoader
import app.ads.banner2.BannerLoader as BannerAdLoader
import app.ads.banner2.BannerFallbackLoader as DualUnitBannerLoader
import app.ads.banner2.SingleBannerLoader as SingleUnitBannerLoader
import ads.banner3.MaxBannerLoader
import ads.banner.shared.SharedManager
import ads.banner2.AdViewPopulateConfig
import connectivity.guard.ReloadGuard as BaseAdHelper
import app.view.util.NativeRequestParams as AdRequestParam
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads banner ads for a screen and shows them in a container, following the
 * lifecycle of [lifecycleOwner].
 */
class BannerAdController(
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    private val bannerConfig: c_2,
) : BaseAdHelper(activity, lifecycleOwner, bannerConfig) {

    private val callbacks = AdCallbackList()

    // Passes the loader's events on to the callbacks registered here.
    private val forwardingCallback = callbacks.asAdCallback()

    /**
     * Starts idle; the variant depends on whether reloading is allowed when the controller is
     * built.
     */
    private val adEvent = MutableStateFlow<AdEvent>(
        if (isReloadAllowed()) AdEvent.Idle.RELOADABLE else AdEvent.Idle.DEFAULT
    )

    // Container and loading overlay for this section.
    lateinit var container: FrameLayout
    lateinit var shimmerLayout: ShimmerFrameLayout

    private val refreshKey = AtomicInteger(0)

    // Whether the last banner was shown while the screen was resumed.
    private val hasPendingAd = AtomicBoolean(true)

    /**
     * Created on first use; the init block below touches it first, so the loader is built during
     * construction from the config's type.
     */
    private val adLoader: BannerAdLoader by lazy { createLoader() }

    /**
     * Both blocks take the same monitor, which is reentrant, so the inner one never waits; the
     * instance is created once and then reused by every controller.
     */
    private val sharedManager: SharedManager = synchronized(SharedManager.lock) {
        synchronized(SharedManager.lock) {
            SharedManager.instance ?: SharedManager().also { SharedManager.instance = it }
        }
    }

    private val position = BannerPosition.TOP
    private val index = -1
    private val utilContainerId = bannerConfig.u()

    var pendingAd: LoadedBanner? = null

    /** When the shown banner made its last impression. */
    var startTime = 0L

    init {
        adLoader.loadListener.value.addAdCallback(forwardingCallback)
        callbacks.addAdCallback(SwitchAdCallback(this, 1))
        // Reload when the screen resumes after a banner was shown in the background.
        connectionState
            .onEach { event ->
                if (event == Lifecycle.Event.ON_RESUME && !hasPendingAd.getAndSet(true)) {
                    refresh()
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        connectionState
            .onEach { event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Destroy clears the banner and returns the state to idle.
                    cancel()
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
        connectionState.debounce(bannerConfig.b)
            .onEach { log("reload trigger: $it") }
            .launchIn(lifecycleOwner.lifecycleScope)
        adEvent
            .onEach { state -> log("state changed: $state") }
            .launchIn(lifecycleOwner.lifecycleScope)
        adEvent
            .onEach { state ->
                if (::shimmerLayout.isInitialized) {
                    if (state is AdEvent.Loading) {
                        shimmerLayout.startShimmer()
                    } else {
                        shimmerLayout.stopShimmer()
                    }
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun createLoader(): BannerAdLoader {
        return when (bannerConfig) {
            is DualUnitBannerConfig -> {
                DualUnitBannerLoader(
                    bannerConfig.highFloorUnitId,
                    bannerConfig.allPriceUnitId,
                    bannerConfig.bannerType,
                    bannerConfig.bannerSize
                )
            }

            else -> {
                // Any config that is not dual-unit must carry a single id here; otherwise the cast
                // throws while creating the loader.
                val unitId = bannerConfig.c as AdUnit.OnlyId
                val size = bannerConfig.s()
                val type = bannerConfig.t()
                SingleUnitBannerLoader(unitId, type, size)
            }
        }
    }

    /**
     * Loads a banner with adLoader and returns its result.
     */
    suspend fun awaitBannerResult(): BannerLoadResult {
        // Each call uses adLoader, so its events reach the registered callbacks.
        val loader = adLoader
        val result = loader.load(activity)
        if (result is FailToLoad) {
            log("banner failed to load: ${result.error?.message}")
        } else if (result is LoadedBanner && ::container.isInitialized) {
            showBanner(container, result, index)
        }
        adEvent.update { AdEvent.Idle.DEFAULT }
        return result
    }

    /** Registers a listener of this slot's banner events. */
    fun addCallback(callback: t7.AdListenerBase) {
        callbacks.addAdCallback(callback)
    }

    /**
     * Moves the banner state on; when reloading is allowed, starts loading a new banner.
     */
    fun refresh() {
        // Reload has priority: offline checks run only when reloading is not allowed.
        val reloadAllowed = isReloadAllowed()
        if (reloadAllowed) {
            adEvent.update { AdEvent.Loading }
            lifecycleOwner.lifecycleScope.launch {
                awaitBannerResult()
            }
            return
        }
        // Offline with reload disabled tells the listeners the device is offline and keeps the current state.
        if (!isNetworkConnected()) {
            callbacks.forEachCallback(AdCallbackAction(0))
            return
        }
        adEvent.update { AdEvent.Idle.DEFAULT }
    }

    /**
     * Stops requesting and forgets the current banner.
     */
    fun cancel() {
        log("cancel() called")
        userEnableReload.compareAndSet(true, false)
        pendingAd = null
        lifecycleOwner.lifecycleScope.launch {
            adEvent.emit(AdEvent.Idle.DEFAULT)
        }
    }

    fun requestAds(param: AdRequestParam) {
        log("requestAds with param:" + param.javaClass.simpleName)
        // Both the config flag and the reload check must hold to load here; otherwise the state
        // goes idle.
        if (bannerConfig.i() && isReloadAllowed()) {
            lifecycleOwner.lifecycleScope.launch {
                awaitBannerResult()
            }
            return
        }
        // The network is checked twice; a change between the checks can report offline without
        // cancelling.
        if (!isNetworkConnected()) {
            callbacks.forEachCallback(AdCallbackAction(0))
        }
        // Offline with no banner held cancels; offline with a banner held keeps it and only goes
        // idle.
        if (!isNetworkConnected() && pendingAd == null) {
            cancel()
            return
        }
        adEvent.update { AdEvent.Idle.DEFAULT }
    }

    // ── Ad display ────────────────────────────────────────────────────────────

    fun showBanner(layout: FrameLayout, banner: LoadedBanner, index: Int) {
        // False when the banner arrives while the screen is not resumed, which arms the reload on
        // the next ON_RESUME.
        hasPendingAd.set(connectionState.value == Lifecycle.Event.ON_RESUME)
        val viewConfig = AdViewPopulateConfig(layout, Color.WHITE, BannerDivider.TOP)
        when (banner.bannerAd) {
            is AdmobBanner -> AdmobBannerLoader.populateBanner(viewConfig, banner)
            is MaxBanner -> MaxBannerLoader.populateBanner(viewConfig, banner)
        }
        // Assigned on the UI thread, so a read right after showBanner returns may still see the
        // previous banner.
        activity.runOnUiThread {
            pendingAd = banner
        }
    }
}
