package app.activity.viewmodel

import com.elrino.billing.ui.tools.VslToolsActivity

/**
 * Supplies the view-model provider factory, store or creation extras of
 * [VslToolsActivity], chosen by [kind].
 */
internal class ActivityViewModelAccessor(
    val activity: VslToolsActivity,
    val kind: Int
) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Kind 0 gives the provider factory, 1 the view-model store, and any other value the creation
     * extras.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
