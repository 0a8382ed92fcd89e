/*
 * Shows a Compose paywall whose design system comes from a remote config JSON string or a bundled
 * default. Its buy, restore, legal-link and exit actions are passed as callbacks to
 * PaywallContent. onCreate fills the view model's paywall data and starts product loading before
 * the base onCreate runs, then counts the view in shared preferences and reads the source extra.
 * The source string drives getPlacement, which tags the view, plan choice and exit analytics
 * events. Error messages from the view model's UI state are collected while the activity is
 * started.
 */
package com.elrino.billing.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads2.AdsConfig
import analytics.AnalyticsHolder
import app.billing.ui.BillingErrorCollector
import billing.BillingManager
import billingui.BillingUiState
import billingui.ErrorLogger
import com.elrino.billing.base.VslBillingBaseComposeActivity
import com.elrino.billing.model.VslPayWallSystem
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.view.util.PaywallContent
import app.view.util.VslConfigLoader
import preferences.PreferencesManager
import remote.config.ApplicationRegistry
import remoteconfig.RemoteConfigKey

class VslBillingActivity : VslBillingBaseComposeActivity() {

    /**
     * Paywall view count including this one, set in onCreate and reported by both the iap_view and
     * iap_exit events.
     */
    private var countShow = 0
    private var isFromSplash = false
    /**
     * Raw source extra from the launching intent; it is empty when the extra is absent, and
     * getPlacement maps that to icon_top_bar.
     */
    private var source = ""

    val viewModel: BillingUiState by viewModels()

    override var themeColor: Long = Color.Unspecified.value.toLong()

    @Composable
    override fun DrawContent() {
        // Callbacks are positional: exit, buy, terms, privacy and restore, in that order.
        PaywallContent(
            viewModel,
            { viewModel.exitLoadPayWall(this) },
            {
                val purchaseInfo = viewModel.purchaseInfo()
                val planData = purchaseInfo.planData
                // This is a substring match, unlike the exact match in getPlacement: a source of
                // setting_menu logs the half-screen event here yet gets the icon_top_bar
                // placement.
                if (source.contains("setting")) {
                    val currentMethod =
                        PreferencesManager.getInstance().getCurrentShowHalfScreenMethod()
                    AnalyticsHolder.logEvent(
                        "ad_half_screen",
                        mapOf("placement" to currentMethod)
                    )
                }
                AnalyticsHolder.logEvent(
                    "subs_choose_plan", mapOf(
                        "product_id" to planData.planId,
                        "source" to getPlacement()
                    )
                )

                // Runs on the IO dispatcher without being awaited, so handleBuy below can start
                // before this event is logged; the event name embeds the stored currency code, for
                // example android_v2_iap_start_USD.
                lifecycleScope.launch(Dispatchers.IO) {
                    AnalyticsHolder.logEvent(
                        "android_v2_iap_start_${PreferencesManager.getInstance().getCurrencyCode()}",
                        mapOf("af_revenue" to planData.realPrice)
                    )

                }
                viewModel.handleBuy(planData.planId, this, purchaseInfo.offerId)
            },
            {
                AnalyticsHolder.logEvent("iap_click_terms_conditions", emptyMap())
                // Opening the browser is posted to the main dispatcher on the activity's lifecycle
                // scope, so it does not run if that scope is cancelled first.
                this@VslBillingActivity.lifecycleScope.launch(Dispatchers.Main) {
                    handleClickTerms(source)
                }
            },
            {
                AnalyticsHolder.logEvent("iap_click_privacy", emptyMap())
                this@VslBillingActivity.lifecycleScope.launch(Dispatchers.Main) {
                    handleClickPrivacy(source)
                }
            },
            {
                // Restore starts before its click event is logged, the reverse of the buy flow.
                viewModel.exitLoadRestore(this@VslBillingActivity)
                AnalyticsHolder.logEvent("iap_click_restore", emptyMap())
            }
        )
    }

    /**
     * Maps the source extra to an analytics placement by exact match; any unlisted value,
     * including an empty one, becomes icon_top_bar.
     */
    fun getPlacement(): String {
        return when (source) {
            "splash_inter" -> "after_splash"
            "inter_lfo" -> "after_inter_splash_new"
            "after_inter_old" -> "after_inter_splash_old"
            "after_onboarding" -> "after_onboarding"
            "setting" -> "setting"
            else -> "icon_top_bar"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Load the paywall design system from remote config, falling back to the bundled one
        val payWallData = viewModel.payWallData
        // The bundled default is used in two cases: the remote value is empty, or Gson throws
        // while parsing it, in which case the exception is logged first.
        val payWallSystem =
            if (ApplicationRegistry.config.getString(RemoteConfigKey.PAY_WALL_DESIGN_SYSTEM).isEmpty()) {
                VslConfigLoader.loadDefaultPayWallSystem(this)
            } else {
                try {
                    Gson().fromJson(
                        ApplicationRegistry.config.getString(RemoteConfigKey.PAY_WALL_DESIGN_SYSTEM),
                        VslPayWallSystem::class.java
                    )
                } catch (e: Exception) {
                    Log.e("VslBilling_PayWallDesignSystem", "e: Get from remote error: $e", e)
                    VslConfigLoader.loadDefaultPayWallSystem(this)
                }
            }
        payWallData.itemPayWallDesignSystem = payWallSystem
        payWallData.payWallConfig = VslConfigLoader.loadPayWallConfig(this)
        // Product loading runs in the view model's scope, not the activity's lifecycle scope, and
        // it has already started even when the recreation branch below exits.
        payWallData.viewModel.viewModelScope.launch {
            payWallData.loadProducts()
        }
        super.onCreate(savedInstanceState)
        // A non-null saved state means the activity is being recreated. Instead of restoring, it
        // starts the app's launch intent in a new, cleared task and ends the process, returning
        // before counting, analytics or listeners are set up.
        if(savedInstanceState != null){
            val launchIntent = getPackageManager().getLaunchIntentForPackage(packageName)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launchIntent)
            Runtime.getRuntime().exit(0)
            return
        }
        AdsConfig.getInstance().disableAppResumeWithActivity(VslBillingActivity::class.java)
        // Count this paywall view and persist the new total
        countShow = PreferencesManager.getInstance().prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
        val preferences = PreferencesManager.getInstance()
        val countViewBilling = preferences.prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
        preferences.prefs.edit().putInt("ARG_KEY_COUNT_VIEW_BILLING", countViewBilling).apply()
        source = intent.getStringExtra("source") ?: ""

        // The ErrorLogger is built with this activity and set on the shared BillingManager
        // instance.
        BillingManager.getInstance().errorLogger = ErrorLogger(this)
        // Consume back presses on the paywall
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
        )
        AnalyticsHolder.logEvent(
            "iap_view", mapOf(
                "convert_number" to countShow,
                "source" to getPlacement()
            )
        )

        // Only errorMessage is watched, and collection pauses below STARTED; consecutive equal
        // messages reach a fresh BillingErrorCollector once.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.errorMessage }
            .distinctUntilChanged()
            .onEach { BillingErrorCollector(this).collect(it) }
            .launchIn(lifecycleScope)
    }

    /** The legal pages open in the browser; source is the paywall's placement. */
    private fun handleClickTerms(source: String) = openLink("https://privacy-policy.example/terms")

    private fun handleClickPrivacy(source: String) = openLink("https://privacy-policy.example/home")

    /**
     * Resolving first means that, with no browsable handler, nothing is started and no
     * ActivityNotFoundException is thrown.
     */
    private fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged after super.onDestroy with the same count and placement as iap_view, so the two
        // events pair up.
        AnalyticsHolder.logEvent(
            "iap_exit", mapOf(
                "convert_number" to countShow,
                "source" to getPlacement()
            )
        )
    }
}
