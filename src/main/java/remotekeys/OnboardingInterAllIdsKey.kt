package remotekeys

/** Template 1's remote boolean "show_onb_inter_all_ids": the onboarding interstitial loads every id, not only one; off by default. */
object OnboardingInterAllIdsKey : BooleanRemoteKey("show_onb_inter_all_ids", false)
