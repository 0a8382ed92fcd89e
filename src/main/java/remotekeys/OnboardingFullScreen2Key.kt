package remotekeys

/** Template 1's remote boolean "show_onb_full_screen2": the second full-screen onboarding native; on by default. */
object OnboardingFullScreen2Key : BooleanRemoteKey("show_onb_full_screen2", true)
