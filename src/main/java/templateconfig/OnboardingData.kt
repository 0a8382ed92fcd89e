package templateconfig

import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/**
 * The onboarding pages in the order they are shown: content pages and the full-screen native page.
 */
class OnboardingData(onboardingConfigDataList: List<OnboardingConfig.IOnboardingData>) {
    /**
     * The given list itself is held, and the pages are shown in its order.
     */
    val items: List<OnboardingConfig.IOnboardingData> = onboardingConfigDataList

    override fun toString(): String = "OnboardingData(items=$items)"
}
