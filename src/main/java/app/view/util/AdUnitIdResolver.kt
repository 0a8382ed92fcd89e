/*
 * Chooses the splash interstitial ad unit ids from remote flags, the first-open splash config and
 * stored preferences. resolveAdUnitId checks the config size and picks the branch from
 * preferences. urlsArray then builds an ordered id list, with any high ids first and the low one
 * last, and buildIds turns the list length into a Single, Double or Triple id.
 */
package app.view.util

import app.config.RemoteTextConfig
import app.config.SplashInterChangeFlag.INSTANCE as SplashInterChangeFlag
import app.config.SplashInterHighOIdKey.INSTANCE as SplashInterHighOIdKey
import app.config.ShowSplashAInterHighFlag.INSTANCE as ShowSplashAInterHighFlag
import app.config.ShowSplashNInterHighFlag.INSTANCE as ShowSplashNInterHighFlag
import app.config.ShowSplashNInterHigh1Flag.INSTANCE as ShowSplashNInterHigh1Flag
import app.config.ShowSplashOInterHighFlag.INSTANCE as ShowSplashOInterHighFlag
import app.config.SplashInterHigh1NIdKey.INSTANCE as SplashInterHigh1NIdKey
import app.config.SplashInterNIdKey.INSTANCE as SplashInterNIdKey
import pelletix.config.FirstOpenInitializer
import prefs.ConfigManager
import com.elrino.firstopen.core.ads.AdUnitId

fun resolveAdUnitId(): AdUnitId {
    val remote = RemoteTextConfig

    // When shouldShowHigh is true the result holds only O ids. It is the O id alone, or, when the
    // O high flag is on, a remote high id followed by the O id; an empty remote high id falls back
    // to interstitial[3].
    fun urlsArray(shouldShowHigh: Boolean): Array<String> {
        if (shouldShowHigh) {
            if (remote.isEnabled(ShowSplashOInterHighFlag)) {
                val high = remote.readStringValue(SplashInterHighOIdKey).ifEmpty {
                    FirstOpenInitializer.getConfig().splashConfig.interstitial[3]
                }
                val low = remote.getSplashInterOId()
                return listOf(high, low).toTypedArray()
            }
            return listOf(remote.getSplashInterOId()).toTypedArray()
        }

        // On this path up to two high ids are added and one low id always follows, so the list
        // holds one to three ids. For example, the change flag on with both N high flags on gives
        // highId, high1, low, which becomes a Triple.
        val list = mutableListOf<String>()

        if (remote.isEnabled(SplashInterChangeFlag)) {
            if (remote.isEnabled(ShowSplashNInterHighFlag)) {
                list.add(remote.getSplashInterHighId())
            }

            if (remote.isEnabled(ShowSplashNInterHigh1Flag)) {
                val high1 = remote.readStringValue(SplashInterHigh1NIdKey).ifEmpty {
                    FirstOpenInitializer.getConfig().splashConfig.interstitial[1]
                }
                list.add(high1)
            }
        } else if (remote.isEnabled(ShowSplashAInterHighFlag)) {
            // With the change flag off, only the A high flag can add a high id.
            list.add(remote.getSplashInterHighId())
        }

        // An empty remote value falls back to adUnits[2] when High1 is on, otherwise to
        // adUnits[1].
        val low = remote.readStringValue(SplashInterNIdKey).ifEmpty {
            if (RemoteTextConfig.isEnabled(ShowSplashNInterHigh1Flag)) {
                FirstOpenInitializer.getConfig().splashConfig.interstitial[2]
            } else {
                FirstOpenInitializer.getConfig().splashConfig.interstitial[1]
            }
        }
        list.add(low)

        return list.toTypedArray()
    }

    // urlsArray always returns one to three ids, so resolveAdUnitId never reaches the empty or the
    // oversize branch.
    fun buildIds(arr: Array<String>): AdUnitId {
        return when (arr.size) {
            0 -> throw Throwable("No ad unit id provided")
            1 -> AdUnitId.AdUnitIdSingle(arr[0])
            2 -> AdUnitId.AdUnitIdDouble(arr[0], arr[1])
            3 -> AdUnitId.AdUnitIdTriple(arr[0], arr[1], arr[2])
            else -> AdUnitId.AdUnitIdSingle(arr[0])
        }
    }

    // The fallbacks read interstitial[1], [2] and [3], and this check requires exactly five
    // entries whenever the change flag is on.
    if (remote.isEnabled(SplashInterChangeFlag) && FirstOpenInitializer.getConfig().splashConfig.interstitial.size != 5) {
        throw IllegalArgumentException("[SplashConfig] Please ensure to provide a total of 5 ad units for interstitialAd")
    }

    // True only when the change flag is on and the user is a returning one (a selected language
    // and no pending first open). This selects the O ids.
    val notInterChanged = remote.isEnabled(SplashInterChangeFlag) && run {
        // Because && short-circuits, preferences are read only when the change flag is on.
        val prefs = ConfigManager.getPrefsManager()
        prefs.isLanguageSelected() && !prefs.isFirstOpen()
    }
    val urls = urlsArray(notInterChanged)
    return buildIds(urls)
}
