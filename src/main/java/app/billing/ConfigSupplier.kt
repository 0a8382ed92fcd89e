/*
 * Maps an integer variant, fixed at construction, to one value produced each time the object is
 * invoked as a no-argument function. Most branches first read a static member and discard it, then
 * return a constant, a delegate object, language settings or null.
 */
package app.billing

import ba.LegalUrlConfig
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3LanguageActivity
import pelletix.config.LanguageConfig
import tb.Template3ConfigStore
import imagemodel.DefaultEqualityDelegate
import imagemodel.FallbackDelegate
import imagemodel.SizeBasedCache
import za.Template1ConfigStore

/**
 * Variants 0 to 4 have their own branches; any other value, negatives included, takes the template
 * 1 branch.
 */
class FeatureFlagFactory(@JvmField val variant: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                LegalUrlConfig.URL_PATTERN
                return Unit
            }
            1 -> {
                // The stored config is never a template 3 config, so this cast always fails.
                Template3ConfigStore.shared.getConfig() as com.elrino.firstopen.vsltemplate3.VslTemplate3Config
                return null
            }
            2 -> {
                SizeBasedCache.LOCAL
                return DefaultEqualityDelegate
            }
            3 -> return FallbackDelegate
            4 -> {
                VslTemplate3LanguageActivity.s
                // Needs the template 3 store's config to implement LanguageConfig, otherwise the
                // cast throws ClassCastException.
                return (Template3ConfigStore.shared.getConfig() as LanguageConfig).languageSettings
            }
            else -> {
                // The stored config is never a template 1 config, so this cast always fails.
                Template1ConfigStore.shared.getConfig() as com.elrino.firstopen.vsltemplate1.VslFOTemplate1Config
                return null
            }
        }
    }
}
