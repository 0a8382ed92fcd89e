package com.elrino.billing.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.ui.graphics.Color as t_2

/**
 * Base for portrait, edge-to-edge Compose screens whose system bars are tinted with themeColor.
 */
abstract class VslBillingBaseComposeActivity : ComponentActivity() {
    open var themeColor: Long = t_2.Transparent.value.toLong()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Insets controller for the running API level (the compat controller picks the
        // implementation by API level); a controller is made again in onResume.
        val insetsImpl = WindowInsetsControllerCompat(window, window.decorView)
        insetsImpl.show(WindowInsetsCompat.Type.statusBars())
        insetsImpl.show(WindowInsetsCompat.Type.navigationBars())
        insetsImpl.isAppearanceLightStatusBars = true
        insetsImpl.isAppearanceLightNavigationBars = true
        insetsImpl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Both bars are first set transparent, then overwritten below with themeColor for the
        // status bar and transparent for the navigation bar.
        window.statusBarColor = Color.TRANSPARENT
        window.setNavigationBarColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.statusBars())
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())

        // Reads themeColor once so an override is read a single time. The red, green and blue
        // parts are computed but not read later in this method.
        val statusColor = themeColor
        val navigationColor = t_2.Transparent
        themeColor = statusColor
        val argb = t_2(statusColor.toULong()).toArgb()
        val red = Color.red(argb)
        val green = Color.green(argb)
        val blue = Color.blue(argb)
        window.statusBarColor = t_2(statusColor.toULong()).toArgb()
        window.setNavigationBarColor(navigationColor.toArgb())

        val lightBarsImpl = WindowInsetsControllerCompat(window, window.decorView)
        // A fresh insets instance is made only to set light status bars after the bar colors change.
        lightBarsImpl.isAppearanceLightStatusBars = true

        setContent {
            DrawContent()
        }
    }

    /**
     * Runs again on every resume so bar settings changed while the activity was away are applied
     * again.
     */
    final override fun onResume() {
        super.onResume()
        val insetsImpl = WindowInsetsControllerCompat(window, window.decorView)
        insetsImpl.hide(WindowInsetsCompat.Type.statusBars())
        insetsImpl.hide(WindowInsetsCompat.Type.navigationBars())
        insetsImpl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Subclasses draw the screen here; it is called from setContent.
     */
    @Composable
    abstract fun DrawContent()
}
