/*
 * Suspends while the primary OnboardingPreloader preloads its Lfo native ad for this language
 * activity.
 */
package app.firstopen.language

import app.preload.OnboardingPreloader
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language1Activity

internal class ActivityInitCoroutine(
    private val activity: VslTemplate2Language1Activity
) {
    suspend fun execute() {
        OnboardingPreloader.primary.preloadLfoNative(activity)
    }
}
