package com.ads.control.helper.adnative.params

import app.core2.AdErrorInfo
import h8.NativeLoadResult

/**
 * Object representing possible native ad loading results
 */
object NativeResult {
    /**
     * Data class representing a failed native ad load result
     *
     * @property adUnitId Ad unit ID that failed to load
     */
    data class FailToLoad(val error: AdErrorInfo?, val adUnitId: String?) : Exception(error?.message),
        NativeLoadResult {
        /**
         * Falls back to "error" when there is no error or its message is null.
         */
        override fun toString(): String {
            return "FailToLoad(${this.error?.message ?: "error"})"
        }
    }
}
