package connectivity.guard

/**
 * The config switches a ReloadGuard consults before loading an ad and before loading it again.
 */
interface GuardConfig {
    /**
     * Consulted before the first load. isReloadEnabled is consulted before each later load.
     */
    fun isLoadEnabled(): Boolean

    fun isReloadEnabled(): Boolean
}
