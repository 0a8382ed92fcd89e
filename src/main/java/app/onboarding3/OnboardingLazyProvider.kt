/*
 * Returns one of two values for the onboarding fragment, chosen by the type given at construction.
 * Type 0 builds a LiveData flag from the network status, the AdManager preload cache and the
 * remote config. Any other type reads the screen's parcelable data from the fragment arguments.
 * The result is typed Any, so the caller must cast it.
 */
package app.onboarding3

import ad.preload.AdManager
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import app.remoteconfig.keys.AdConfigKeys
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

class OnboardingLazyProvider(
    private val fragment: OnboardingNativeAdFragment,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {

        return when (type) {

            0 -> {
                // requireActivity throws if the fragment is not attached, so this must only run
                // after attachment.
                val activity = fragment.requireActivity()
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager

                val info = cm.activeNetworkInfo
                // A null activeNetworkInfo means there is no active network, so it counts as
                // offline.
                val isOffline = info == null || !info.isConnected

                // True only when AdManager holds none of the four preload keys.
                val noPreloads =
                    !AdManager.getInstance().contains(
                        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"
                    ) &&
                            !AdManager.getInstance().contains(
                                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
                            ) &&
                            !AdManager.getInstance().contains(
                                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"
                            ) &&
                            !AdManager.getInstance().contains(
                                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
                            )

                val cfg = AdConfigKeys.defaults
                // For example, with one flag enabled, online and nothing preloaded, the result is
                // false. Offline with nothing preloaded, it is true. With no flags enabled, it is
                // true whatever the network state.
                val noRemoteFlags =
                    !cfg.isNativeObFullScr2FloorEnabled() &&
                            !cfg.isNativeObFullScr2Floor1Enabled() &&
                            !cfg.isNativeObFullScr2Floor2Enabled() &&
                            !cfg.isNativeObFullScrAllPriceEnabled()

                // True when no full-screen native ad can be shown
                MutableLiveData(noRemoteFlags || (isOffline && noPreloads))
            }

            else -> {
                // Missing arguments or a missing ARG_SCREEN_TYPE entry both end in
                // IllegalArgumentException.
                fragment.arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingAdFullScreen>(
                    "ARG_SCREEN_TYPE"
                ) ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
        }
    }
}
