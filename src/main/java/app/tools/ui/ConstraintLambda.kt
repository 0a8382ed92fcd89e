/*
 * Constraint block for a child in a Compose ConstraintLayout, choosing one of three ways to anchor
 * it to the target reference based on kind.
 */
package app.tools.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.ScaleUtils

class ConstraintLambda(
    val target: ConstrainedLayoutReference,
    val kind: Int
) : Function1<ConstrainScope, Unit> {
    override fun invoke(value: ConstrainScope) {
        when (kind) {
            0 -> {
                // Kind 0 pins bottom, start and end to the target with no margin, leaving the top
                // free.
                value.bottom.linkTo(target.bottom, 0.dp)
                value.start.linkTo(target.start, 0.dp)
                value.end.linkTo(target.end, 0.dp)
            }
            1 -> {
                // Kind 1 sits below the target with a scaled 5 dp gap, and fillToConstraints
                // stretches its width between the target's start and end.
                val spacer = ScaleUtils.scaleDp(5)
                value.top.linkTo(target.bottom, spacer)
                value.start.linkTo(target.start, 0.dp)
                value.end.linkTo(target.end, 0.dp)
                value.width = Dimension.fillToConstraints
            }
            else -> {
                // Any other kind, such as 2, is centered vertically by linking both top and bottom
                // to the target.
                value.top.linkTo(target.top, 0.dp)
                value.bottom.linkTo(target.bottom, 0.dp)
                // Other kinds pin with zero margin except an 18 dp scaled margin on the end link.
                val margin = ScaleUtils.scaleDp(18)
                value.end.linkTo(target.end, margin)
            }
        }
    }
}
