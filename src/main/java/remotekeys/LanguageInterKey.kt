package remotekeys

/** Template 1's remote boolean "show_language_inter": an interstitial after the language screen; on by default. */
object LanguageInterKey : BooleanRemoteKey("show_language_inter", true)
