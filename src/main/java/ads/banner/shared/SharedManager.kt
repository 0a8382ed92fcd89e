package ads.banner.shared

/**
 * The one banner manager all banner controllers share, created by the first of them.
 */
class SharedManager {
    companion object {
        /**
         * Held while instance is checked and set, so two controllers cannot make two managers.
         */
        val lock = Any()
        /**
         * Null until the first banner controller creates it.
         */
        var instance: SharedManager? = null
    }
}
