/*
 * Holds ad targeting keywords and key/value pairs and moves them across a Parcel. writeToParcel
 * and CREATOR must use the same field order: the keyword list, the pair count, then keys and
 * values in turn. equals and hashCode compare by content.
 */
package com.ads.control.admob

import android.os.Parcel
import android.os.Parcelable

class AdRequestParam(
    val keyword: ArrayList<String>,
    val keyValue: LinkedHashMap<String, String>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(keyword)
        parcel.writeInt(keyValue.size)
        // Pairs go out in the map's insertion order, so for {a=1, b=2} the parcel holds 2, "a",
        // "1", "b", "2".
        keyValue.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequestParam) return false
        if (keyword != other.keyword) return false
        // Map equality ignores entry order, and so does the map hash used below, so equals and
        // hashCode stay consistent.
        if (keyValue != other.keyValue) return false
        return true
    }

    override fun hashCode(): Int {
        var result = keyword.hashCode()
        result = 31 * result + keyValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdRequestParam(keyword=$keyword, keyValue=$keyValue)"
    }

    companion object {
        // Reads back what writeToParcel wrote: the keywords, the map size, then each key and value.
        @JvmField
        val CREATOR: Parcelable.Creator<AdRequestParam> = object : Parcelable.Creator<AdRequestParam> {
            override fun createFromParcel(parcel: Parcel): AdRequestParam {
                // A null list read back becomes an empty list.
                val keywords = parcel.createStringArrayList() ?: arrayListOf()
                val map = LinkedHashMap<String, String>()
                repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readString()!! }
                return AdRequestParam(keywords, map)
            }

            override fun newArray(size: Int): Array<AdRequestParam?> = arrayOfNulls(size)
        }
    }
}
