package templateconfig

import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig

/**
 * The splash's ad units, as the app configures them: the banner ids (high floor first), the
 * interstitial ids (the new-user ones, then the returning-user ones), the native shown in the
 * banner's place and the full-screen native shown after the splash.
 */
class SplashConfig(
    optionsNativeLanguage: List<String>,
    splashNativeAds: NativeAdConfig,
    clickToShowOnboardingAd: List<String>,
    onboardingFullscreen: NativeAdConfig,
) {
    /**
     * The parameter names do not match the roles: optionsNativeLanguage becomes banner and
     * clickToShowOnboardingAd becomes interstitial, so pass arguments by position.
     */
    val banner: List<String> = optionsNativeLanguage
    val nativeAd: NativeAdConfig = splashNativeAds
    val interstitial: List<String> = clickToShowOnboardingAd
    val nativeFullScreen: NativeAdConfig = onboardingFullscreen

    override fun toString(): String =
        "SplashConfig(banner=$banner, interstitial=$interstitial, nativeAd=$nativeAd, nativeFullScreen=$nativeFullScreen)"
}
