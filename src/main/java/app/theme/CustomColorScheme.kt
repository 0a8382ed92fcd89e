/*
 * Groups a Material ColorScheme with the app's extra text, border, grey, brand, status bar and
 * billing colors, so themed code can read all of them from one value.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color as t_2

data class CustomColorScheme(
    val material: ColorScheme,
    val textPrimary: t_2,
    val textHighMediumEmp: t_2,
    val textSecondary: t_2,
    val textDisable: t_2,
    val border: t_2,
    val grey50: t_2,
    val grey100: t_2,
    val grey300: t_2,
    val grey400: t_2,
    val grey600: t_2,
    val grey700: t_2,
    val grey900: t_2,
    val main: t_2,
    val main2: t_2,
    val statusBarColor: t_2,
    val billingSelectedBorder: t_2,
    val billingUnSelectBorder: t_2,
    val billingSelectedBg: t_2,
)
