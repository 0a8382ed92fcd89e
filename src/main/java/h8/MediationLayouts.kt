package h8

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter

/**
 * The mediation networks whose native ads get a layout of their own, by adapter class.
 */
enum class MediationLayouts(val adapterClass: Class<*>) {
    /**
     * Adding a network here means adding its mediation adapter class.
     */
    ADMOB(AdMobAdapter::class.java),
    FACEBOOK(FacebookMediationAdapter::class.java),
}
