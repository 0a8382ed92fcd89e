package remotekeys

/** Template 1's remote boolean "show_reopen_native": a native on reopening the app; on by default. */
object ReopenNativeKey : BooleanRemoteKey("show_reopen_native", true)
