package app.util

/** Process-wide switches. */
object AppGlobals {
    /** Debug only: billing shows its test dialog instead of Play's purchase flow. Off in the app. */
    @JvmField
    var testPurchase = false
}
