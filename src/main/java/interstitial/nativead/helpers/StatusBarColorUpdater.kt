/*
 * Sets the status bar to the background color of the first NativeAdView in the ad container, then
 * picks light or dark status-bar icons to contrast with that color.
 */
package interstitial.nativead.helpers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children

import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity
import com.google.android.gms.ads.nativead.NativeAdView

import app.res2.ResIdsNative

internal class StatusBarColorUpdater(private val activity: InterstitialNativeAdActivity) {

    // 設定 statusBarColor
    suspend fun update() {
        val container = activity.findViewById<FrameLayout?>(ResIdsNative.frInterstitialNativeAds)
        val adView = container?.children
            ?.filterIsInstance<NativeAdView>()
            ?.firstOrNull()
        // White is the fallback when the container is missing, it has no NativeAdView child, or
        // the background is not a plain ColorDrawable.
        val bgColor = (adView?.background as? ColorDrawable)?.color ?: Color.WHITE

        val window = activity.window
        // When the color is unchanged, the icon appearance is left as it is.
        if (window.statusBarColor != bgColor) {
            window.statusBarColor = bgColor

            val decor = window.decorView
            val controller = WindowInsetsControllerCompat(window, decor)

            // Brightness is a weighted mix of the color channels (0.299, 0.587, 0.114) scaled to
            // the range 0–1, and darkness is 1 minus that. White gives 0, which is not dark, so
            // the status-bar icons are set to dark. Black gives 1, which is dark, so they are set
            // to light. Any color with brightness at or below 127.5 counts as dark.
            val isDark = (1.0 - (
                0.299 * Color.red(bgColor) +
                0.587 * Color.green(bgColor) +
                0.114 * Color.blue(bgColor)
            ) / 255.0
            ) >= 0.5
            controller.isAppearanceLightStatusBars = !isDark
        }
    }
}
