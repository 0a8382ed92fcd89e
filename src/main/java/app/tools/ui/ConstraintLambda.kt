package app.tools.ui

import app.theme.ScaleUtils
import ss.a0_2
import ss.c0_2
import z2.a_2
import z2.b_2
import z2.f_2

/**
 * Constraint block chosen by kind for linking a child to target.
 */
class ConstraintLambda(
    val target: b_2,
    val kind: Int
) : Function1<a_2, Unit> {
    override fun invoke(value: a_2) {
        when (kind) {
            0 -> {
                a0_2.b(value.f, target.e, 0.0f, 6)
                c0_2.b(value.c, target.b, 0.0f, 6)
                c0_2.b(value.e, target.d, 0.0f, 6)
            }
            1 -> {
                // Kind 1 puts a 5 dp scaled gap ahead of the first link and spreads the chain.
                val spacer = ScaleUtils.scaleDp(5)
                a0_2.b(value.d, target.e, spacer, 4)
                c0_2.b(value.c, target.b, 0.0f, 6)
                c0_2.b(value.e, target.d, 0.0f, 6)
                value.a(f_2("spread"))
            }
            else -> {
                a0_2.b(value.d, target.c, 0.0f, 6)
                a0_2.b(value.f, target.e, 0.0f, 6)
                // Other kinds pin with zero margin except an 18 dp scaled margin on the e link.
                val margin = ScaleUtils.scaleDp(18)
                c0_2.b(value.e, target.d, margin, 4)
            }
        }
    }
}
