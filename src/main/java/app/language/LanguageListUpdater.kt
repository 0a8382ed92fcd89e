/*
 * Replaces the language list on the activity's adapter and redraws it. The adapter must be a
 * LanguageAdapter, or the cast throws.
 */
package app.language

import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import language.adapter.LanguageAdapter

class LanguageListUpdater(private val activity: FOCoreLanguageActivity<*>) {

    fun updateLanguages(listLanguage: List<FOLanguage>) {
        activity.adapter.value.let {
            it as LanguageAdapter
            it.languages = listLanguage
            // Redraws everything on each call, even when the list is unchanged.
            it.notifyDataSetChanged()
        }
    }

}
