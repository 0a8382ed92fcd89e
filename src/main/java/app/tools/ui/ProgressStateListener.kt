/*
 * Provides a semantics block that sets a ConstraintLayout Measurer as the node's
 * designInfoProvider. The file-level suppression lets it use internal library members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tools.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/**
 * Lambda<Unit>(1) declares an arity of one, which matches the single semantics receiver the block
 * takes.
 */
internal class ProgressStateListener(
    val state: Measurer,
    val kind: Int
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                p1.designInfoProvider = state
            }

            else -> {
                p1.designInfoProvider = state
            }
        }
    }
}
