/*
 * Wraps a loaded native ad holder as an AdResult.
 */
package app.splash3

import adresults.NativeAdHolder

data class NativeAd(val nativeAd: NativeAdHolder) : AdResult
