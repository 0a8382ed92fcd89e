/*
 * Chooses which preloaded native ad key each placement gets, and keeps all of its state in
 * companion-object fields that the whole app shares. requestAdKey finds the placement by name and
 * refuses one already in filledPlacements. It then branches on the placement's current priority
 * and delegates to findAvailableKey. findAvailableKey scans a key list in order, maps each key
 * through PreloadKeyMapper and keeps the first key for which AdManager holds a preloaded ad.
 * highAdKeys, lowAdKeys and the placement sets have to be filled before requests, because with
 * them empty every request yields null.
 */
package com.elrino.firstopen.pelletix.admanager

import ad.preload.AdManager
import android.util.Log
import inventory.AdInventoryBase

class AdInventoryManager(mode: Int) : AdInventoryBase(mode) {

    companion object {
        /**
         * Shared instance built with mode 2 for AdInventoryBase; the selection logic below lives
         * in the companion and does not reference it.
         */
        val instance = AdInventoryManager(2)

        /**
         * Every entry is a key of PreloadKeyMapper.preloadKeyMap, so toPreloadKey resolves each of
         * them to a mapped preload key.
         */
        val highKeyDefaults = listOf(
            "202-lfo2-n-native-high",
            "303-onb3-n-native-high",
            "301-onb1-n-native-high",
            "202-lfo2-n-native-high1",
            "301-onb1-n-native-high1",
            "303-onb3-n-native-high1",
            "303-onb3-n-native-high2",
            "202-lfo2-n-native-high2",
            "301-onb1-n-native-high2",
            "304-onb4-n-native-high",
            "201-lfo1-n-native-high"
        )

        /**
         * Also fully covered by preloadKeyMap; it repeats 201-lfo1-n-native-high, which
         * highKeyDefaults contains as well.
         */
        val lowKeyDefaults = listOf(
            "201-lfo1-n-native-high",
            "201-lfo1-n-native-high1",
            "302-onb2-n-native-high",
            "303-onb3-n-native",
            "201-lfo1-n-native-high2",
            "301-onb1-n-native",
            "202-lfo2-n-native",
            "304-onb4-n-native",
            "302-onb2-n-native",
            "201-lfo1-n-native"
        )

        /**
         * Gives each PlacementName one of the three priorities that requestAdKey branches on, and
         * ONBOARDING_NATIVE_STEP_4 is the only SHARED entry. requestAdKey itself reads
         * placement.currentPriority, not this map.
         */
        val placementPriorities = mapOf(
            PlacementName.AFTER_SPLASH_NATIVE to AdPriority.HIGH,
            PlacementName.LFO1_NATIVE to AdPriority.LOW,
            PlacementName.LFO2_NATIVE to AdPriority.HIGH,
            PlacementName.ONBOARDING_NATIVE_STEP_1 to AdPriority.HIGH,
            PlacementName.ONBOARDING_NATIVE_STEP_2 to AdPriority.LOW,
            PlacementName.ONBOARDING_NATIVE_STEP_3 to AdPriority.HIGH,
            PlacementName.ONBOARDING_NATIVE_STEP_4 to AdPriority.SHARED,
            PlacementName.ONBOARDING_NATIVE_STEP_5 to AdPriority.HIGH,
        )

        /**
         * Returns the chosen key or null. Once a placement passes the lookup and filled checks, it
         * is recorded in filledPlacements whether or not a key was found, so each placement gets
         * one attempt until its map entry is removed.
         */
        fun requestAdKey(targetPlacementName: PlacementName): PrioritizedAdKeyResult? {
            // placements is searched before fallbackPlacements, so a name present in both resolves
            // to the entry in placements.
            val placement = placements.find { it.name == targetPlacementName }
                ?: fallbackPlacements.find { it.name == targetPlacementName }

            if (placement == null) {
                return null
            }

            val placementNameForLogging = placement.toString()
            val priorityForLogic = placement.currentPriority
            Log.i(
                "AdInventoryManager",
                "Requesting ad key for placement: $placementNameForLogging (Priority: $priorityForLogic)"
            )

            // Enforces the one-attempt rule: a placement recorded earlier, even as "Default" after
            // a miss, gets no new key here.
            if (filledPlacements.containsKey(placement)) {
                Log.w(
                    "AdInventoryManager",
                    "Placement $placement has already been filled. No new key."
                )
                return null
            }

            val result = when (priorityForLogic) {
                AdPriority.HIGH -> {
                    Log.d(
                        "AdInventoryManager",
                        "Processing $placement as HIGH priority."
                    )

                    // The after-splash native may only take a HIGH key; every other HIGH placement
                    // falls back to the LOW list when no HIGH key has a preloaded ad.
                    if (placement.name == PlacementName.AFTER_SPLASH_NATIVE) {
                        findAvailableKey(
                            highAdKeys,
                            AdPriority.HIGH,
                            placement
                        )
                    } else {
                        findAvailableKey(
                            highAdKeys,
                            AdPriority.HIGH,
                            placement
                        )
                            ?: findAvailableKey(lowAdKeys, AdPriority.LOW, placement)
                    }
                }
                AdPriority.LOW -> {
                    Log.d(
                        "AdInventoryManager",
                        "Processing $placement as LOW priority."
                    )
                    findAvailableKey(lowAdKeys, AdPriority.LOW, placement)
                }
                AdPriority.SHARED -> {
                    Log.d(
                        "AdInventoryManager",
                        "Processing $placement as SHARED priority."
                    )
                    // Counts the HIGH keys that currently have a preloaded ad, using the same test
                    // as findAvailableKey, to decide whether this SHARED placement may take one.
                    val availableHighKeys = highAdKeys.filter { key ->
                        val preloadKey = PreloadKeyMapper.toPreloadKey(key)
                        val preloadAdResponse =
                            AdManager.getInstance().getPreloadedAds(preloadKey).firstOrNull()
                        preloadAdResponse != null
                    }

                    availableHighKeys.forEach { Log.v("AdInventoryManager", "Preload ad availability for key: '$it'") }

                    val availableHighAdsCount = availableHighKeys.size
                    // Unfilled HIGH placements are those still expected to claim HIGH keys, and
                    // absence from filledPlacements is what counts as unfilled.
                    val unfilledHighPriorityPlacements = placements.filter {
                        it.currentPriority == AdPriority.HIGH && !filledPlacements.containsKey(
                            it
                        )
                    }

                    unfilledHighPriorityPlacements.forEach { Log.v("AdInventoryManager", "Available high priority placement: '$it'") }

                    val remainingUnfilledHighPriPlacements =
                        unfilledHighPriorityPlacements.size - if (priorityForLogic == AdPriority.HIGH && !filledPlacements.containsKey(
                                placement
                            )
                        ) 1 else 0

                    Log.d(
                        "AdInventoryManager",
                        "SHARED logic for $placement: Available HIGH ads: $availableHighAdsCount, Remaining STRICT_HIGH placements: $remainingUnfilledHighPriPlacements"
                    )

                    // HIGH keys are tried only when there are more preloaded HIGH ads than waiting
                    // HIGH placements. With 3 available and 2 waiting, 3 > 2, so the HIGH list
                    // goes first with LOW as fallback. With 2 available and 2 waiting, this SHARED
                    // placement goes straight to the LOW list.
                    if (availableHighAdsCount > remainingUnfilledHighPriPlacements && remainingUnfilledHighPriPlacements >= 0) {
                        Log.d(
                            "AdInventoryManager",
                            "SHARED: Attempting to use HIGH priority list for $placement."
                        )
                        findAvailableKey(
                            highAdKeys,
                            AdPriority.HIGH,
                            placement
                        )
                            ?: (run {
                                Log.d(
                                    "AdInventoryManager",
                                    "SHARED: HIGH priority list exhausted for $placement, trying LOW."
                                )
                                findAvailableKey(lowAdKeys, AdPriority.LOW, placement)
                            })
                    } else {
                        Log.d(
                            "AdInventoryManager",
                            "SHARED: Condition not met for HIGH priority (or not enough high ads), trying LOW priority list for $placement."
                        )
                        findAvailableKey(lowAdKeys, AdPriority.LOW, placement)
                    }
                }
            }

            // On a miss the stored value is the literal "Default", which still marks the placement
            // as filled.
            val localKeyForLogging = result?.localAdKey ?: "Default"
            if (filledPlacements.containsKey(placement)) {
                Log.w(
                    "AdInventoryManager",
                    "Placement $placement was already recorded. Updating to $localKeyForLogging."
                )
            } else {
                Log.i(
                    "AdInventoryManager",
                    "Recording placement $placement as filled with ad key: $localKeyForLogging"
                )
            }
            // Nothing here consumes the preloaded ad, so the same key stays selectable for later
            // placements as long as AdManager still returns an ad for it.
            filledPlacements[placement] = localKeyForLogging
            return result
        }

        /**
         * Scans keyList in order and returns the first key whose mapped preload key has a
         * preloaded ad, or null if none has one or the list is empty. localAdKey in the result
         * holds the mapped preload key, not the keyList entry, and sourceListType echoes
         * sourcePriority.
         */
        fun findAvailableKey(
            keyList: List<String>,
            sourcePriority: AdPriority,
            forPlacement: AdPlacementConfig
        ): PrioritizedAdKeyResult? {
            Log.d(
                "AdInventoryManager",
                "Searching for key in $sourcePriority list for $forPlacement. Key list size: ${keyList.size}"
            )

            var preloadKeyResult: String? = null

            // filter checks every key even though only the first match is used, so each call
            // queries AdManager once per key in the list.
            val availableKeys = keyList.filter { key ->
                val preloadKey = PreloadKeyMapper.toPreloadKey(key)

                val preloadAdResponse =
                    AdManager.getInstance().getPreloadedAds(preloadKey).firstOrNull()
                preloadAdResponse != null
            }

            availableKeys.forEach { Log.v("AdInventoryManager", "Preload ad availability for key '$it'") }

            val firstAvailableKey = availableKeys.firstOrNull()

            if (firstAvailableKey != null) {
                preloadKeyResult = PreloadKeyMapper.toPreloadKey(firstAvailableKey)
                Log.i(
                    "AdInventoryManager",
                    "Found available ad key '$firstAvailableKey' from $sourcePriority list for $forPlacement."
                )

                // Fetched again to read the ad unit id; adUnitId stays null when the response or
                // its adHolder is null.
                val preloadAdResponse =
                    AdManager.getInstance().getPreloadedAds(preloadKeyResult).firstOrNull()

                val adUnitId = preloadAdResponse?.adHolder?.adUnitId


                return PrioritizedAdKeyResult(
                    localAdKey = preloadKeyResult,
                    sourceListType = sourcePriority,
                    adUnitId = adUnitId
                )
            }

            Log.w(
                "AdInventoryManager",
                "No available key found in $sourcePriority list for $forPlacement."
            )
            return null
        }



        /**
         * Both start empty. Until they are assigned, findAvailableKey returns null for every
         * priority and SHARED placements count zero available HIGH ads.
         */
        var highAdKeys: List<String> = emptyList()
        var lowAdKeys: List<String> = emptyList()

        /**
         * Placement configs that requestAdKey resolves by name; fallbackPlacements is consulted
         * only when placements has no match.
         */
        val placements = mutableSetOf<AdPlacementConfig>()
        val fallbackPlacements = mutableSetOf<AdPlacementConfig>()

        /**
         * Maps each placement to the preload key it received, or to "Default". The SHARED branch
         * also reads it to count unfilled HIGH placements.
         */
        val filledPlacements = mutableMapOf<AdPlacementConfig, String>()

        var isInitialized = false
        var isPreloading = false

    }
}
