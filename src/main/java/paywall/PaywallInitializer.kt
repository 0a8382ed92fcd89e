/*
 * Starts loading the tool configuration on the IO dispatcher when invoked as a suspend function of
 * a coroutine scope.
 */
package paywall

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.billing.ToolConfigLoader
import app.activity.viewmodel.ToolViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallInitializer(
    @JvmField val context: Context,
    @JvmField val toolViewModel: ToolViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns as soon as the load is launched; the load lives in the view model's scope, so it is
     * tied to the view model rather than to the caller's scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = toolViewModel
        // Loads the tool configuration in the view model's scope
        viewModel.viewModelScope.launch(Dispatchers.IO, block = ToolConfigLoader(context, viewModel))
    }
}
