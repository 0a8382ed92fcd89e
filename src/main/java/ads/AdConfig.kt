package ads

/**
 * The app-wide ad settings: tester mode (test-ad warnings and the FOR_TESTER logs) and revenue
 * tracking.
 */
class AdConfig private constructor() {
    /** Set by tapping the splash image five times; reset each time the splash is set up. */
    var messageTesterEnabled = false

    /** Writes the FOR_TESTER_* logs; tester mode turns it on. */
    var isLogEnabled = false

    /**
     * Made once with the config, so every caller shares the same tracking settings.
     */
    val ecpmTracking = EcpmTracking()

    /**
     * Where paid-ad events go besides Firebase: an Adjust event token (none configured) and
     * whether AppsFlyer gets the revenue.
     */
    class EcpmTracking {
        var adjustConfig: AdjustEventConfig? = null
        var revenueTrackingEnabled = false
    }

    class AdjustEventConfig(val eventToken: String)

    companion object {
        /**
         * Created with the companion, so getInstance always returns this one object.
         */
        private val instance = AdConfig()

        /** The sticker screen's variant; any value but "ABC" and "XYZ" keeps its default. */
        @JvmField
        var type: String = ""

        @JvmStatic
        fun getInstance(): AdConfig = instance
    }
}
