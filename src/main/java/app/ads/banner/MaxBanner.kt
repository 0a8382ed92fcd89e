/*
 * Holds an AppLovin MaxAdView with its ad unit id, and exposes it as the response's view.
 */
package app.ads.banner

import android.view.View
import ads.AdResponse
import com.applovin.mediation.ads.MaxAdView

data class MaxBanner(val adView: MaxAdView, override val adUnitId: String) : AdResponse(adView, 9) {
  override val view: View
    get() = adView

  override fun toString(): String = "Max(adView=$adView, adUnitId=$adUnitId)"
}
