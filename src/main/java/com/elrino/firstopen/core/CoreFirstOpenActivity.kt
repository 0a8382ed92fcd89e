/*
 * Provides a base activity for first-open screens; subclasses supply the preferences manager, the
 * layout and their own UI setup. attachBaseContext wraps the context in the locale stored in
 * preferences before any other lifecycle step. onCreate then sets edge-to-edge drawing, cutout
 * handling and system bars, inflates the layout, calls updateUI and installs a back callback.
 * Focus changes reapply the system bars, and buildNativeAd builds a native ad controller for
 * subclasses.
 */
package com.elrino.firstopen.core

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import prefs.VslPrefsManager
import ad.preload.CacheOption
import ads.nativeflow.NativeAdController
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.core.ads.config.NativeConfig
import app.ads.SystemBarsHelper
import java.util.Locale

abstract class CoreFirstOpenActivity : AppCompatActivity() {
    /**
     * Called from attachBaseContext, before onCreate, so implementations must not depend on state
     * set up in onCreate.
     */
    abstract fun getVslPrefsManager(): VslPrefsManager

    abstract fun getLayoutRes(): Int

    abstract fun updateUI(savedInstanceState: Bundle?)

    /**
     * Copies the ad unit, cacheable flag and layout from the config into factory options and
     * builds a controller with this activity. It then applies the config's preload key and flag
     * and a fixed cache option.
     */
    fun buildNativeAd(config: NativeConfig): NativeAdController {
        val adUnitId = config.adUnitId
        val cacheable = config.cacheable
        val layoutId = config.layoutId
        val adOptions = NativeAdFactory.createAdOptions(adUnitId, cacheable, layoutId)
        val adLoader = NativeAdFactory.createNativeAd(this, this, adOptions)
        val preloadKey = config.preloadKey
        val preload = config.preload
        adLoader.setPreloadKey(preloadKey, preload)
        adLoader.setCacheOption(CacheOption(1, false, false))
        return adLoader
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            val localeString = getVslPrefsManager().getLanguageCode()

            // Only the first two hyphen-separated parts are used; a code without a hyphen, such as
            // en, gives a language-only locale.
            val locale = if (localeString.contains("-")) {
                // Handle locales like "zh-TW" or "pt-BR"
                val parts = localeString.split("-")
                Locale(parts[0], parts[1])
            } else Locale(localeString)

            // This changes the process-wide default locale, not only this context's configuration.
            Locale.setDefault(locale)

            val config = Configuration(newBase.resources?.configuration)
            config.setLocale(locale)

            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else {
            super.attachBaseContext(null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int, idName: String): T {
        try {
            return findViewById<T>(id)
        } catch (e: Exception) {
            throw IllegalAccessException("No id $idName for view")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and on API 28 and above the window may
        // draw into display cutouts along the short edges.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val darkModeOption =
            getVslPrefsManager().getSystemBarConfig()
        val navigationBarDarkModeOption =
            getVslPrefsManager().getSystemBarConfig()
        val statusBarDarkModeOption =
            getVslPrefsManager().getSystemBarConfig()

        SystemBarsHelper.updateSystemBars(this, true)

        // The layout is set before updateUI so the subclass can look up its views there, and
        // updateUI receives the saved state to restore from.
        setContentView(getLayoutRes())
        updateUI(savedInstanceState)

        // Consume back presses on this screen
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        val darkModeOption =
            getVslPrefsManager().getSystemBarConfig()
        val navigationBarDarkModeOption =
            getVslPrefsManager().getSystemBarConfig()
        val statusBarDarkModeOption =
            getVslPrefsManager().getSystemBarConfig()

        // System bars are applied again on every focus change, passing false here where onCreate
        // passes true.
        SystemBarsHelper.updateSystemBars(this, false)
    }
}
