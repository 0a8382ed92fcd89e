/*
 * Wraps an interstitial ad unit config as an AdResult.
 */
package app.splash3

import adresults.AdUnitConfig

data class InterstitialAd(val interstitialResult: AdUnitConfig) : AdResult
