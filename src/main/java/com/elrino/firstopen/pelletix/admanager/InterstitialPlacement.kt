/*
 * Pairs a priority with an interstitial ad config and builds the base class's single ad unit id
 * from that config's adUnitId.
 */
package com.elrino.firstopen.pelletix.admanager

import com.elrino.firstopen.core.ads.AdUnitId
import ads.config.AdUnitConfig

internal class InterstitialPlacement(
    override val priority: PositionPriority,
    val interstitialAd: AdUnitConfig,
) : AdPlacement(priority, AdUnitId.AdUnitIdSingle(interstitialAd.adUnitId))
