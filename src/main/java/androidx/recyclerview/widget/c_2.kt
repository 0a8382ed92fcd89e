package androidx.recyclerview.widget

import app.ads.banner.BannerSize
import app.ads.banner.BannerType
import com.ads.control.ads.AdUnit
import connectivity.guard.GuardConfig

/**
 * The config of a banner slot (the ads library's class, moved into this package by the build): its
 * unit (c), the time reload triggers are gathered over (b), whether it may request (i), and its
 * size (s), type (t) and unit id (u).
 */
open class c_2(val c: AdUnit) : GuardConfig {
    open val b: Long = 1000L

    open fun c(): Boolean = false

    open fun i(): Boolean = true

    open fun s(): BannerSize = BannerSize.ADAPTIVE

    open fun t(): BannerType = BannerType.DEFAULT

    /**
     * Empty string when the unit is not an OnlyId.
     */
    open fun u(): String = (c as? AdUnit.OnlyId)?.adUnitId.orEmpty()

    override fun isLoadEnabled(): Boolean = true

    /**
     * Reloads follow i(), while loading is always allowed.
     */
    override fun isReloadEnabled(): Boolean = i()
}
