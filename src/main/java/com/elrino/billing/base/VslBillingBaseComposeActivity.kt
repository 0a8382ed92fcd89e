package com.elrino.billing.base

import app.holder.n_2
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import c4.b2_2
import c4.c2_2
import c4.d2
import c4.y1
import c4.z1_2
import com.bytedance.sdk.openadsdk.core.RDh.a_2
import app.ads.q6_2
import app.ads.s6_2
import g.m
import k1.l0_2
import k1.t_2

/**
 * Base for portrait, edge-to-edge Compose screens whose system bars are tinted with themeColor.
 */
abstract class VslBillingBaseComposeActivity : ComponentActivity() {
    open var themeColor: Long = t_2.g

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        m.a(this)
        q6_2.a(window, false)

        // Insets controller implementation for the running API level
        val keyboardController = n_2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Picks the insets implementation by API level: 35 and up, 30 to 34, 26 to 29, or below
        // 26. The same choice is repeated in onCreate and onResume.
        val insetsImpl: s6_2 = if (sdkInt >= 35) {
            c2_2(window, keyboardController)
        } else if (sdkInt >= 30) {
            b2_2(window, keyboardController)
        } else if (sdkInt >= 26) {
            z1_2(window, keyboardController)
        } else {
            y1(window, keyboardController)
        }
        insetsImpl.f(1)
        insetsImpl.f(2)
        insetsImpl.d(true)
        insetsImpl.c(true)
        insetsImpl.e()

        // Both bars are first set transparent, then overwritten below with themeColor for the
        // status bar and t_2.g for the navigation bar.
        window.statusBarColor = Color.TRANSPARENT
        window.setNavigationBarColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= 28) {
            a_2.q(window.attributes)
        }

        val insetsController = d2(window, window.decorView)
        insetsController.a.e()
        insetsController.a(1)
        insetsController.a(2)

        // Reads themeColor once so an override is read a single time. The red, green and blue
        // parts are computed but not read later in this method.
        val statusColor = themeColor
        val navigationColor = t_2.g
        themeColor = statusColor
        val argb = l0_2.x(statusColor)
        val red = Color.red(argb)
        val green = Color.green(argb)
        val blue = Color.blue(argb)
        window.statusBarColor = l0_2.x(statusColor)
        window.setNavigationBarColor(l0_2.x(navigationColor))

        val lightBarsKeyboardController = n_2(window.decorView)
        val lightBarsSdkInt = Build.VERSION.SDK_INT
        val lightBarsImpl: s6_2 = if (lightBarsSdkInt >= 35) {
            c2_2(window, lightBarsKeyboardController)
        } else if (lightBarsSdkInt >= 30) {
            b2_2(window, lightBarsKeyboardController)
        } else if (lightBarsSdkInt >= 26) {
            z1_2(window, lightBarsKeyboardController)
        } else {
            y1(window, lightBarsKeyboardController)
        }
        // A fresh insets instance is made only to set d(true) after the bar colors change.
        lightBarsImpl.d(true)

        setContent {
            drawContent(0, currentComposer)
        }
    }

    /**
     * Runs again on every resume so bar settings changed while the activity was away are applied
     * again.
     */
    final override fun onResume() {
        super.onResume()
        val keyboardController = n_2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsImpl: s6_2 = if (sdkInt >= 35) {
            c2_2(window, keyboardController)
        } else if (sdkInt >= 30) {
            b2_2(window, keyboardController)
        } else if (sdkInt >= 26) {
            z1_2(window, keyboardController)
        } else {
            y1(window, keyboardController)
        }
        insetsImpl.a(1)
        insetsImpl.a(2)
        insetsImpl.e()
    }

    /**
     * Subclasses draw the screen here; it is called from setContent with changed set to 0.
     */
    abstract fun drawContent(changed: Int, composer: Composer)
}
