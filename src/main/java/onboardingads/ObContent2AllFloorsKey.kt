package onboardingads

import remotekeys.BooleanRemoteKey

/** Remote boolean "show_302_onb2_all_floors": onboarding page 2's native loads every configured id, not only the last; off by default. */
object ObContent2AllFloorsKey : BooleanRemoteKey("show_302_onb2_all_floors", false)
