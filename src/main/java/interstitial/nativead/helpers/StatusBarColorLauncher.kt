/*
 * Switches to the main dispatcher to run StatusBarColorUpdater, so it can be called from any
 * coroutine and returns after the update.
 */
package interstitial.nativead.helpers

import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StatusBarColorLauncher(private val activity: InterstitialNativeAdActivity) {
    // Window changes must run on the main thread
    suspend fun run() {
        withContext(Dispatchers.Main) {
            StatusBarColorUpdater(activity).update()
        }
    }
}
