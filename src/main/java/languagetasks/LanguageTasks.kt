package languagetasks

import android.app.Activity
import ad.preload.AdManager
import app.adconfig.OnboardingAdHelper
import app.ads.preload.NativePreloader
import app.ads.preload.PreloadNativeConfigs
import com.elrino.firstopen.core.ads.NativeAdPreloader

/*
 * What the first language screen preloads for the screens after it while the user picks a
 * language.
 */

/** The second language screen's natives: floor 2, then all-price if floor 2 brings none. */
suspend fun runLanguageScreenTasks(activity: Activity) {
    NativePreloader.preloadLfo2Natives(activity)
}

/** With the duplicate language screen on, its floor native is wanted first. */
suspend fun handleLanguageDup(activity: Activity) {
    // The AdManager singleton holds what loads, for the screens that read it later.
    NativeAdPreloader.preload(AdManager.getInstance(), activity, PreloadNativeConfigs.languageDupFloorRequests())
}

/** The first onboarding page's native: the 2-floor key, then its "_1" fallback. */
suspend fun preloadOnboarding1Ads(activity: Activity) {
    // The first key is tried before its "_1" fallback; the order of the two arguments matters.
    OnboardingAdHelper.showSingleOnboardingAd(activity, "PRELOAD_KEY_NATIVE_OB1_2FLOOR", "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
}

/** The onboarding's full-screen native: the 2-floor key, then its "_1" fallback. */
suspend fun preloadOnboardingFullScreenAds(activity: Activity) {
    OnboardingAdHelper.showDoubleOnboardingAd(activity, "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR", "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
}
