package com.ads.control.ads

import android.os.Parcel
import android.os.Parcelable
import com.ads.control.admob.AdRequestParam

/**
 * Reads an AdUnit.IdWithAdRequest back in the order its writeToParcel wrote it: the unit id, then
 * the request parameters.
 */
class IdWithAdRequestCreator : Parcelable.Creator<AdUnit.IdWithAdRequest> {
    override fun createFromParcel(parcel: Parcel): AdUnit.IdWithAdRequest {
        // Reads must follow writeToParcel's order. A null id or param throws at !!.
        val adUnitId = parcel.readString()!!
        val param = parcel.readParcelable<AdRequestParam>(AdRequestParam::class.java.classLoader)!!
        // The constructor takes the param first, unlike the parcel order.
        return AdUnit.IdWithAdRequest(param, adUnitId)
    }

    override fun newArray(size: Int): Array<AdUnit.IdWithAdRequest?> = arrayOfNulls(size)
}
