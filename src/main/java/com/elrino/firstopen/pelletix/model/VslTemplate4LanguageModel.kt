/*
 * Parcelable language entry with an optional Int flag; code returns languageCode to satisfy
 * FOLanguage.
 */
package com.elrino.firstopen.pelletix.model

import com.elrino.firstopen.core.data.model.FOLanguage
import kotlinx.parcelize.Parcelize

@Parcelize
data class VslTemplate4LanguageModel(
    val flag: Int?,
    val languageName: String,
    val languageCode: String,
) : FOLanguage {
    override val code: String
        get() = languageCode
}
