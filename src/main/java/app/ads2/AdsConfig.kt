package app.ads2

/**
 * Whether an app-open ad may show now: not over a full-screen ad, not right after an ad click,
 * and not over the screens that turned it off.
 */
class AdsConfig private constructor() {
    var isFullScreenAdShowing = false
    var skipNextAppOpen = false
    var isAppOpenBlocked = false
    /**
     * A set, so adding the same screen twice changes nothing; screens are matched by exact class.
     */
    val disabledActivities = mutableSetOf<Class<*>>()

    fun disableAppResumeWithActivity(activityClass: Class<*>) {
        disabledActivities.add(activityClass)
    }

    companion object {
        private val instance = AdsConfig()

        @JvmStatic
        fun getInstance(): AdsConfig = instance
    }
}
