package ads

import android.view.View

/**
 * A loaded banner of some network: its view and its unit id; kind 9 marks a banner.
 */
abstract class AdResponse(private val adView: View, private val kind: Int) {
    /**
     * The banner's view, as given by the network subclass.
     */
    abstract val view: View
    abstract val adUnitId: String
}
