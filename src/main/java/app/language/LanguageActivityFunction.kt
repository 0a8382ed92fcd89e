/*
 * Zero-argument function object that runs one of two calls on a language activity, chosen by
 * apiCall. A value of 0 returns the activity's adapter. Any other value builds a native ad from
 * the activity's native config, applies its preload key and a cache option, and returns the ad.
 */
package app.language

import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import ads.mediation.LayoutMediation
import ad.preload.CacheOption

class LanguageActivityFunction(
    private val activity: FOCoreLanguageActivity<*>,
    private val apiCall: Int
) : () -> Any?{
    override fun invoke(): Any? {
        return when (apiCall){
            0->{
                activity.createAdapter()
            }
            else ->{
                // With no native config, null is returned and no ad is built.
                val nativeConfig = activity.getNativeConfig() ?: return null
                NativeAdFactory.createNativeAd(activity, activity, NativeAdFactory.createAdOptions(nativeConfig.adUnitId, nativeConfig.cacheable, nativeConfig.layoutId).apply {
                    val limit = nativeConfig.limit
                    // Only a non-null limit adds pending items, as a single LayoutMediation.
                    if (limit != null){
                        pendingItems = listOf(LayoutMediation(limit))
                    }
                }).apply {
                    setPreloadKey(nativeConfig.preloadKey, nativeConfig.preload)
                    setCacheOption(CacheOption(1, false, false))
                }
            }
        }
    }
}
