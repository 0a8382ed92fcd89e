/*
 * Composable lambda that draws PaywallScreen.ContinueButton with the captured text, padding,
 * modifier and continue callback; the changed value gets its lowest bit set first, so 4 becomes 5.
 */
package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.view.util.PaywallScreen
import ha.Callback2

class ContentLambda(
    val content: String,
    val padding: Long,
    val modifier: Modifier?,
    val onContinue: Callback2,
    val changed: Int
) : Function2<Composer, Int, Unit> {
override fun invoke(composer: Composer, flags: Int) {
val it = updateChangedFlags(changed or 1)
PaywallScreen.ContinueButton(content, padding, modifier, onContinue, composer, it)
}
}
