/*
 * Shows a full-screen native ad during onboarding, then leaves either for the billing screen or
 * for the next first-open step. updateUI starts ad loading, shows and wires the skip text and
 * installs a legal URL handler. If neither preload key holds an ad, it calls navigateNext at once.
 * navigateNext checks a remote string and billing state to pick the destination, and it finishes
 * the activity on every path.
 */
package com.elrino.firstopen.pelletix.onboarding.reuse

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import legal.LegalUrlConfig
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.CoreFirstOpenActivity
import remote.config.ApplicationRegistry
import remoteconfig.PaywallTriggerKey
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import ad.preload.AdManager
import prefs.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources2.ViewResources
import lg.LegalUrlHandler
import zaltano.photomanager.securegallery.R
import uc.ReuseAdLoadCoroutine
import prefs.VslPrefsManager
import billing.BillingManager
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter

class VslNativeFullScrReuseActivity : CoreFirstOpenActivity() {

    /**
     * Requires FirstOpenInitializer's config to be a VslTemplate4Config, because any other type
     * makes this cast throw before a layout is returned.
     */
    override fun getLayoutRes(): Int {
        // the splash config is read, but this screen always uses the full-screen native layout
        (FirstOpenInitializer.getConfig() as VslTemplate4Config).splashConfig
        return R.layout.layout_native_full_spl
    }

    override fun getVslPrefsManager(): VslPrefsManager = ConfigManager.getPrefsManager()

    fun navigateNext() {
        // The remote value is matched by substring, so a value such as "splash,after_onboarding"
        // also sends the user to billing.
        val source = ApplicationRegistry.instance
            .readRemoteString(PaywallTriggerKey)
        if (source.contains("after_onboarding") && !BillingManager.getInstance().isAcknowledging) {
            val intent = Intent(this@VslNativeFullScrReuseActivity, VslBillingActivity::class.java)
            intent.putExtra("source", "after_onboarding")
            startActivity(intent)
        } else {
            FirstOpenInitializer.onInitialize(
                this@VslNativeFullScrReuseActivity,
                (intent.extras ?: Bundle()).apply {
                    putString(
                        "ARG_KEY_SELECTED_LANGUAGE_CODE",
                        ConfigManager.getPrefsManager().getLanguageCode()
                    )
                }
            )
        }
        // Runs after either branch, so this screen is removed from the back stack whichever
        // destination was started.
        finish()
    }

    override fun updateUI(savedInstanceState: Bundle?) {
        // Runs in lifecycleScope, so the ad load is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            ReuseAdLoadCoroutine(
                activity = this@VslNativeFullScrReuseActivity
            ).execute()
        }
        // The skip text is made visible unconditionally, before any ad result is known.
        findViewById<TextView>(ViewResources.txtSkipAd).isVisible = true
        LegalUrlConfig.urlHandler = LegalUrlHandler(this)
        // Skip shows the inventory's ad for "OBD5-Home" when the remote list names it, then moves on
        findViewById<TextView>(ViewResources.txtSkipAd).setOnClickListener(ClickRouter(this, 14))
        // The screen stays open if either key has a preloaded ad; only when both lists are empty
        // does it navigate away immediately.
        with(AdManager.getInstance()) {
            // nothing preloaded for this screen, so move on
            if (getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").isEmpty() &&
                getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1").isEmpty()
            ) {
                navigateNext()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
