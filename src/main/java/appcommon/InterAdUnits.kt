package appcommon

import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableAllAds
import app.remoteconfig.keys.ShowSplAInterHigh
import app.remoteconfig.keys.ShowSplNInterHigh
import app.remoteconfig.keys.ShowSplNInterHigh1
import app.remoteconfig.keys.ShowSplOInterHigh
import app.remoteconfig.keys.SplashInterChange
import app.remoteconfig.keys.SplashInterHigh1NId
import app.remoteconfig.keys.SplashInterHighNId
import app.remoteconfig.keys.SplashInterHighOId
import app.remoteconfig.keys.SplashInterNId
import app.remoteconfig.keys.SplashInterOId
import com.elrino.firstopen.core.ads.AdUnitId
import pelletix.config.FirstOpenInitializer
import prefs.ConfigManager
import remotekeys.BooleanRemoteKey
import remotekeys.StringRemoteKey

/**
 * The splash interstitial's units. The app's five ids are, in order, the new-user high-1, high
 * and all-price units and the returning-user high and all-price units; a unit id sent by Remote
 * Config replaces the app's. A high unit is tried only while its remote flag is on.
 */
object InterAdUnits {
    /**
     * Picks the splash units in fallback order and returns one, two or three ids.
     */
    fun splashAdUnitId(): AdUnitId {
        val ids = FirstOpenInitializer.getConfig().splashConfig.interstitial
        val d = AdConfigKeys.defaults
        // A high unit needs both its own flag and EnableAllAds on.
        fun on(key: BooleanRemoteKey) = d.readBoolean(key) && d.readBoolean(EnableAllAds.INSTANCE)
        // ids is read only when the remote value is empty, so a non-empty remote id always wins.
        fun id(key: StringRemoteKey, index: Int) = d.readStringValue(key).ifEmpty { ids[index] }
        val units = when {
            // With SplashInterChange off, every user gets the new-user high and all-price units,
            // gated by ShowSplAInterHigh.
            !d.readBoolean(SplashInterChange.INSTANCE) ->
                listOfNotNull(id(SplashInterHighNId.INSTANCE, 1).takeIf { on(ShowSplAInterHigh.INSTANCE) }, id(SplashInterNId.INSTANCE, 2))
            ConfigManager.getInstance().isReturningUser() ->
                listOfNotNull(id(SplashInterHighOId.INSTANCE, 3).takeIf { on(ShowSplOInterHigh.INSTANCE) }, id(SplashInterOId.INSTANCE, 4))
            else -> listOfNotNull(
                id(SplashInterHigh1NId.INSTANCE, 0).takeIf { on(ShowSplNInterHigh1.INSTANCE) },
                id(SplashInterHighNId.INSTANCE, 1).takeIf { on(ShowSplNInterHigh.INSTANCE) },
                id(SplashInterNId.INSTANCE, 2),
            )
        }
        // The all-price unit is never dropped and always comes last, so units holds 1 to 3 ids.
        // For example, a new user with both high flags off gets one id and an AdUnitIdSingle.
        return when (units.size) {
            3 -> AdUnitId.AdUnitIdTriple(units[0], units[1], units[2])
            2 -> AdUnitId.AdUnitIdDouble(units[0], units[1])
            else -> AdUnitId.AdUnitIdSingle(units[0])
        }
    }
}
