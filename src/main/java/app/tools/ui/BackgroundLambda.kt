/*
 * Composable lambda that draws PaywallScreen.BackgroundScreen from the captured image, height,
 * modifier, close callback and close flag, using updateChangedFlags(1) rather than the incoming
 * flags.
 */
package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.view.util.PaywallScreen
import ha.Callback2

class BackgroundLambda(
    val imgBackground: String,
    val imgHeight: Long,
    val modifier: Modifier?,
    val onClose: Callback2,
    val showClose: Boolean,
    i: Int
) : Function2<Composer, Int, Unit> {
override fun invoke(composer: Composer, flags: Int) {
val it = updateChangedFlags(1)
PaywallScreen.BackgroundScreen(imgBackground, imgHeight, modifier, onClose, showClose, composer, it)
}
}
