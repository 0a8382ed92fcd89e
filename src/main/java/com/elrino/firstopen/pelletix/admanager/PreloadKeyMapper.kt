/*
 * Translates the dash-separated ad keys used by the inventory lists into the preload keys that
 * AdManager stores ads under. It does this through one fixed map held in a companion object. The
 * class is abstract and has no instance members, so all callers go through the companion.
 */
package com.elrino.firstopen.pelletix.admanager

abstract class PreloadKeyMapper {


    companion object {


        /**
         * A fixed one-to-one table from each ad key to its preload key, and lookups are exact
         * string matches.
         */
        val preloadKeyMap = mapOf(
            "201-lfo1-n-native" to "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            "201-lfo1-n-native-high" to "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
            "201-lfo1-n-native-high1" to "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
            "201-lfo1-n-native-high2" to "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",
            "202-lfo2-n-native" to "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
            "202-lfo2-n-native-high" to "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
            "202-lfo2-n-native-high1" to "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
            "202-lfo2-n-native-high2" to "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",
            "301-onb1-n-native" to "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE",
            "301-onb1-n-native-high" to "PRELOAD_KEY_NATIVE_OB1_2FLOOR",
            "301-onb1-n-native-high1" to "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1",
            "301-onb1-n-native-high2" to "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2",
            "302-onb2-n-native" to "PRELOAD_KEY_OB2_ALL_PRICE",
            "302-onb2-n-native-high" to "PRELOAD_KEY_OB2_2FLOOR",
            "303-onb3-n-native" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE",
            "303-onb3-n-native-high" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
            "303-onb3-n-native-high1" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1",
            "303-onb3-n-native-high2" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",
            "304-onb4-n-native" to "PRELOAD_KEY_OB4_ALL_PRICE",
            "304-onb4-n-native-high" to "PRELOAD_KEY_OB4_2FLOOR"
        )

        /**
         * Accepts null or unknown keys and returns the fallback string instead of throwing, so
         * callers always receive a non-null String.
         */
        fun toPreloadKey(adKey: String?): String {
            return preloadKeyMap[adKey] ?: ""
        }

    }

}
