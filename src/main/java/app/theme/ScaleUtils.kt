package app.theme

import providers.DefaultProvider

object ScaleUtils {

    /**
     * Reads the current density, so values depend on when the theme was last composed; for example
     * 16 at 0.9 gives 14.4.
     */
    val Int.scaleDp: Float get() = this * ThemeDefaults.density

    val localScale = r0.d_2.w(DefaultProvider(12))
}
