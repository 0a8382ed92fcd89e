/*
 * Supplies onboarding fragment state through a no-argument function whose result depends on type.
 * Type 0 builds a LiveData holding a boolean computed from network state, four preload keys and
 * four remote flags. Every other type returns the full-screen onboarding data stored in the
 * fragment's arguments. The return type is Any, so callers must cast the result to what their type
 * produces.
 */
package app.onboarding.ad

import ad.preload.AdManager
import android.net.ConnectivityManager
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.ShowOnb3NativeHigh1
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb3NativeHigh

class OnboardingStateSupplier(
    val ref: OnboardingAdFragment,
    val type: Int
) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val ad = ref
                // requireActivity throws if the fragment is not attached, so this must run while
                // it is.
                val connectivity = ad.requireActivity()
                    .getSystemService("connectivity") as ConnectivityManager
                val network = connectivity.activeNetworkInfo
                // Offline and none of the full screen natives has been preloaded.
                val offlineWithoutPreload = (network == null || !network.isConnected)
                    && !AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").isNotEmpty()
                    && !AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1").isNotEmpty()
                    && !AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2").isNotEmpty()
                    && !AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE").isNotEmpty()

                // The value is true when every flag is off, or when offline with nothing
                // preloaded. For example, being online with ShowOnb3Native on gives false.
                val rk = AdConfigKeys.defaults
                val anyNativeEnabled = rk.readBoolean(ShowOnb3NativeHigh1.INSTANCE)
                    || rk.readBoolean(ShowOnb3NativeHigh.INSTANCE)
                    || rk.readBoolean(ShowOnb3Native.INSTANCE)
                    || rk.readBoolean(ShowOnb3NativeHigh2.INSTANCE)

                return MutableLiveData(!anyNativeEnabled || offlineWithoutPreload)
            }
            else -> {
                val ad = ref
                // Missing arguments or a missing ARG_SCREEN_TYPE entry both end in the
                // IllegalArgumentException below, while a parcelable of another type there throws
                // ClassCastException.
                val ss = ad.arguments
                if (ss != null) {
                    val screenType = ss.getParcelable<Parcelable>(
                        "ARG_SCREEN_TYPE"
                    ) as OnboardingConfig.IOnboardingData.OnboardingAdFullScreen?
                    if (screenType != null) {
                        return screenType
                    }
                }
                throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
        }
    }
}
