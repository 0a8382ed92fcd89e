package remotekeys

/** Template 1's remote boolean "show_language_inter_all_ids": the language interstitial loads every id, not only one; off by default. */
object LanguageInterAllIdsKey : BooleanRemoteKey("show_language_inter_all_ids", false)
