package com.elrino.firstopen.core.ads

import android.content.Context
import ads.config.AdUnitConfig
import ads.interstitial.loadInterstitial
import com.elrino.firstopen.pelletix.admanager.PositionPriority

/**
 * Loads a splash interstitial from its units, the highest floor first, and gives the first one
 * that loads; null when none does.
 */
object InterstitialAdLoader {
    suspend fun loadInterstitial(context: Context, adUnitId: AdUnitId): AdUnitConfig? {
        // The list order is the try order, from the highest floor down to the all-price unit.
        val ids = when (adUnitId) {
            is AdUnitId.AdUnitIdSingle -> listOf(adUnitId.adUnitId)
            is AdUnitId.AdUnitIdDouble -> listOf(adUnitId.highFloorAdUnitId, adUnitId.lowFloorAdUnitId)
            is AdUnitId.AdUnitIdTriple -> listOf(adUnitId.highFloorAdUnitId, adUnitId.floorAdUnitId, adUnitId.lowFloorAdUnitId)
        }
        // The units are tried one after another, each only after the one before gave nothing. The
        // loop stops at the first that loads.
        for (id in ids) {
            val loaded = loadInterstitial(context, id, PositionPriority.NORMAL) as AdUnitConfig?
            if (loaded != null) return loaded
        }
        // Every unit failed. The list is never empty, since each kind holds at least one id.
        return null
    }
}
