package onboardingads

import remotekeys.BooleanRemoteKey

/** Remote boolean "show_301_onb1_all_floors": onboarding page 1's native loads every configured id, not only the last; off by default. */
object ObContent1AllFloorsKey : BooleanRemoteKey("show_301_onb1_all_floors", false)
