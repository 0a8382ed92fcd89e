/*
 * Produces one of two values for the full-screen onboarding ad fragment, chosen by the type code.
 * Type 0 derives a Boolean from connectivity, four preloaded ad pools and four remote flags, then
 * wraps it in LiveData; any other type reads the screen data from the fragment arguments.
 */
package app.onboarding2

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import app.config.FlagDefaults
import app.config.ShowOnb3NativeFlag.INSTANCE as ShowOnb3NativeFlag
import app.config.ShowOnb3NativeHigh1Flag.INSTANCE as ShowOnb3NativeHigh1Flag
import app.config.ShowOnb3NativeHigh2Flag.INSTANCE as ShowOnb3NativeHigh2Flag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as ShowOnb3NativeHighFlag
import ad.preload.AdManager
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

class OnboardingSupplier(private val owner: OnboardingAdFullScreenFragment, private val type: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        // For any non-zero type, it returns the parcelable OnboardingAdFullScreen, or throws
        // IllegalArgumentException when the arguments or the ARG_SCREEN_TYPE entry are missing.
        return when (type) {
            0 -> {
                // Requires the fragment to be attached, since requireActivity throws otherwise; a
                // null activeNetworkInfo counts as not connected below.
                val context = owner.requireActivity()
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Offline and none of the full-screen native ads has been preloaded
                val isOffline =
                    connectivityManager.activeNetworkInfo?.isConnected != true && !AdManager.getInstance()
                        .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").isNotEmpty()
                            && !AdManager.getInstance()
                        .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1").isNotEmpty()
                            && !AdManager.getInstance()
                        .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2").isNotEmpty()
                            && !AdManager.getInstance()
                        .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE").isNotEmpty()
                // Check if any flags are true
                val isAnyFlagTrue =
                    (FlagDefaults.DEFAULT_FLAG.readBoolean(
                        ShowOnb3NativeHighFlag
                    ) || FlagDefaults.DEFAULT_FLAG.readBoolean(
                        ShowOnb3NativeHigh1Flag
                    ) || FlagDefaults.DEFAULT_FLAG.readBoolean(
                        ShowOnb3NativeHigh2Flag
                    ) || FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag))
                // True when every flag is off, whatever the network, or when offline with all four
                // pools empty. Example: one flag on and online gives false; one flag on, offline,
                // with only the ALL_PRICE pool filled also gives false.
                val result = !isAnyFlagTrue || isOffline
                // Each invoke builds a new MutableLiveData seeded with that result.
                MutableLiveData(result)
            }

            else -> {
                // Screen type passed in the fragment arguments
                owner.arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingAdFullScreen>(
                    "ARG_SCREEN_TYPE"
                ) ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }
        }
    }

}
