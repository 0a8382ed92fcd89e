/*
 * Turns a MaxError into a listener action that reports a load failure when kind is 0 and a show
 * failure for any other kind.
 */
package ads.banner3

import t7.AdListenerBase as AdLoadListener
import app.core2.AdErrorInfo
import com.applovin.mediation.MaxError

internal class AdErrorAction(
  private val error: MaxError,
  private val kind: Int,
) : (AdLoadListener) -> Unit {
  override fun invoke(listener: AdLoadListener) {
    when (kind) {
      0 -> listener.onAdFailedToLoad(AdErrorInfo(error))
      else -> listener.onAdFailedToShow(AdErrorInfo(error))
    }
  }
}
