/*
 * Parcelable answer row holding string resource ids for a title and optional description, plus
 * whether it is selected.
 */
package com.elrino.firstopen.vsltemplate2.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class VslTemplate2AnswerModel(
    @StringRes val title: Int,
    @StringRes val description: Int?,
    val isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
