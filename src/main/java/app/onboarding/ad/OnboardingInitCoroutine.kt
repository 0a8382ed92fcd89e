/*
 * Wraps a single call in a suspend function of CoroutineScope for use with a coroutine builder. It
 * asks OnboardingAdHelper to show a double onboarding ad with two fixed preload keys.
 */
package app.onboarding.ad

import app.adconfig.OnboardingAdHelper
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import kotlinx.coroutines.CoroutineScope

class OnboardingInitCoroutine(val activity: VslTemplate3OnboardingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OnboardingAdHelper.showDoubleOnboardingAd(activity, "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2", "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
    }
}
