/*
 * Describes a native ad placement and adds the preload key used when its ad is loaded.
 */
package com.elrino.firstopen.pelletix.admanager

import com.elrino.firstopen.core.ads.AdUnitId

internal class NativePlacement(
    priority: PositionPriority,
    nativeAdId: AdUnitId.AdUnitIdSingle?,
    val preloadKey: String,
) : AdPlacement(priority, nativeAdId)
