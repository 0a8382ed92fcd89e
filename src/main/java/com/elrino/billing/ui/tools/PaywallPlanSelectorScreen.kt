package com.elrino.billing.ui.tools

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.activity.viewmodel.ToolViewModel
import app.theme.BaseColors
import app.view.util.VslDashboardScreen
import com.elrino.billing.R
import com.elrino.billing.model.VslStyleConfig
import kotlinx.coroutines.CoroutineScope

/**
 * The tools screen of [VslToolsActivity]: the dashboard in the app's colours, with the activity's
 * actions. A tool or the banner goes to onBack, the premium icon to navToVipDetail1, the setting
 * icon to navToVipDetail2; the premium state is restored on entry and Exit closes the screen.
 */
@Composable
internal fun PaywallPlanSelectorScreen(
    onBackClick: () -> Unit,
    onBack: (Boolean?, String) -> Unit,
    restore: (CoroutineScope) -> Unit,
    navToVipDetail1: () -> Unit,
    navToVipDetail2: () -> Unit,
) {
    // Throws unless the composition's context is the activity itself.
    val activity = LocalContext.current as ComponentActivity
    // the activity's own view model (the one its viewModels() gives)
    val viewModel = remember(activity) { activity.viewModels<ToolViewModel>().value }
    // Keyed on the view model, so restore and the collector start once and stop when the screen
    // leaves composition.
    LaunchedEffect(viewModel) {
        restore(this)
        // collect suspends for the screen's lifetime. Events other than Exit are ignored.
        viewModel.uiEvent.collect { if (it == ToolUIEvent.Exit) activity.finish() }
    }
    val config = VslStyleConfig(
        BaseColors.textPrimary,
        BaseColors.textSecondary,
        BaseColors.background,
        R.drawable.vsl_tools_ic_premium,
        R.drawable.ic_main_setting,
    )
    // Tool and banner taps both go to onBack.
    VslDashboardScreen(
        Modifier,
        viewModel,
        config,
        onToolClick = onBack,
        onCardClick = onBack,
        onSettingClick = navToVipDetail2,
        onBackClick = onBackClick,
        onPremiumClick = navToVipDetail1,
    )
}
