package com.elrino.firstopen.core.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One to three AdMob unit ids for one ad slot, tried from the highest floor down to the all-price
 * unit.
 */
sealed class AdUnitId : Parcelable {
    /**
     * Parcelable, so a slot's ids can be put in a Bundle or Intent for the screen that shows them.
     */
    @Parcelize
    data class AdUnitIdSingle(val adUnitId: String) : AdUnitId()

    @Parcelize
    data class AdUnitIdDouble(val highFloorAdUnitId: String, val lowFloorAdUnitId: String) : AdUnitId()

    @Parcelize
    data class AdUnitIdTriple(
        val highFloorAdUnitId: String,
        val floorAdUnitId: String,
        val lowFloorAdUnitId: String,
    ) : AdUnitId()
}
