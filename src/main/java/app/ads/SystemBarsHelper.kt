package app.ads

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The status and navigation bars of a screen: their colours, dark or light icons, hiding them, and
 * the space they take.
 */
object SystemBarsHelper {
    private fun controller(activity: Activity) =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    /** A dark bar gets light icons and a light bar dark ones. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int, isDark: Boolean) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        controller(activity).isAppearanceLightStatusBars = !isDark
    }

    @JvmStatic
    fun setSystemBarColor(activity: Activity, colorRes: Int, isDark: Boolean) {
        // One colour for both bars, and the icons of both follow isDark.
        val color = ContextCompat.getColor(activity, colorRes)
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
        setDarkTheme(activity, isDark)
    }

    @JvmStatic
    fun setDarkTheme(activity: Activity, isDark: Boolean) {
        controller(activity).apply {
            isAppearanceLightStatusBars = !isDark
            isAppearanceLightNavigationBars = !isDark
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimension(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = systemDimension(context, "navigation_bar_height")

    private fun systemDimension(context: Context, name: String): Int {
        // Read from the platform's resources rather than the window insets, so this is the system
        // default size even where a bar is hidden.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // getIdentifier gives 0 when the dimension does not exist, so a missing bar reads as
        // height 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun setSystemBarsHidden(activity: Activity, hidden: Boolean) {
        val controller = controller(activity)
        if (hidden) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
    }

    /** Hidden bars come back for a moment on a swipe from the edge. */
    @JvmStatic
    fun setImmersive(activity: Activity, immersive: Boolean) {
        // The swipe behaviour is set on every call, both when entering and when leaving immersive
        // mode.
        controller(activity).systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        setSystemBarsHidden(activity, immersive)
    }

    /**
     * The first-open screens draw under transparent bars, with icons that suit the day or night
     * theme; created is true when the screen is set up and false when its window regains focus.
     */
    @JvmStatic
    fun updateSystemBars(activity: Activity, created: Boolean) {
        // Colours are set only on creation; a focus regain refreshes only the icon appearance.
        if (created) {
            activity.window.statusBarColor = Color.TRANSPARENT
            activity.window.navigationBarColor = Color.TRANSPARENT
        }
        // Read from the current configuration, so a day or night switch is picked up on the next
        // call.
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        setDarkTheme(activity, night)
    }
}
