/*
 * Onboarding page whose index comes from the second entry of the cached content's layoutSegments.
 */
package app.onboarding.fragments

import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

class OnboardingFragment2 : BaseOnboardingFragment() {
    override fun getPageIndex(): Int = (lazyCache.value as OnboardingConfig.IOnboardingData.OnboardingContent).layoutSegments[1]
    override fun getFragmentTag(): String = "VslTemplate4Onboarding12Fragment"

}
