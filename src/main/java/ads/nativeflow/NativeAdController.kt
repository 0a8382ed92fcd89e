/*
 * Drives one native ad slot on a screen. It loads ads through an AdRepository or takes them from a
 * preload cache entry, and it publishes progress as an AdState flow. Collectors started in init
 * turn that flow into view changes: a shimmer while loading, a filled NativeAdView once loaded,
 * and hidden views otherwise. Lifecycle events from the inherited connectionState cancel the slot
 * on destroy and, after an impression, reload it on resume. The shimmer and content views come
 * later through setters and may still be null when states arrive, in which case those states
 * change nothing on screen.
 */
package ads.nativeflow

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ads.control.helper.adnative.params.NativeResult.FailToLoad
import com.facebook.shimmer.ShimmerFrameLayout
import connectivity.guard.ReloadGuard
import connectivity.guard.Visibility
import app.view.util.NativeRequestParams
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import h8.AdState
import h8.AdStateHidden
import h8.AdStateLoaded
import h8.AdStateLoading
import h8.AdStateReady
import h8.MediationLayouts
import h8.PreloadResult
import ad.preload.AdManager
import ad.preload.CacheOption
import j5.KeyFormatter
import j8.AdRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import ads.AdConfig
import t7.AdListenerBase
import t8.AdCallbackList
import v7.NativeAdHolder
import zaltano.photomanager.securegallery.R
import app.ads.config.HighFloorAdConfig

/**
 * Every coroutine this class starts runs in the owner's lifecycleScope, so that work is cancelled
 * when the owner is destroyed.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class NativeAdController(
    context: Activity,
    lifecycleOwner: LifecycleOwner,
    config: NativeAdRequest,
) : ReloadGuard(context, lifecycleOwner, config) {
    /**
     * The constructor parameters are kept as properties under these names; the parameters
     * themselves also go to ReloadGuard.
     */
    private val activity2 = context
    private val lifecycleOwner2 = lifecycleOwner
    private val config2 = config
    /**
     * Listeners for this slot. The list is shared with the AdRepository and is joined to the
     * preload entry through adCallback.
     */
    private val adCallbacks = AdCallbackList()
    private val preloadManager = AdManager.getInstance()

    /**
     * Starts hidden; the collectors launched in init react to each later value.
     */
    val adState = MutableStateFlow<AdState>(AdStateHidden)
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var nativeContentView: FrameLayout? = null

    private val requestCount = AtomicInteger(0)
    /**
     * A single adapter over the whole list, so it can be added to a preload entry and later
     * removed as one callback.
     */
    private val adCallback = adCallbacks.asAdCallback()
    /**
     * Decides only how a view is hidden, as GONE or INVISIBLE; showing always uses VISIBLE.
     */
    var visibility = Visibility.GONE
    /**
     * Declared lazy, but init reads it, so it is built during construction anyway.
     */
    private val adRepository by lazy {
        AdRepository(
            adCallbacks,
            config2.highFloor,
            config2.adUnit,
            config2.highFloorAdUnit,
            config2.allPriceAdUnit
        )
    }

    /**
     * Key of this slot's preload cache entry. High-floor configs join both unit ids with
     * KeyFormatter; others use the plain unit id. It is set before init, which reads it.
     */
    var preloadKey: String = if (config is HighFloorAdConfig) {
        KeyFormatter.join(config.highFloorAdUnit.adUnitId, config.allPriceAdUnit.adUnitId)
    } else config.adUnit.adUnitId
    private var cacheOption = CacheOption(7)

    init {
        // assign to preload manager
        preloadManager.getEntry(preloadKey)?.stateHolder?.addAdCallback(adCallback)
        // Joins the repository's current state holder; a holder placed in stateFlow later does not
        // get the callback from here.
        adRepository.stateFlow.value.addAdCallback(adCallback)

        this.connectionState.launchCollectState(lifecycleOwner)
        // Debounced by reloadDebounceMillis, so in a burst of events only the last one, after a
        // quiet period, is checked for a reload.
        this.connectionState.debounce(config.reloadDebounceMillis).launchCollectHighFloor(lifecycleOwner)
        this.adState.launchCollectHidden(lifecycleOwner)
        this.adState.launchCollectReady(lifecycleOwner)

        // Type 0 makes each impression stamp startTime on this controller, which
        // launchCollectHighFloor checks on resume.
        this.adCallbacks.addAdCallback(SwitchAdCallback(this, 0))
    }

    /**
     * 0 means no impression since the last resume reload. SwitchAdCallback sets it, and
     * launchCollectHighFloor resets it before reloading.
     */
    var startTime = 0L
    /**
     * Last ad passed to showNativeAd. It is never cleared here, so once set it keeps the content
     * view visible when later loads fail.
     */
    var loadedAd: NativeAdHolder? = null

    /**
     * When true, preloadAd tries the preload cache before starting a load.
     */
    var keepAlive = false
    val timeoutMillis = 3L * 1000L
    /**
     * There are three outcomes: a load when canLoad allows one, a notice to listeners when
     * offline, and otherwise Ready, so the views settle on whatever is already shown.
     */
    fun reloadOrLoad() {
        if (canLoad()) {
            // Loading is set before the coroutine starts, so requestNativeAd drops new requests
            // until another state replaces it.
            adState.update { AdStateLoading }
            lifecycleOwner2.lifecycleScope.launch {
                when (
                    val nativeLoadResult =
                        adRepository.fetch(activity2)
                ) {
                    is PreloadResult -> {
                        // userEnableReload turns false in cancel(), so a result arriving after
                        // cancel is only logged, never shown.
                        if (userEnableReload.get()) {
                            showNativeAd(nativeLoadResult)
                            log("onNativeAdLoaded")
                        } else {
                            logCancelled("onNativeAdLoaded")
                        }
                    }

                    is FailToLoad -> {
                        if (userEnableReload.get()) {
                            // With nothing shown yet, it falls back to the preload cache. With an
                            // ad already held, Ready keeps that ad visible.
                            if (loadedAd == null) lifecycleOwner2.lifecycleScope.launch { preloadAdNative() }
                            else adState.update { AdStateReady }
                            log("onAdFailedToLoad")
                        } else {
                            logCancelled("onAdFailedToLoad")
                        }
                    }
                }
                log("createNativeAds")
            }
            return
        }
        if (!isNetworkConnected()) {
            // When offline, listeners are told through AdCallbackAction(0) and adState is left
            // unchanged.
            this.adCallbacks.forEachCallback(AdCallbackAction(0)); return
        }

        // Reached when no load is allowed but the network is up. Ready hides the shimmer and keeps
        // the container only for an ad already held.
        adState.update { AdStateReady }
    }

    /**
     * Show the native ad
     * @param preloadResult the result of preload ad
     */
    fun showNativeAd(preloadResult: PreloadResult) {
        val holder = preloadResult.adHolder
        val nativeAd = holder.nativeAd

        // A mediation-specific layout is considered only when adUnitIds is non-empty and the
        // holder carries an ad.
        val layout = if (config2.adUnitIds.isNotEmpty() && nativeAd != null) {
            val mediationAdapter = nativeAd.responseInfo?.mediationAdapterClassName
            // The first MediationLayouts entry, in declaration order, whose adapter class simple
            // name appears in the adapter class name is chosen. No name, or no match, gives null.
            val nativeAdMediation = mediationAdapter?.let { adapter ->
                MediationLayouts.values().find {
                    adapter.contains(it.adapterClass.simpleName)
                }
            }

            // For FACEBOOK mediation, the first entry of adUnitIds supplies the layoutId. For any
            // other mediation the result is null.
            val isFacebookAd = config2.adUnitIds.find {
                nativeAdMediation == MediationLayouts.FACEBOOK
            }?.run {
                Log.d("NativeAdHelper", "show with mediation FACEBOOK")
                layoutId
            }
            // No FACEBOOK match falls back to the config's default layout.
            isFacebookAd ?: config2.layoutId
        } else config2.layoutId

        // populate inflates this layout later, when the Loaded state is collected.
        holder.layoutId = layout

        loadedAd = holder
        // The emit runs in a new coroutine, so showNativeAd returns before populate runs.
        lifecycleOwner2.lifecycleScope.launch {
            adState.emit(AdStateLoaded(preloadResult))
        }
    }

    fun cancel() {
        log("cancel() called")
        // compareAndSet leaves an already false flag alone. From now on, results reaching
        // reloadOrLoad are dropped.
        userEnableReload.compareAndSet(true, false)
        // Detaches adCallback from the current key's entry and sets Hidden, which hides both
        // views.
        lifecycleOwner2.lifecycleScope.launch { cancelPreload() }
    }

    fun setViewVisibility(view: View, visible: Boolean) {
        // visible always gives VISIBLE; otherwise the visibility field picks GONE or INVISIBLE.
        view.visibility = if (visible) View.VISIBLE else when (visibility) {
            Visibility.GONE -> View.GONE
            Visibility.INVISIBLE -> View.INVISIBLE
        }
    }

    fun requestNativeAd(param: NativeRequestParams) {
        // Only one load runs at a time; a call made while Loading is dropped, not queued.
        if (adState.value is AdStateLoading) {
            log("Previous request not finish, cancel new request")
            return
        }
        lifecycleOwner2.lifecycleScope.launch {
            requestAd(param)
        }
    }

    fun setPreloadKey(preloadKey: String, autoReload: Boolean) {
        keepAlive = autoReload
        // adCallback joins the new key's entry if that entry exists; an entry under the old key
        // keeps it too.
        this.preloadKey = preloadKey
        // assign to preload manager
        preloadManager.getEntry(preloadKey)?.stateHolder?.addAdCallback(
            adCallback
        )
    }

    fun setNativeContentView(nativeContentView: FrameLayout) {
        // runCatching swallows any exception thrown while storing or showing the view.
        runCatching {
            this.nativeContentView = nativeContentView
            // The first visibility is set only between CREATED and RESUMED. The container shows
            // when a load may start or an ad is already held.
            if (lifecycleOwner2.lifecycle.currentState in Lifecycle.State.CREATED..Lifecycle.State.RESUMED) {
                setViewVisibility(
                    nativeContentView, canLoad() || loadedAd != null
                )
            }
        }
    }

    fun setCacheOption(option: CacheOption) {
        this.cacheOption = option
    }

    fun setShimmerLayoutView(shimmerLayoutView: ShimmerFrameLayout) {
        runCatching {
            this.shimmerLayout = shimmerLayoutView
            // The shimmer shows only when a load may start and no ad is held yet.
            if (lifecycleOwner2.lifecycle.currentState in Lifecycle.State.CREATED..Lifecycle.State.RESUMED) {
                setViewVisibility(
                    shimmerLayoutView, canLoad() && loadedAd == null
                )
            }
        }
    }

    fun logReloadCondition(condition: Boolean, reason: () -> Any?) {
        // reason() runs for every failed condition, but the message is logged only when AdConfig
        // enables logging.
        if (!condition) {
            val message = "Reload not execute because ${reason()}"
            val tag = "CONDITION_RELOAD_FAIL"
            if (AdConfig.getInstance().isLogEnabled) {
                Log.e(tag.uppercase(Locale.ROOT), message)
            }
        }
    }

    /**
     * Returns null when the manager has no entry for preloadKey. Otherwise it returns whatever the
     * entry's poll gives, which may also be null.
     */
    suspend fun pollOrAwaitAdNative(): PreloadResult? = if (preloadManager.contains(preloadKey)) {
        preloadManager.getEntry(preloadKey)?.poll()?.also {
            log("pollOrAwaitAdNative")
        }
    } else null


    /** Registers a listener of this slot's ad events. */
    fun addCallback(callback: AdListenerBase) {
        adCallbacks.addAdCallback(callback)
    }

    private suspend fun requestAd(param: NativeRequestParams) {
        // param is only logged; the load itself follows preloadAd's rules.
        log("requestAd($param)")
        preloadAd()
    }

    /**
     * After a failed load with nothing on screen: shows an ad preloaded under the slot's key if
     * one is waiting, otherwise hides the slot.
     */
    private suspend fun preloadAdNative() {
        val preloaded = pollOrAwaitAdNative()
        if (preloaded != null) showNativeAd(preloaded) else adState.emit(AdStateHidden)
    }

    private fun cancelPreload() {
        preloadManager.getEntry(preloadKey)?.stateHolder?.removeAdCallback(adCallback)
        adState.update { AdStateHidden }
    }

    /** The slot stops when its screen is destroyed. */
    private fun Flow<Lifecycle.Event>.launchCollectState(owner: LifecycleOwner) {
        onEach { if (it == Lifecycle.Event.ON_DESTROY) cancel() }.launchIn(owner.lifecycleScope)
    }

    /**
     * A slot whose ad was seen (startTime is set at each impression) loads a new one when its
     * screen comes back, if reloading is allowed.
     */
    private fun Flow<Lifecycle.Event>.launchCollectHighFloor(owner: LifecycleOwner) {
        onEach { event ->
            if (event == Lifecycle.Event.ON_RESUME && startTime > 0L) {
                // Logs the reason when reload is off; the same check is repeated on the next line
                // to act on it.
                logReloadCondition(isReloadAllowed()) { "reload is off for this slot" }
                if (isReloadAllowed()) {
                    // startTime is reset before the request, so a second resume with no new
                    // impression does not reload again.
                    startTime = 0L
                    requestNativeAd(NativeRequestParams.DEFAULT)
                }
            }
        }.launchIn(owner.lifecycleScope)
    }

    private fun Flow<AdState>.launchCollectHidden(owner: LifecycleOwner) {
        onEach { state ->
            if (state is AdStateHidden) {
                // Views not set yet are skipped; they get their visibility later from their
                // setters.
                nativeContentView?.let { setViewVisibility(it, false) }
                shimmerLayout?.let {
                    it.stopShimmer()
                    setViewVisibility(it, false)
                }
            }
        }.launchIn(owner.lifecycleScope)
    }

    /**
     * The shimmer shows while loading; a loaded ad then takes its place. With nothing to show
     * (ready, offline or purchased) the shimmer goes and the container keeps only an ad already
     * shown.
     */
    private fun Flow<AdState>.launchCollectReady(owner: LifecycleOwner) {
        onEach { state ->
            when (state) {
                is AdStateLoading -> shimmerLayout?.let {
                    setViewVisibility(it, true)
                    it.startShimmer()
                }

                is AdStateLoaded -> {
                    // populate runs before the shimmer hides, so the ad is in place before the
                    // placeholder goes.
                    populate(state.result.adHolder)
                    shimmerLayout?.let {
                        it.stopShimmer()
                        setViewVisibility(it, false)
                    }
                }

                is AdStateReady -> {
                    shimmerLayout?.let {
                        it.stopShimmer()
                        setViewVisibility(it, false)
                    }
                    // The container stays visible only if some ad has been shown before.
                    nativeContentView?.let { setViewVisibility(it, loadedAd != null) }
                }

                else -> Unit
            }
        }.launchIn(owner.lifecycleScope)
    }

    /** Inflates the ad's layout into the content view and fills in its texts. */
    private fun populate(holder: NativeAdHolder) {
        // When there is no content view yet, or the layout's root is not a NativeAdView, nothing
        // is shown and the state stays Loaded.
        val container = nativeContentView ?: return
        val adView = LayoutInflater.from(activity2).inflate(holder.layoutId, container, false) as? NativeAdView ?: return
        val nativeAd = holder.nativeAd
        // Each text view is optional in the layout; a missing id leaves that asset unregistered.
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)?.apply { text = nativeAd?.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)?.apply { text = nativeAd?.body }
        adView.callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)?.apply { text = nativeAd?.callToAction }
        // nativeAd is set after the asset views are registered on the NativeAdView.
        adView.nativeAd = nativeAd
        // The old ad view is removed, so the container holds one ad at a time.
        container.removeAllViews()
        container.addView(adView)
        setViewVisibility(container, true)
    }
}
