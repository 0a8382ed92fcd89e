/*
 * Runs a PriorityBlock carrying the timeout on the input controller at InputPriority.UserInput.
 */
package app.coroutines

import gestures.InputPriority

suspend fun ReloadViewModel.userInputTimeout(timeout: Long) {
    inputController.runWithPriority(
        InputPriority.UserInput,
        PriorityBlock(timeout, null)
    )
}
