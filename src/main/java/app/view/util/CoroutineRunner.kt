/*
 * Starts a suspending block at once in the caller's thread, with no dispatch. Its outcome becomes
 * COROUTINE_SUSPENDED, the unboxed result, or a thrown cause.
 */
package app.view.util

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

fun <T> runBlockAndResume(
    coroutine: ScopeCoroutine<T>,
    receiver: ScopeCoroutine<T>,
    block: suspend ScopeCoroutine<T>.() -> T
): Any? {
    // A throw while starting is wrapped as CompletedExceptionally so it passes through
    // makeCompletingOnce like any failed result.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val okRes = coroutine.makeCompletingOnce(result)
    // The block has finished but its children are still running, so the caller has to suspend.
    if (okRes === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED

    if (okRes is CompletedExceptionally) throw okRes.cause

    return okRes.unboxState()
}
