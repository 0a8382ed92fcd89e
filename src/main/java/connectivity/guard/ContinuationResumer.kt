/*
 * Resumes the continuation with a success result only while its context is active, and drops any
 * exception the resume throws instead of propagating it.
 */
package connectivity.guard

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.isActive
import h8.NativeLoadResult

fun CancellableContinuation<NativeLoadResult>.resumeSafely(result: NativeLoadResult) {
    try {
        if (context.isActive) {
            resumeWith(Result.success(result))
        }
    } catch (t: Throwable) {
        // Failures while resuming are ignored.
    }
}
