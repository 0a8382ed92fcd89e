/*
 * Runs one reload pass as a suspend block: it builds a ReloadBlock from the view model's reload
 * state, the config, pager state, item provider and the two StateCheckLambda callbacks, and hands
 * it with the source to AdsLoader.load. On cancellation, a ReloadSignal is offered before the
 * exception is either rethrown or dropped.
 */
package app.coroutines

import androidx.compose.foundation.lazy.layout.q0_2
import androidx.compose.foundation.lazy.layout.r_2
import app.ads.AdsLoader
import input.ReloadConfig
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import source.ReloadSource

internal class ReloadFlowLambda(
    private val viewModel: ReloadViewModel,
    private val source: ReloadSource,
    private val config: ReloadConfig,
    private val itemProvider: q0_2,
    private val onReload: StateCheckLambda,
    private val onCancelled: StateCheckLambda,
    private val pagerState: r_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val reloadState = viewModel.reloadState
            val threshold = ReloadConstants.threshold
            // A new instance on every invocation, passed into the ReloadBlock below.
            val sharedRef = a0_2()
            
            AdsLoader.load(
                source,
                ReloadBlock(onCancelled, sharedRef, reloadState, config, pagerState, onReload, itemProvider)
            )
        } catch (e: CancellationException) {
            // Offered before the active check, so the signal goes out whether or not the exception
            // is rethrown; a null channel skips it.
            viewModel.reloadChannel?.offer(ReloadSignal)
            // Swallow the cancellation while the scope is still active.
            if (!scope.isActive) {
                throw e
            }
        }
    }
}
