package remotekeys

/** Template 1's remote boolean "show_onb_native_all_ids": the onboarding natives load every id, not only one; off by default. */
object OnboardingNativeAllIdsKey : BooleanRemoteKey("show_onb_native_all_ids", false)
