/*
 * Sets the selected language on the activity's adapter, which must be a LanguageAdapter.
 */
package app.language

import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import language.adapter.LanguageAdapter

class LanguageSelectionUpdater(private val activity: FOCoreLanguageActivity<*>) {

    fun updateLanguage(newValue: FOLanguage?) {
        activity.adapter.value.let {
            it as LanguageAdapter
            // Uses equality, so choosing the same language again skips the redraw, while null is
            // stored like any other value.
            if (it.selectedLanguage != newValue){
                it.selectedLanguage = newValue
                it.notifyDataSetChanged()
            }
        }
    }
}
