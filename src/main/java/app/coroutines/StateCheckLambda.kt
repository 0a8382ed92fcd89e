/*
 * Acts as one of three no-argument callbacks over a ReloadViewModel, with field choosing the
 * behaviour: 0 offers a ReloadSignal, 1 reports whether input is idle, and any other value
 * publishes a scale-based state into stateSink.
 */
package app.coroutines

import app.ads.LocalReader
import app.http.FingerprintHolder
import holder.StateWrapper
import locals.CompositionKeys
import units.Scale

internal class StateCheckLambda(
    private val viewModel: ReloadViewModel,
    private val field: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (field) {
            0 -> {
                viewModel.reloadChannel?.offer(ReloadSignal)
                Unit
            }
            1 -> {
                val inputController = viewModel.inputController
                // A null tracker counts as not busy, so without a tracker the result depends on
                // progress alone; the negation below makes true mean idle.
                val result = inputController.state.progress.isRunning() || (inputController.tracker?.isBusy() ?: false)
                !result
            }
            else -> {
                val key = CompositionKeys.scaleKey
                val scale = LocalReader.read(viewModel, key) as Scale
                val holder = FingerprintHolder(scale)
                val wrapper = StateWrapper(holder)
                viewModel.stateSink.value = wrapper
                Unit
            }
        }
    }
}
