/*
 * With keepAlive, shows a cached ad if one is present and otherwise loads; without keepAlive, it
 * always loads.
 */
package ads.nativeflow

internal suspend fun NativeAdController.preloadAd() = if (keepAlive) pollOrAwaitAdNative()?.let { showNativeAd(it) } ?: reloadOrLoad() else reloadOrLoad()
