/*
 * Suspend block that runs the view model's input controller under InputSource.UserInput with a
 * UserInputBlock carrying the given timeout; the scope is not used.
 */
package app.coroutines

import input.InputSource
import kotlinx.coroutines.CoroutineScope

internal class UserInputLambda(
    private val viewModel: ReloadViewModel,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.inputController.perform(
            InputSource.UserInput,
            UserInputBlock(timeoutMillis)
        )
    }
}
