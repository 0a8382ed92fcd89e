package app.async

import zaltano.photomanager.securegallery.location.activity.LocationActivity
import zaltano.photomanager.securegallery.location.model.EventMessage2

/**
 * Runs one of several deferred actions, chosen by [opcode], on its two captured values.
 * The opcodes that nothing in the app builds are in TaskRunnableLibraryParts.kt, left out of the build.
 */
class TaskRunnable(val opcode: Int, val first: Any?, val second: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each opcode expects specific runtime types in first and second; a mismatched pair fails
        // with ClassCastException when run, not when the task is built.
        when (opcode) {
            13 -> LocationActivity.handleMessageEvent(
                first as LocationActivity,
                second as EventMessage2
            )
        }
    }
}
