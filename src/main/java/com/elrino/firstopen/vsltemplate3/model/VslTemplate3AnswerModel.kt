package com.elrino.firstopen.vsltemplate3.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * Data for create Question answer
 *
 * @param title: the title of answer
 * @param description: the description of answer
 * @param isSelected: check this answer selected?
 *
 */
data class VslTemplate3AnswerModel(
    @StringRes val title: Int,
    @StringRes val description: Int?,
    val isSelected: Boolean,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; description uses a 0/1 presence marker
     * before its value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        // A leading 0 marks a missing description, 1 is followed by its value
        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(description)
        }
        // The boolean is stored as an int, and any value other than 0 reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VslTemplate3AnswerModel> {
        override fun createFromParcel(parcel: Parcel): VslTemplate3AnswerModel {
            return VslTemplate3AnswerModel(parcel)
        }

        override fun newArray(size: Int): Array<VslTemplate3AnswerModel?> {
            return arrayOfNulls(size)
        }
    }
}
