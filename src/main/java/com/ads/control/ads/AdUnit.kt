/*
 * Describes which ad to load: either a bare ad unit id or an id paired with request parameters.
 * Each subclass writes its own fields to a Parcel and exposes a CREATOR for reading them back.
 */
package com.ads.control.ads

import android.os.Parcel
import android.os.Parcelable
import com.ads.control.admob.AdRequestParam

sealed class AdUnit : Parcelable {
    data class OnlyId(val adUnitId: String) : AdUnit() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(adUnitId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OnlyId> = OnlyIdCreator()
        }
    }

    data class IdWithAdRequest(val adRequestParam: AdRequestParam, val adUnitId: String) :
        AdUnit() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The id is written first and the parameters second, so a reader must take them in the
            // same order.
            parcel.writeString(adUnitId)
            parcel.writeParcelable(adRequestParam, flags)
        }

        /**
         * Uses the same two properties that the generated equals compares, so equal instances hash
         * alike.
         */
        override fun hashCode(): Int = adUnitId.hashCode() * 31 + adRequestParam.hashCode()

        override fun toString(): String =
            "IdWithAdRequest(adUnitId=$adUnitId, adRequestParam=$adRequestParam)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdWithAdRequest> = IdWithAdRequestCreator()
        }
    }
}
