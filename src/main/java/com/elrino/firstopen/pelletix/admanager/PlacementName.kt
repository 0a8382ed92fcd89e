package com.elrino.firstopen.pelletix.admanager

/**
 * The screens where the first-open flow shows a native ad; position is the name the remote rank
 * lists use for it.
 */
enum class PlacementName(@JvmField val position: String) {
    /**
     * The position strings must match the names in the remote rank lists exactly. Renaming a
     * constant keeps the match; changing a string breaks it.
     */
    AFTER_SPLASH_NATIVE("after_splash_native"),
    SPLASH_NATIVE("splash_native"),
    LFO1_NATIVE("lfo1_native"),
    LFO2_NATIVE("lfo2_native"),
    ONBOARDING_NATIVE_STEP_1("onboarding_native_step_1"),
    ONBOARDING_NATIVE_STEP_2("onboarding_native_step_2"),
    ONBOARDING_NATIVE_STEP_3("onboarding_native_step_3"),
    ONBOARDING_NATIVE_STEP_4("onboarding_native_step_4"),
    ONBOARDING_NATIVE_STEP_5("onboarding_native_step_5"),
}
