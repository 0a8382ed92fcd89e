/*
 * Holds the template config for the first-open flow and runs its startup step. getConfig returns
 * the config handed over through applyConfig if there is one. Otherwise it returns a config that
 * configLazy builds once through ConfigInitializer; the language adapter reads the config this
 * way. onInitialize optionally logs the ad unit ids, prepares ConfigManager and resets
 * LegalUrlConfig, then delegates to the superclass.
 */
package pelletix.config

import initializer.ConfigInitializer
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.f0_2
import legal.LegalUrlConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import prefs.ConfigManager
import ads.AdConfig
import config.SystemConfig

object FirstOpenInitializer : f0_2() {

    /** The extra that carries the language the user picked to the app's next screen. */
    const val ARG_KEY_SELECTED_LANGUAGE_CODE = "ARG_KEY_SELECTED_LANGUAGE_CODE"

    val configLazy: Lazy<VslTemplate4Config> = lazy { ConfigInitializer.initialize() }

    @Volatile
    internal var appliedConfig: VslTemplate4Config? = null
    /**
     * Starts at 1 and is counted down by applyConfig, so it opens on the first call and later
     * calls leave it open.
     */
    internal val configReady = java.util.concurrent.CountDownLatch(1)

    fun getConfig(): VslTemplate4Config {
        return appliedConfig ?: configLazy.value
    }

    var configApplied = false

    /** The app's splash hands over its template config here before its ads are chosen. */
    fun applyConfig(config: VslTemplate4Config) {
        // appliedConfig is written before the latch opens, so a thread released by configReady
        // sees the new config.
        appliedConfig = config
        configApplied = true
        configReady.countDown()
    }

    override fun onInitialize(context: Context, bundle: Bundle?) {

        if (AdConfig.getInstance().isLogEnabled) {
            log("Banner splash: ${getConfig().splashConfig.banner}")
            log("Inter splash: ${getConfig().splashConfig.interstitial}")
            log("Native splash: ${getConfig().splashConfig.nativeAd.nativeAdIds}")
            log("Native splash full screen: ${getConfig().splashConfig.nativeFullScreen.nativeAdIds}")
            log("LFO1: ${getConfig().languageConfig.lfo1.nativeAdIds}")
            log("LFO2: ${getConfig().languageConfig.lfo2.nativeAdIds}")
            // Items 0 to 3 are indexed here, so with logging on, an onboarding list shorter than
            // four items throws an IndexOutOfBoundsException.
            log("OB1: ${(getConfig().onboardingConfig.items[0] as IOnboardingData).adConfig.nativeAdIds}")
            log("OB2: ${(getConfig().onboardingConfig.items[1] as IOnboardingData).adConfig.nativeAdIds}")
            log("OB3: ${(getConfig().onboardingConfig.items[2] as IOnboardingData).adConfig.nativeAdIds}")
            log("OB4: ${(getConfig().onboardingConfig.items[3] as IOnboardingData).adConfig.nativeAdIds}")
        }
        ConfigManager.getInstance().prepare()
        LegalUrlConfig.cached = null
        // the first-open flow ends here: a paywall opened later (settings) goes back to its screen
        LegalUrlConfig.subScreenCallback = null

        super.onInitialize(context, bundle)
    }

    override fun v(systemConfig: SystemConfig) {
        ConfigManager.getInstance().setSystemConfig(systemConfig)
    }
}
