package remotekeys

/** Template 1's remote boolean "show_onb_full_screen_all_ids": the full-screen onboarding natives load every id, not only one; off by default. */
object OnboardingFullScreenAllIdsKey : BooleanRemoteKey("show_onb_full_screen_all_ids", false)
