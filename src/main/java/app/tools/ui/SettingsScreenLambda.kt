/*
 * Calls the SettingsScreen composable again when Compose runs it with a Composer. It reuses the
 * modifier, style config, handlers and enabled flag that were captured at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.view.util.VslScreenComposables
import app.app.onboarding.ad.PremiumClickHandler
import app.billing.ConfigSupplier
import app.app.billing.SettingClickHandler
import com.elrino.billing.model.VslStyleConfig

class SettingsScreenLambda(
    val modifier: Modifier,
    val config: VslStyleConfig,
    val onClickSettingClick: SettingClickHandler,
    val onBackClick: ConfigSupplier,
    val onPremiumClick: PremiumClickHandler,
    val isEnabled: Boolean,
    @JvmField
    val changed: Int
): kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // ORing 1 into the stored changed mask sets its lowest bit before updateChangedFlags
        // adjusts it, and the result goes to SettingsScreen as its changed argument.
        val localFilesByStartGroup = updateChangedFlags(changed or 1)
        VslScreenComposables.SettingsScreen(modifier, config, onClickSettingClick, onBackClick, onPremiumClick, isEnabled, p1, localFilesByStartGroup)
    }
}
