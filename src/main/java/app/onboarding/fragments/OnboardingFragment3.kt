/*
 * Onboarding page whose index comes from the third entry of the cached content's layoutSegments.
 */
package app.onboarding.fragments

import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

class OnboardingFragment3 : BaseOnboardingFragment() {
    override fun getPageIndex(): Int = (lazyCache.value as OnboardingConfig.IOnboardingData.OnboardingContent).layoutSegments[2]
    override fun getFragmentTag(): String = "VslTemplate4Onboarding13Fragment"

}
