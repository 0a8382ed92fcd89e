/*
 * Supplies the app theme: one light color scheme extended with custom colors, plus a composable
 * that derives a scale from screen width, builds typography, publishes them through composition
 * locals and wraps content in MaterialTheme.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily as l_2

object ThemeDefaults {
    /**
     * Global scale read by ScaleUtils.scaleDp; it stays 1 until applyThemedContent first composes
     * and is overwritten whenever the remembered width changes.
     */
    var density = 1f
    val colorScheme = CustomColorScheme(
        material = lightColorScheme(
            primary = MainColors.primary,
            primaryContainer = MainColors.main2,
            secondary = MainColors.secondary,
            secondaryContainer = MainColors.secondaryVariant,
            background = BaseColors.background,
        ),
        textPrimary = BaseColors.textPrimary,
        textHighMediumEmp = BaseColors.textHighMediumEmp,
        textSecondary = BaseColors.textSecondary,
        textDisable = BaseColors.textDisable,
        border = FrameColors.border,
        grey50 = GreyColors.grey50,
        grey100 = GreyColors.grey100,
        grey300 = GreyColors.grey300,
        grey400 = GreyColors.grey400,
        grey600 = GreyColors.grey600,
        grey700 = GreyColors.grey700,
        grey900 = GreyColors.grey900,
        main = MainColors.main,
        main2 = MainColors.main2,
        statusBarColor = FrameColors.statusBar,
        billingSelectedBorder = MainColors.billingSelectedBorder,
        billingUnSelectBorder = MainColors.billingUnSelectBorder,
        billingSelectedBg = MainColors.billingSelectedBg
    )

    @Composable
    fun applyThemedContent(fontFamily: l_2, content: @Composable () -> Unit) {
        // Scale factor relative to a 430dp wide screen, remembered per screen width
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // The write to density sits inside remember, so it runs on first composition and again
        // when the width key changes.
        val scale = remember(screenWidthDp) {
            // Example: a 360dp wide screen gives 360 / 430 ≈ 0.837, so scaleDp(100) yields about
            // 83.7dp.
            density = screenWidthDp / 430.0f
            density
        }
        val context = LocalContext.current
        // The typography builder is rebuilt when the Context, the scale or the font family
        // changes.
        val titleTypography = remember(context, scale, fontFamily) { AppTypography(ThemeOptionClickListener(scale, fontFamily = fontFamily)) }
        // Content reads colors, typography and scale from these locals; MaterialTheme below
        // receives only the material part of the scheme.
        CompositionLocalProvider(
            GlobalTheme provides colorScheme,
            LocalAppTypography provides titleTypography,
            ScaleUtils.localScale provides scale,
        ) {
            MaterialTheme(colorScheme = colorScheme.material, content = content)
        }
    }
}
