/*
 * Restartable composable body that redraws PurchaseViews.labelText with the captured text,
 * duration and options, always passing updateChangedFlags(1) whatever changed or changedFlags
 * hold.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import purchase.PurchaseViews
import ui.StyleModifier

class TextContentLambda(
    private val text: String,
    private val duration: Long,
    private val options: StyleModifier?,
    changedFlags: Int
): (Composer, Int) -> Unit {
    override fun invoke (composer: Composer, changed: Int) {
        PurchaseViews.labelText(text, duration, options, composer, updateChangedFlags(1))
    }
}
