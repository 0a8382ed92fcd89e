package template2flags

import remotekeys.BooleanRemoteKey

// Template 2's remote booleans that no other key class holds; the splash caches them with the
// rest of its flags in the first-open remote file.

/** Remote boolean "app_open_resume": an app-open ad when the app comes back; on by default. */
object AppOpenResumeFlag : BooleanRemoteKey("app_open_resume", true)

/** Remote boolean "app_open_resume_high": the resume app-open ad's high floor; on by default. */
object AppOpenResumeHighFloorFlag : BooleanRemoteKey("app_open_resume_high", true)

/** Remote boolean "lfo1_native_all_price": the first language screen's all-price native; on by default. */
object Lfo1NativeAllPriceFlag : BooleanRemoteKey("lfo1_native_all_price", true)

/** Remote boolean "lfo1_native_preload": the first language screen's native is preloaded; on by default. */
object Lfo1NativePreloadFlag : BooleanRemoteKey("lfo1_native_preload", true)

/** Remote boolean "lfo1_native_reload": the first language screen's native reloads; off by default. */
object Lfo1NativeReloadFlag : BooleanRemoteKey("lfo1_native_reload", false)

/** Remote boolean "lfo2_native_all_price": the second language screen's all-price native; on by default. */
object Lfo2NativeAllPriceFlag : BooleanRemoteKey("lfo2_native_all_price", true)

/** Remote boolean "lfo2_native_preload": the splash preloads the second language screen's high-floor native; on by default. */
object Lfo2NativePreloadFlag : BooleanRemoteKey("lfo2_native_preload", true)

/** Remote boolean "onb_full_scr_native": the onboarding's full-screen native page; on by default. */
object OnboardingFullScreenNativeFlag : BooleanRemoteKey("onb_full_scr_native", true)

/** Remote boolean "onb_full_scr_native_high": the full-screen native page's high floor; on by default. */
object OnboardingFullScreenNativeHighFloorFlag : BooleanRemoteKey("onb_full_scr_native_high", true)

/** Remote boolean "onb_auto_next": the onboarding pages move on by themselves; off by default. */
object OnboardingAutoNextFlag : BooleanRemoteKey("onb_auto_next", false)

/** Remote boolean "onb_inter": an interstitial at the onboarding's end; off by default. */
object OnboardingInterFlag : BooleanRemoteKey("onb_inter", false)

/** Remote boolean "onb_native_reload": the onboarding natives reload; off by default. */
object OnboardingNativeReloadFlag : BooleanRemoteKey("onb_native_reload", false)

/** Remote boolean "question_inter": an interstitial after the question screens; off by default. */
object QuestionInterFlag : BooleanRemoteKey("question_inter", false)
