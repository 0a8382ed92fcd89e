/*
 * Shows the splash as a full-screen native ad and hands off to the first-open flow when the skip
 * text is tapped. updateUI starts two independent coroutines in lifecycleScope, one loading the
 * native ad and one for the skip delay, then installs the legal URL handler and the skip listener.
 * Unlike the onboarding reuse screen, this screen has no remote paywall check and no empty-preload
 * shortcut.
 */
package com.elrino.firstopen.pelletix.splash

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import legal.LegalUrlConfig
import com.elrino.firstopen.core.CoreFirstOpenActivity
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import prefs.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources2.ViewResources
import lg.LegalUrlHandler
import zaltano.photomanager.securegallery.R
import splash2.nativeAdLoadCoroutine
import splash2.skipAdDelayCoroutine
import prefs.VslPrefsManager

class VslNativeSplashFullScrActivity : CoreFirstOpenActivity() {

    /**
     * The cast throws unless the configured template is a VslTemplate4Config.
     */
    override fun getLayoutRes(): Int {
        // the splash config is read, but this screen always uses the full-screen native layout
        (FirstOpenInitializer.getConfig() as VslTemplate4Config).splashConfig
        return R.layout.layout_native_full_spl
    }

    override fun getVslPrefsManager(): VslPrefsManager = ConfigManager.getPrefsManager()

    override fun updateUI(savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            nativeAdLoadCoroutine(
                activity = this@VslNativeSplashFullScrActivity
            )
        }

        // No dispatcher is given here, so this uses lifecycleScope's main-thread default and runs
        // alongside the ad load.
        lifecycleScope.launch {
            skipAdDelayCoroutine(
                activity = this@VslNativeSplashFullScrActivity,
            )
        }

        LegalUrlConfig.urlHandler = LegalUrlHandler(this)

        // The tap forwards the incoming extras plus the stored language code, then finishes so the
        // splash cannot be returned to.
        findViewById<TextView>(ViewResources.txtSkipAd).setOnClickListener {
            FirstOpenInitializer.onInitialize(
                this@VslNativeSplashFullScrActivity,
                (intent.extras ?: Bundle()).apply {
                    putString(
                        "ARG_KEY_SELECTED_LANGUAGE_CODE",
                        ConfigManager.getPrefsManager().getLanguageCode()
                    )
                }
            )
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
