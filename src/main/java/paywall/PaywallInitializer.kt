package paywall

import android.content.Context
import androidx.lifecycle.f1_2
import app.billing.ToolConfigLoader
import ps.c0_2
import ps.e0_2
import ps.p0_2
import app.activity.viewmodel.ToolViewModel
import ws.d_2
import coroutines.i_2

class PaywallInitializer(
    @JvmField val context: Context,
    @JvmField val toolViewModel: ToolViewModel,
    completion: vr.a_2?,
) : i_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Each start gets a new instance bound to the given continuation, so runs never share state.
     */
    override fun create(value: Any?, completion: vr.a_2): vr.a_2 {
        return PaywallInitializer(context, toolViewModel, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as c0_2, completion as vr.a_2) as PaywallInitializer).invokeSuspend(Unit)
    }

    /**
     * The loader is launched in the view model's scope and this returns Unit straight away without
     * waiting for the configuration to load.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val viewModel = toolViewModel
        val scope: b5.a_2 = f1_2.h(viewModel)
        val dispatchers = p0_2.a
        // Loads the tool configuration in the view model's scope
        e0_2.u(scope, d_2.b, ToolConfigLoader(context, viewModel, null), 2)
        return Unit
    }
}
