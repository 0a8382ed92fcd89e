package nativeinter

import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableAllAds
import app.remoteconfig.keys.ShowSplONativeHigh
import app.remoteconfig.keys.ShowSplONativeHigh1
import com.elrino.firstopen.core.ads.AdUnitId
import pelletix.config.FirstOpenInitializer

/**
 * The units of the full-screen native shown after the splash: the app's ids are the high-1, high
 * and all-price units, and a high unit is tried only while its remote flag is on.
 */
object NativeInterAdUnits {
    /** The preload key the splash preloads this native under when the inventory gives none. */
    const val defaultPreloadKey = "PRELOAD_KEY_NATIVE_SPLASH_FULL_SCR"

    fun splashAdUnitId(): AdUnitId {
        val ids = FirstOpenInitializer.getConfig().splashConfig.nativeFullScreen.nativeAdIds
        val d = AdConfigKeys.defaults
        // With EnableAllAds off, both high units drop and only the all-price unit is left.
        val all = d.readBoolean(EnableAllAds.INSTANCE)
        // ids[0] and ids[1] are read before their flags are checked, so ids needs at least two
        // entries; the last is always kept.
        val units = listOfNotNull(
            ids[0].takeIf { all && d.readBoolean(ShowSplONativeHigh1.INSTANCE) },
            ids[1].takeIf { all && d.readBoolean(ShowSplONativeHigh.INSTANCE) },
            ids.last(),
        )
        // Order stays high-1, high, all-price: with only the high flag off, a Double of high-1 and
        // all-price.
        return when (units.size) {
            3 -> AdUnitId.AdUnitIdTriple(units[0], units[1], units[2])
            2 -> AdUnitId.AdUnitIdDouble(units[0], units[1])
            else -> AdUnitId.AdUnitIdSingle(units[0])
        }
    }
}
