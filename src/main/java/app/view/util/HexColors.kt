package app.view.util

import androidx.compose.ui.graphics.Color

/** A "#RRGGBB" or "#AARRGGBB" colour of the paywall's configs; anything else is Unspecified. */
fun parseHexColor(hex: String): Color = try {
    // parseColor also takes its named colours such as "red"; only its IllegalArgumentException
    // gives Unspecified.
    Color(android.graphics.Color.parseColor(hex))
} catch (e: IllegalArgumentException) {
    Color.Unspecified
}
