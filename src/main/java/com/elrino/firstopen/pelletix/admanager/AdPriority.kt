package com.elrino.firstopen.pelletix.admanager

/**
 * Which preloaded keys a placement may take: the high list, the low list, or the high list only
 * while enough high ads are left for the high placements (shared).
 */
enum class AdPriority {
    HIGH,
    LOW,
    /**
     * Shared placements draw on the same high keys as the high placements.
     */
    SHARED,
}
