/*
 * Hosts the plan selector screen in Compose, wrapped in the app theme with a font family built
 * from LegalUrlConfig. Every screen callback is forwarded to ToolViewModel, with the activity
 * passed where the view model needs it. While the activity exists, the global toolsCallback in
 * LegalUrlConfig sends the same Exit event as the back button, and onDestroy sets it to null.
 */
package com.elrino.billing.ui.tools

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import legal.LegalUrlConfig
import com.elrino.billing.base.VslBillingBaseComposeActivity
import app.theme.ThemeDefaults
import app.activity.viewmodel.ToolViewModel

internal class VslToolsActivity : VslBillingBaseComposeActivity() {

    private val viewModel: ToolViewModel by viewModels()

    override var themeColor: Long = Color.Unspecified.value.toLong()

    @Composable
    override fun DrawContent() {
        val composeViewModel: ToolViewModel = viewModel
        // Each of the four weights, Bold, SemiBold, Medium and Normal, gets its own font resource
        // from the shared UI config, so themed text picks the file matching its weight.
        val fontMapping = arrayOf<Font>(
            Font(
                LegalUrlConfig.uiConfig.fontFamily.bold,
                FontWeight.Bold
            ),
            Font(
                LegalUrlConfig.uiConfig.fontFamily.semiBold,
                FontWeight.SemiBold
            ),
            Font(
                LegalUrlConfig.uiConfig.fontFamily.medium,
                FontWeight.Medium
            ),
            Font(
                LegalUrlConfig.uiConfig.fontFamily.regular,
                FontWeight.Normal
            )
        )
        ThemeDefaults.applyThemedContent(FontFamily(fontMapping.asList())) {
            // onBackClick sends Exit, while onBack passes the screen's two values, and restore
            // passes the screen's scope, straight through to the view model.
            PaywallPlanSelectorScreen(
                onBackClick = { viewModel.handleEvent(ToolUIEvent.Exit) },
                onBack = { first, second -> viewModel.handleBack(this, first, second) },
                restore = { scope -> viewModel.handleRestore(scope) },
                navToVipDetail1 = { viewModel.navToVipDetail1(this) },
                navToVipDetail2 = { viewModel.navToVipDetail2(this) },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("source")

        // Register the tools callback while this screen is alive
        LegalUrlConfig.toolsCallback = { viewModel.handleEvent(ToolUIEvent.Exit) }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister callback
        LegalUrlConfig.toolsCallback = null
    }
}
