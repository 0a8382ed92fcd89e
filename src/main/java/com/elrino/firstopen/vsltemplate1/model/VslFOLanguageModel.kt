/*
 * Holds one selectable language (display name, optional flag int, code) as an FOLanguage that can
 * be written to a Parcel. Its code property simply returns languageCode. Equality and hashing both
 * use all three fields, and CREATOR reads back field for field what writeToParcel writes.
 */
package com.elrino.firstopen.vsltemplate1.model

import android.os.Parcel
import android.os.Parcelable
import com.elrino.firstopen.core.data.model.FOLanguage

class VslFOLanguageModel(
    val languageName: String,
    val flag: Int?,
    val languageCode: String
) : FOLanguage {
    override val code: String get() {
        return languageCode
    }

    /**
     * Combines flag, name and code with the multiply-by-31 scheme. A null flag contributes 0, so
     * objects that are equal under equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = flag?.hashCode() ?: 0
        result = result * 31 + languageName.hashCode()
        result = result * 31 + languageCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "VslFOLanguageModel(flag=$flag, languageName=$languageName, languageCode=$languageCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true only for another VslFOLanguageModel with the same flag, name and code. Two null
     * flags count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VslFOLanguageModel) {
            return false
        }
        if (flag != other.flag) {
            return false
        }
        if (languageName != other.languageName) {
            return false
        }
        if (languageCode != other.languageCode) {
            return false
        }
        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing flag, a leading 1 is followed by the flag
        if (flag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(flag)
        }
        dest.writeString(languageName)
        dest.writeString(languageCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VslFOLanguageModel> = object : Parcelable.Creator<VslFOLanguageModel> {
            // Reads what writeToParcel writes: the presence int, the flag when present, the name, the code.
            override fun createFromParcel(parcel: Parcel): VslFOLanguageModel {
                val flag = if (parcel.readInt() != 0) parcel.readInt() else null
                // A null string read from the parcel becomes an empty name or code, because the
                // constructor takes non-null strings. The name is read before the code, matching
                // the order in which they were written.
                return VslFOLanguageModel(parcel.readString() ?: "", flag, parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<VslFOLanguageModel?> = arrayOfNulls(size)
        }
    }
}
