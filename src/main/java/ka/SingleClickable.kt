package ka

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.tools.ui.PlanClickAction
import rq.MultipleEventsCutter

/** A click that runs onClick, with taps within 700 ms of the last one dropped. */
@Composable
fun Modifier.singleClickable(onClick: () -> Unit): Modifier {
    // remember keeps one cutter across recompositions, so the 700 ms window is not reset.
    val cutter = remember { MultipleEventsCutter() }
    return clickable { PlanClickAction(5, cutter, onClick).invoke() }
}
