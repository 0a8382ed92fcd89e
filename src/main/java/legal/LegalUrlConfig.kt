package legal

/**
 * Hooks through which the shared sub-screens (the paywall, the full-screen native pages) hand
 * control back to the first-open screen that opened them.
 */
object LegalUrlConfig {
    /** Takes the source of the sub-screen once it is left. */
    var subScreenCallback: ((String) -> Unit)? = null

    /** Set by the onboarding screen: goes back from a sub-screen to it. */
    var backDispatcher: (() -> Unit)? = null

    /** Set by the inventory's full-screen native screen: closes it. */
    var callback: Any? = null

    /** Opens a terms or privacy link for the screen that set it. */
    var urlHandler: ((String) -> Unit)? = null

    /** The config cached by the last template; cleared when the flow hands over to the app. */
    var cached: Any? = null
}
