/*
 * Onboarding page whose index comes from the first entry of the cached content's layoutSegments.
 */
package app.onboarding.fragments

import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

class OnboardingFragment1 : BaseOnboardingFragment() {
    override fun getPageIndex(): Int = (lazyCache.value as OnboardingConfig.IOnboardingData.OnboardingContent).layoutSegments[0]
    override fun getFragmentTag(): String = "VslTemplate4Onboarding11Fragment"

}
