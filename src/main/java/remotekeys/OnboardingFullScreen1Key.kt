package remotekeys

/** Template 1's remote boolean "show_onb_full_screen1": the first full-screen onboarding native; on by default. */
object OnboardingFullScreen1Key : BooleanRemoteKey("show_onb_full_screen1", true)
