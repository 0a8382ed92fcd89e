package com.elrino.firstopen.pelletix.admanager

import com.elrino.firstopen.core.ads.AdUnitId

/**
 * An app-open ad held by the inventory.
 */
internal class AppOpenSplashAd(
    priority: PositionPriority,
    adUnitId: AdUnitId.AdUnitIdSingle?,
) : AdPlacement(priority, adUnitId)
