/*
 * Onboarding page whose index comes from the fourth entry of the cached content's layoutSegments.
 */
package app.onboarding.fragments

import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

class OnboardingFragment4 : BaseOnboardingFragment() {
    override fun getPageIndex(): Int = (lazyCache.value as OnboardingConfig.IOnboardingData.OnboardingContent).layoutSegments[3]
    override fun getFragmentTag(): String = "VslTemplate4Onboarding14Fragment"

}
