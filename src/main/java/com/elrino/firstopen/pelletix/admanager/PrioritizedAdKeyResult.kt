/*
 * Result of findAvailableKey: chosen preload key, source list priority, optional ad unit id.
 */
package com.elrino.firstopen.pelletix.admanager

data class PrioritizedAdKeyResult(
    val localAdKey: String,
    val sourceListType: AdPriority,
    val adUnitId: String? // If applicable
)
