/*
 * Holds one selectable language: an optional flag drawable, a display name, and the code that
 * FOLanguage exposes as code. It is passed between components as a Parcelable.
 */
package com.elrino.firstopen.vsltemplate3.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.elrino.firstopen.core.data.model.FOLanguage

data class VslTemplate3LanguageModel(
    @DrawableRes val flag: Int?,
    val languageName: String,
    val languageCode: String,
) : FOLanguage {
    /**
     * Reads fields in the order writeToParcel writes them: the marker int, the flag only when the
     * marker is nonzero, then name and code, with null strings read as empty.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    ) {
    }

    override val code: String
        get() = languageCode

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A leading 0 marks a missing flag, 1 is followed by its value
        if (flag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flag)
        }
        parcel.writeString(languageName)
        parcel.writeString(languageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VslTemplate3LanguageModel> {
        override fun createFromParcel(parcel: Parcel): VslTemplate3LanguageModel {
            return VslTemplate3LanguageModel(parcel)
        }

        override fun newArray(size: Int): Array<VslTemplate3LanguageModel?> {
            return arrayOfNulls(size)
        }
    }
}
