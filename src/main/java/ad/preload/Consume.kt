/*
 * A PreloadState variant that carries one NativeAdHolder as its payload.
 */
package ad.preload

import v7.NativeAdHolder

data class Consume(val apNativeAd: NativeAdHolder) : PreloadState()
