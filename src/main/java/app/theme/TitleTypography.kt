package app.theme

import androidx.compose.ui.text.TextStyle as a0_2

/**
 * Special is always built with the same weight as regular.
 */
data class TitleTypography(
    val bold: a0_2,
    val semiBold: a0_2,
    val medium: a0_2,
    val regular: a0_2,
    val special: a0_2,
) {
    /** The largest weight of the size, for labels that stand out. */
    val large: a0_2 get() = bold
}
