package app.view.util

import app.core.AppHolder
import app.config.RemoteTextConfig
import app.config.SplashInterChangeFlag
import app.config.SplashInterHighOIdKey
import app.config.ShowSplashAInterHighFlag
import app.config.ShowSplashNInterHighFlag
import app.config.ShowSplashNInterHigh1Flag
import app.config.ShowSplashOInterHighFlag
import app.config.SplashInterHigh1NIdKey
import app.config.SplashInterNIdKey
import app.core.AppContainer
import app.firstopen.VslPrefsManager
import com.elrino.firstopen.core.ads.AdUnitId

fun resolveAdUnitId(): AdUnitId {
    val remote = AppHolder.instance

    // Returns the higher ids ahead of the low id, which is always last.
    fun urlsArray(shouldShowHigh: Boolean): Array<String> {
        if (shouldShowHigh) {
            if (remote.isEnabled(ShowSplashOInterHighFlag)) {
                val high = remote.getString(SplashInterHighOIdKey).ifEmpty {
                    AppContainer.instance.get().splashConfig.adUnits[3]
                }
                val low = remote.getSplashInterOId()
                return listOf(high, low).toTypedArray()
            }
            return listOf(remote.getSplashInterOId()).toTypedArray()
        }

        val list = mutableListOf<String>()

        // With the change flag off, only the A high id can come before the low id.
        if (remote.isEnabled(SplashInterChangeFlag)) {
            if (remote.isEnabled(ShowSplashNInterHighFlag)) {
                list.add(remote.getSplashInterHighId())
            }

            if (remote.isEnabled(ShowSplashNInterHigh1Flag)) {
                val high1 = remote.getString(SplashInterHigh1NIdKey).ifEmpty {
                    AppContainer.instance.get().splashConfig.adUnits[1]
                }
                list.add(high1)
            }
        } else if (remote.isEnabled(ShowSplashAInterHighFlag)) {
            list.add(remote.getSplashInterHighId())
        }

        // An empty remote value falls back to adUnits[2] when High1 is on, otherwise to
        // adUnits[1]. This check reads RemoteTextConfig rather than remote.
        val low = remote.getString(SplashInterNIdKey).ifEmpty {
            if (RemoteTextConfig.isEnabled(ShowSplashNInterHigh1Flag)) {
                AppContainer.instance.get().splashConfig.adUnits[2]
            } else {
                AppContainer.instance.get().splashConfig.adUnits[1]
            }
        }
        list.add(low)

        return list.toTypedArray()
    }

    fun buildIds(arr: Array<String>): AdUnitId {
        // An empty array throws. Longer arrays keep only the first id.
        return when (arr.size) {
            0 -> throw Throwable("No ad unit id provided")
            1 -> AdUnitId.AdUnitIdSingle(arr[0])
            2 -> AdUnitId.AdUnitIdDouble(arr[0], arr[1])
            3 -> AdUnitId.AdUnitIdTriple(arr[0], arr[1], arr[2])
            else -> AdUnitId.AdUnitIdSingle(arr[0])
        }
    }

    // With the change flag on, adUnits is read up to index 3, so exactly five entries are
    // required.
    if (remote.isEnabled(SplashInterChangeFlag) && AppContainer.instance.get().splashConfig.adUnits.size != 5) {
        throw IllegalArgumentException("[SplashConfig] Please ensure to provide a total of 5 ad units for interstitialAd")
    }

    // True only when the change flag is on, the prefs are enabled and their flag is not set. This
    // selects the O ids.
    val notInterChanged = remote.isEnabled(SplashInterChangeFlag) && run {
        val prefs = VslPrefsManager.instance.getPrefs()
        prefs.isEnabled() && !prefs.isFlagSet()
    }
    val urls = urlsArray(notInterChanged)
    return buildIds(urls)
}
