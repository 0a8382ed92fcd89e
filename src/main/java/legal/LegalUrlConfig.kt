package legal

import androidx.annotation.FontRes
import com.elrino.billing.R

/**
 * Hooks through which the shared sub-screens (the paywall, the full-screen native pages) hand
 * control back to the first-open screen that opened them.
 */
object LegalUrlConfig {
    /** Takes the source of the sub-screen once it is left. */
    var subScreenCallback: ((String) -> Unit)? = null

    /** Set by the onboarding screen: goes back from a sub-screen to it. */
    var backDispatcher: (() -> Unit)? = null

    /** Set by the inventory's full-screen native screen: closes it. */
    var callback: Any? = null

    /** Opens a terms or privacy link for the screen that set it. */
    var urlHandler: ((String) -> Unit)? = null

    /** The config cached by the last template; cleared when the flow hands over to the app. */
    var cached: Any? = null

    /** Set by the tools screen while it is shown: closes it. */
    var toolsCallback: (() -> Unit)? = null

    /** The billing screens' look: the font of each weight. */
    var uiConfig = UiConfig()
}

/**
 * A var, so the whole look can be swapped; by default semi-bold uses the bold font and medium the
 * regular one.
 */
class UiConfig(val fontFamily: FontFamilyConfig = FontFamilyConfig())

/** A font resource for each weight the billing screens use. */
class FontFamilyConfig(
    @FontRes val bold: Int = R.font.vsl_font_bold,
    @FontRes val semiBold: Int = R.font.vsl_font_bold,
    @FontRes val medium: Int = R.font.vsl_font_regular,
    @FontRes val regular: Int = R.font.vsl_font_regular,
)
