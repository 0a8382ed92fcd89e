/*
 * Acts as a no-argument function that returns the preload value for the interstitial activity,
 * with mode choosing where that value comes from.
 */
package interstitial.nativead.helpers

import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity

import ads.nativeflow.NativeAdRequest
import interstitial.InterstitialNativeStore

class PreloadAdSupplier(
    @JvmField val activity: InterstitialNativeAdActivity,
    @JvmField val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val activity = activity
        return when (mode) {
            // Mode 0 reads the intent extra, and !! throws if the extra is absent. Any other mode
            // looks up adKey in the store and yields null when the key has no entry.
            0 -> activity.intent.getStringExtra("NATIVE_PRELOAD_KEY")!!
            else -> InterstitialNativeStore.nativeAds[activity.adKey] as NativeAdRequest?
        }
    }
}
