package app.onboarding.ad

import app.preload2.NativePreloader
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Used as a suspend block run with a coroutine scope. The scope is not used; it only starts the
 * full-screen native preload for the activity.
 */
class OnboardingInitCoroutine(val activity: VslTemplate3OnboardingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NativePreloader.preloadObFullScreen(activity)
    }
}
