/*
 * Calls the ToolsScreen composable when Compose invokes it. It reuses the captured modifier, tool
 * view model, style config and the tool, card, setting, back and premium handlers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.activity.viewmodel.ToolViewModel
import app.view.util.VslScreenComposables
import app.theme.FoldFunction2
import app.app.onboarding.ad.PremiumClickHandler
import app.billing.ConfigSupplier
import app.app.billing.SettingClickHandler
import com.elrino.billing.model.VslStyleConfig

class ToolsScreenLambda(
    val modifier: Modifier,
    val viewModel: ToolViewModel,
    val config: VslStyleConfig,
    val onToolClick: FoldFunction2,
    val onCardClick: FoldFunction2,
    val onSettingClick: SettingClickHandler,
    val onBackClick: ConfigSupplier,
    val onPremiumClick: PremiumClickHandler,
    changed: Int
): kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The changed mask comes from a fixed constant passed through updateChangedFlags, whatever
        // value the constructor received.
        val localFilesByStartGroup = updateChangedFlags(14380103)
        VslScreenComposables.ToolsScreen(modifier, viewModel, config, onToolClick, onCardClick, onSettingClick, onBackClick, onPremiumClick, p1, localFilesByStartGroup)
    }
}
