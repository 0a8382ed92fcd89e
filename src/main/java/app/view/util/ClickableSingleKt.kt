/*
 * Applies singleClickable to this modifier through composed, so it is built within composition.
 */
package app.view.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import ka.singleClickable

fun Modifier.clickableSingle(onClick: () -> Unit): Modifier {
    return this.composed {
        singleClickable(onClick)
    }
}
