package pelletix.config

import initializer.ConfigInitializer
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.f0_2
import legal.LegalUrlConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import manager.ConfigManager
import ads.AdConfig
import config.SystemConfig

object FirstOpenInitializer : f0_2() {

    /**
     * The config is built on first access and then cached for the life of the process.
     */
    val configLazy: Lazy<VslTemplate4Config> = lazy { ConfigInitializer.initialize() }

    fun getConfig(): VslTemplate4Config {
        return configLazy.value
    }

    var configApplied = false

    override fun z(context: Context, bundle: Bundle?) {

        if (AdConfig.getInstance().isLogEnabled) {
            p("Banner splash: ${getConfig().splashConfig.banner}")
            p("Inter splash: ${getConfig().splashConfig.interstitial}")
            p("Native splash: ${getConfig().splashConfig.nativeAd.adUnits}")
            p("Native splash full screen: ${getConfig().splashConfig.nativeFullScreen.adUnits}")
            p("LFO1: ${getConfig().languageConfig.nativeAd1.adUnits}")
            p("LFO2: ${getConfig().languageConfig.nativeAd2.adUnits}")
            // These lines assume at least four onboarding items, each an IOnboardingData, and
            // throw if there are fewer; they run only when ad logging is enabled.
            p("OB1: ${(getConfig().onboardingConfig.items[0] as IOnboardingData).adConfig.adUnits}")
            p("OB2: ${(getConfig().onboardingConfig.items[1] as IOnboardingData).adConfig.adUnits}")
            p("OB3: ${(getConfig().onboardingConfig.items[2] as IOnboardingData).adConfig.adUnits}")
            p("OB4: ${(getConfig().onboardingConfig.items[3] as IOnboardingData).adConfig.adUnits}")
        }
        // The config manager is prepared and the cached legal URL config is cleared before the
        // superclass runs, so it does not see stale state.
        ConfigManager.getInstance().prepare()
        LegalUrlConfig.cached = null

        super.z(context, bundle)
    }

    /**
     * Passes the system config on to ConfigManager.
     */
    override fun v(systemConfig: SystemConfig) {
        ConfigManager.getInstance().setSystemConfig(systemConfig)
    }
}
