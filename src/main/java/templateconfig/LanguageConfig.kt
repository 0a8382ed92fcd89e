package templateconfig

import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig

/**
 * The language screens' native ads (LFO1 before a language is picked, LFO2 after) and the
 * languages offered, in the app's order.
 */
class LanguageConfig(
    languageActivityNativeAds: NativeAdConfig,
    languageNativeAdShowAfterSelectedId: NativeAdConfig,
    val languages: List<FOLanguage>,
) {
    val lfo1: NativeAdConfig = languageActivityNativeAds
    val lfo2: NativeAdConfig = languageNativeAdShowAfterSelectedId

    /**
     * Only each language's code is logged, so the line stays short however many languages there
     * are.
     */
    override fun toString(): String = "LanguageConfig(lfo1=$lfo1, lfo2=$lfo2, languages=${languages.map { it.code }})"
}
