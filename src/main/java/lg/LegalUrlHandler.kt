package lg

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a terms or privacy link in the browser, from the activity that set it.
 */
class LegalUrlHandler(private val activity: Activity) : (String) -> Unit {
    override fun invoke(url: String) {
        // Any failure, such as no app to open the link, is swallowed; the tap does nothing.
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
