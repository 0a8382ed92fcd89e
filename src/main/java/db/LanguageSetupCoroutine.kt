/*
 * Collects the activity's readOnlyState through a LanguageRequest built with argument 0,
 * suspending until that collection ends.
 */
package db

import com.elrino.firstopen.vsltemplate1.language.VslFOLanguage1Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class LanguageSetupCoroutine(val activity: VslFOLanguage1Activity) {
    suspend operator fun invoke(scope: CoroutineScope) =
        LanguageRequest(activity.readOnlyState, 0).collect()
}
