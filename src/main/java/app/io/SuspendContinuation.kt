/*
 * Holds the state of ViewUtils.awaitResult between resumptions and re-enters that function when
 * resumed.
 */
package app.io

import androidx.lifecycle.t_2
import app.view.util.ViewUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.b0_2

/**
 * Continuation state used by [ViewUtils.awaitResult].
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class SuspendContinuation(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var owner: t_2? = null
    @JvmField var ref: b0_2? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example, label
        // 1 becomes 0x80000001.
        this.label = label or Integer.MIN_VALUE
        return ViewUtils.awaitResult(null, this)
    }
}
