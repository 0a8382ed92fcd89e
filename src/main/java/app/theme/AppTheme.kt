package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's colours (the theme's own scheme); ThemeDefaults.applyThemedContent provides it. */
val GlobalTheme = staticCompositionLocalOf { ThemeDefaults.colorScheme }

/** The app's text styles; ThemeDefaults.applyThemedContent provides them for its font family. */
val LocalAppTypography = staticCompositionLocalOf { AppTypography(ThemeOptionClickListener(1f, FontFamily.Default)) }

/**
 * Copies MainColors.primary when the file's values are initialised.
 */
val AppPrimaryColor = MainColors.primary

/** The paywall design system's fonts ("svn-gilroy", "montserrat", "plus jarkata sans"): no font files ship, so the platform's. */
val DefaultFontFamily = FontFamily.Default
/**
 * All three paywall fonts are the platform sans-serif, so text set in different ones looks the
 * same.
 */
val SvnGilroyFontFamily = FontFamily.SansSerif
val MontserratFontFamily = FontFamily.SansSerif
val PlusJakartaSansFontFamily = FontFamily.SansSerif

/** Text styles by role, each in five weights, built by the theme's (font size, line height) builder. */
class AppTypography(build: (Float, Float) -> TitleTypography) {
    /**
     * The arguments are (font size, line height) before density scaling. For example, headline is
     * 24 with a 32 line.
     */
    val headline = build(24f, 32f)
    val title = build(16f, 24f)
    val body = build(14f, 20f)
    val label = build(12f, 16f)
}

/**
 * Density is applied on top of sp. At density 2, body 14/20 becomes 28 sp on a 40 sp line.
 */
object ThemeTypography {
    /** A style of this weight and family, its size and line height scaled by density. */
    fun textStyle(density: Float, weight: FontWeight, fontSize: Float, lineHeight: Float, fontFamily: FontFamily) = TextStyle(
        fontFamily = fontFamily,
        fontWeight = weight,
        fontSize = (fontSize * density).sp,
        lineHeight = (lineHeight * density).sp,
    )
}

object MainColors {
    /**
     * Same value as primary and billingSelectedBorder; change them together to keep one accent.
     */
    val primary = Color(0xFF6C5CE7)
    val main = Color(0xFF6C5CE7)
    val main2 = Color(0xFFA29BFE)
    val secondary = Color(0xFFFFAC4B)
    val secondaryVariant = Color(0xFFF6D210)
    val billingSelectedBorder = Color(0xFF6C5CE7)
    val billingUnSelectBorder = Color(0xFF5A5A70)
    /**
     * Alpha 0x40 is 64/255, about 25% of the primary colour's opacity.
     */
    val billingSelectedBg = Color(0x406C5CE7)
}

object BaseColors {
    val background = Color(0xFFFFFFFF)
    val textPrimary = Color(0xFF1B1B2F)
    val textHighMediumEmp = Color(0xFF3A3A50)
    val textSecondary = Color(0xFF6E6E80)
    val textDisable = Color(0xFFB8B8C8)
}

object FrameColors {
    val border = Color(0xFFE0E0E8)
    val statusBar = Color(0xFFFFFFFF)
}

object GreyColors {
    val grey50 = Color(0xFFF7F7FA)
    val grey100 = Color(0xFFEDEDF2)
    val grey300 = Color(0xFFD0D0DA)
    val grey400 = Color(0xFFB0B0BE)
    val grey600 = Color(0xFF7A7A8C)
    val grey700 = Color(0xFF5A5A6C)
    val grey900 = Color(0xFF26263A)
}
