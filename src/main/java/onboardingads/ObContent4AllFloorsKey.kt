package onboardingads

import remotekeys.BooleanRemoteKey

/** Remote boolean "show_304_onb4_all_floors": onboarding page 4's native loads every configured id, not only the last; off by default. */
object ObContent4AllFloorsKey : BooleanRemoteKey("show_304_onb4_all_floors", false)
