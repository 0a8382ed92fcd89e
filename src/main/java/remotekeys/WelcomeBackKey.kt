package remotekeys

/** Template 1's remote boolean "show_welcome_back": the welcome-back screen on a later open; on by default. */
object WelcomeBackKey : BooleanRemoteKey("show_welcome_back", true)
