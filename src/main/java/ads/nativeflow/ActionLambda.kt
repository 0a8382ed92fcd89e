package ads.nativeflow

import t7.AdListenerBase

/**
 * An ad event handed to each listener of a list: 2 and 13 a load, 11 an impression, 12 a click.
 */
class ActionLambda(private val code: Int) : (AdListenerBase) -> Unit {
    override fun invoke(listener: AdListenerBase) {
        // Any code but 11 or 12 counts as a load, not only 2 and 13.
        when (code) {
            11 -> listener.onAdImpression()
            12 -> listener.onAdClicked()
            else -> listener.onAdLoaded()
        }
    }
}
