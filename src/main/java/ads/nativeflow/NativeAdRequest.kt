package ads.nativeflow

import ads.mediation.LayoutMediation
import com.ads.control.ads.AdUnit
import connectivity.guard.GuardConfig

/**
 * What a native slot loads: the unit, the layout the ad is shown in and whether the slot loads a
 * new ad again (on resume). HighFloorAdConfig adds a high-floor unit tried before an all-price
 * one.
 */
open class NativeAdRequest(
    val layoutId: Int,
    adUnitId: String,
    private val reloadAd: Boolean,
) : GuardConfig {
    /**
     * Built once from the constructor id; the high-floor units are separate.
     */
    val adUnit = AdUnit.OnlyId(adUnitId)

    open val highFloorAdUnit: AdUnit.OnlyId? = null
    open val allPriceAdUnit: AdUnit.OnlyId? = null

    /** True when the slot tries the high-floor unit before the all-price one. */
    val highFloor: Boolean get() = highFloorAdUnit != null && allPriceAdUnit != null

    /** Other layouts, for ads a mediated network serves; none by default. */
    var pendingItems: List<LayoutMediation> = emptyList()

    /**
     * Defaults to pendingItems, so setting pendingItems changes it unless a subclass overrides
     * this.
     */
    open val adUnitIds: List<LayoutMediation> get() = pendingItems

    /** Reloads asked for within this time of each other make one reload. */
    open val reloadDebounceMillis: Long = 500L

    open fun isEnabled(): Boolean = true

    open fun getPriority(): Int = 0

    open fun isFullScreen(): Boolean = false

    /**
     * Loading follows isEnabled; reloading follows only the constructor flag.
     */
    override fun isLoadEnabled(): Boolean = isEnabled()

    override fun isReloadEnabled(): Boolean = reloadAd
}
