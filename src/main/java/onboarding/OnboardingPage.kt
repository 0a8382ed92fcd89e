package onboarding

/**
 * A page of the onboarding pager, told when it comes into view and when it is left.
 */
interface OnboardingPage {
    /**
     * Called when the pager moves onto this page.
     */
    fun onFragmentSelected()

    /**
     * Called before the newly selected page gets onFragmentSelected.
     */
    fun onFragmentUnselected()

    /** Starts the page's engagement time again. */
    fun resetEngagementTime()
}
