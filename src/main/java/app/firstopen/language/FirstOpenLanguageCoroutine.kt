/*
 * Suspends until the LanguageRequest flow built from the activity's read-only state emits its
 * first value, then discards that value.
 */
package app.firstopen.language

import db.LanguageRequest
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language1Activity
import kotlinx.coroutines.flow.first

internal class FirstOpenLanguageCoroutine(
    private val activity: VslTemplate2Language1Activity
) {
    suspend fun execute() {
        LanguageRequest(activity.getReadOnlyState()).first()
    }
}
