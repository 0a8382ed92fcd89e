/*
 * Builds a TitleTypography of five styles from two Floats, using ThemeTypography.textStyle with
 * the captured density and font family.
 */
package app.theme

import androidx.compose.ui.text.font.FontFamily as l_2
import androidx.compose.ui.text.font.FontWeight as t_2

class ThemeOptionClickListener(
    val density: Float,
    val fontFamily: l_2
):Function2<Float,Float,TitleTypography>{
    /**
     * p1 and p2 pass in the same order to every call; regular and special both use Normal weight.
     */
    override fun invoke(p1: Float, p2: Float): TitleTypography {
        return TitleTypography(
            bold = ThemeTypography.textStyle(density, t_2.Bold, p1, p2, fontFamily),
            semiBold = ThemeTypography.textStyle(density, t_2.SemiBold, p1, p2, fontFamily),
            medium = ThemeTypography.textStyle(density, t_2.Medium, p1, p2, fontFamily),
            regular = ThemeTypography.textStyle(density, t_2.Normal, p1, p2, fontFamily),
            special = ThemeTypography.textStyle(density, t_2.Normal, p1, p2, fontFamily)
        )
    }
}
