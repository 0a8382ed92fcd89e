package onboarding

import androidx.fragment.app.Fragment

/**
 * The base of the fragments shown as onboarding pages.
 */
abstract class OnboardingChildFragment : Fragment()
