package remotekeys

/** Template 1's remote boolean "show_onb_inter": an interstitial after the onboarding; on by default. */
object OnboardingInterKey : BooleanRemoteKey("show_onb_inter", true)
