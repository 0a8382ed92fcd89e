/*
 * Composable lambda that draws PaywallScreen.BackgroundImage from the captured image and padding,
 * using the captured changed value with its lowest bit set.
 */
package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.view.util.PaywallScreen

class ImageLambda(
    val changed: Int,
    val padding: Long,
    val img: String
) : Function2<Composer, Int, Unit> {
override fun invoke(composer: Composer, flags: Int) {
val it = updateChangedFlags(changed or 1)
PaywallScreen.BackgroundImage(img, padding, composer, it)
}
}
