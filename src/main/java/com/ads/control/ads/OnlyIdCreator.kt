package com.ads.control.ads

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads an AdUnit.OnlyId back in the order its writeToParcel wrote it: the unit id alone.
 */
class OnlyIdCreator : Parcelable.Creator<AdUnit.OnlyId> {
    /**
     * A null id in the parcel throws at !!.
     */
    override fun createFromParcel(parcel: Parcel): AdUnit.OnlyId = AdUnit.OnlyId(parcel.readString()!!)

    override fun newArray(size: Int): Array<AdUnit.OnlyId?> = arrayOfNulls(size)
}
