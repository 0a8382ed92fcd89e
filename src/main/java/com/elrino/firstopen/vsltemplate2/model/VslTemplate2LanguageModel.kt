/*
 * Parcelable language entry with an optional flag drawable and a display name, whose FOLanguage
 * code is just languageCode.
 */
package com.elrino.firstopen.vsltemplate2.model

import androidx.annotation.DrawableRes
import com.elrino.firstopen.core.data.model.FOLanguage
import kotlinx.parcelize.Parcelize

@Parcelize
data class VslTemplate2LanguageModel(
    @DrawableRes val flag: Int?,
    val languageName: String,
    val languageCode: String
) : FOLanguage {
    override val code: String get() = languageCode

    override fun describeContents(): Int {
        return 0
    }
}
