package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ScaleUtils {

    /**
     * Reads the current density, so values depend on when the theme was last composed; for example
     * 16 at 0.9 gives 14.4.
     */
    fun scaleDp(value: Int): Dp = (value * ThemeDefaults.density).dp

    val localScale = staticCompositionLocalOf { 1f }
}

/** This many dp, scaled to the screen width as [ScaleUtils.scaleDp]. */
fun Int.scaleDp(): Dp = ScaleUtils.scaleDp(this)

fun Int.scaledDp(): Dp = ScaleUtils.scaleDp(this)
