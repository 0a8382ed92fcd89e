package com.elrino.firstopen.pelletix.admanager

/**
 * Data class để lưu config cho từng loại
 */
data class AdPlacementConfig(
    val name: PlacementName,
    val currentPriority: AdPriority,
)
