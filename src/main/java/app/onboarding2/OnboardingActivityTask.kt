/*
 * Suspends while the secondary onboarding preloader preloads the full-screen onboarding content
 * for the given activity.
 */
package app.onboarding2

import app.preload.OnboardingPreloader
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity

class OnboardingActivityTask(private val activity: VslTemplate2OnboardingActivity) {
    suspend fun run() {
        OnboardingPreloader.secondary.preloadOnboardingFullScreen(activity)
    }
}
