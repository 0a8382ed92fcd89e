package remotekeys

/** Template 1's remote boolean "show_reopen_inter": an interstitial on reopening the app; on by default. */
object ReopenInterKey : BooleanRemoteKey("show_reopen_inter", true)
