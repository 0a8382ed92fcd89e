/*
 * Bundles the splash, language and onboarding settings for one template and rejects, at
 * construction, any combination without the expected ad unit and layout counts. Because init
 * throws, every instance that exists has passed these checks, including any handed to
 * FirstOpenInitializer.applyConfig. equals, hashCode and toString cover the three constructor
 * values plus systemConfig.
 */
package pelletix.config

import core.BaseConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import templateconfig.LanguageConfig
import templateconfig.OnboardingData
import templateconfig.SplashConfig
import config.SystemConfig

open class VslTemplate4Config(
    val splashConfig: SplashConfig,
    val languageConfig: LanguageConfig,
    val onboardingConfig: OnboardingData,
) : BaseConfig() {

    /**
     * Created fresh for each instance rather than passed in, yet it takes part in equals and
     * hashCode.
     */
    val systemConfig: SystemConfig = SystemConfig()

    init {
        if (languageConfig.lfo1.nativeAdIds.size != 4) {
            throw IllegalArgumentException("[LanguageConfig] Please ensure to provide a total of 4 ad units for native 1")
        }

        if (languageConfig.lfo2.nativeAdIds.size != 4) {
            throw IllegalArgumentException("[LanguageConfig] Please ensure to provide a total of 4 ad units for native 2")
        }

        // first throws NoSuchElementException, not IllegalArgumentException, when no
        // OnboardingContent item exists. Only the first such item is checked, and it needs exactly
        // four ad ids and four layout segments.
        val onboarding1 =
            onboardingConfig.items.first { it is IOnboardingData.OnboardingContent } as IOnboardingData.OnboardingContent
        if (onboarding1.nativeAd.nativeAdIds.size != 4) {
            throw IllegalArgumentException("[OnboardingConfig] Please ensure to provide a total of 4 ad units for Onboarding 1")
        } else if (onboarding1.layoutSegments.size != 4) {
            throw IllegalArgumentException("[OnboardingConfig] Please ensure to provide a total of 4 layouts for layoutSegments param at Onboarding 1")
        }

        // firstOrNull with a safe cast turns a missing full-screen item into the explicit error
        // below instead of an exception from first.
        val onboardingFS =
            onboardingConfig.items.firstOrNull { it is IOnboardingData.OnboardingAdFullScreen } as? IOnboardingData.OnboardingAdFullScreen

        if (onboardingFS == null) {
            throw IllegalArgumentException("[OnboardingConfig] Missing FullScreen Onboarding")
        } else {
            if (onboardingFS.adConfig.nativeAdIds.size != 4) {
                throw IllegalArgumentException("[OnboardingConfig] Please ensure to provide a total of 4 ad units for fullscreen")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VslTemplate4Config) return false

        if (splashConfig != other.splashConfig) return false
        if (languageConfig != other.languageConfig) return false
        if (onboardingConfig != other.onboardingConfig) return false
        if (systemConfig != other.systemConfig) return false

        return true
    }

    /**
     * Combines the same four properties that equals compares, multiplying by 31 at each step, with
     * Int overflow wrapping. Example: hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
        var result = splashConfig.hashCode()
        result = 31 * result + languageConfig.hashCode()
        result = 31 * result + onboardingConfig.hashCode()
        result = 31 * result + systemConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "VslTemplate4Config(splashConfig=$splashConfig, languageConfig=$languageConfig, onboardingConfig=$onboardingConfig, systemConfig=$systemConfig)"
    }
}
