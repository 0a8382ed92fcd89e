/*
 * Pairs the language list with the current selection, which may be null.
 */
package app.language

import com.elrino.firstopen.core.data.model.FOLanguage

data class LanguageUiState(
    val listLanguage: List<FOLanguage>,
    val languageSelected: FOLanguage?
)
