package app.holder

import app.fingerprint.FingerprintDialogState
import app.http.FingerprintHolder
import app.fingerprintres.FingerprintStateConstants

/**
 * Runnable that performs one of several tasks on [target], chosen by [taskId]. The tasks that
 * nothing in the app builds are in TaskRunnable2LibraryParts.kt, left out of the build.
 */
class TaskRunnable2(
    @JvmField val target: Any?,
    @JvmField val taskId: Int,
) : Runnable {
    override fun run() {
        when (taskId) {
            25 -> {
                val scanningState = FingerprintStateConstants.fingerprint_state_scanning
                val state = target as FingerprintDialogState
                state.showStatusRes(scanningState, state.errorColor)
            }
            26 -> {
                val holder = target as FingerprintHolder
                (holder.target as FingerprintDialogState).dialog.cancel()
                val callback = (holder.target as FingerprintDialogState).callback
                callback?.onAuthenticationSucceeded()
            }
        }
    }
}
