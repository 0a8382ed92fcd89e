/*
 * Receives the Google Play install referrer through Adjust's listener and reports it to Firebase
 * analytics, and separately serves raw resources as AssetFileDescriptors to the loading framework
 * it implements. A successful read logs the referrer and version, then marks the work as done in
 * shared preferences; a failure logs only an event and leaves that mark unset. For loading,
 * createResourceLoader gives AssetLoader this same object as its decoder, which pairs loadResource
 * with releaseResource.
 */
package app.tracking

import analytics.FirebaseAnalyticsHolder
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.util.Log
import com.adjust.sdk.GooglePlayInstallReferrerDetails
import com.adjust.sdk.OnGooglePlayInstallReferrerReadListener
import util.BundleUtils

// ============================================================
// Install Referrer tracking + raw resource loader
// ============================================================
class InstallReferrerTracker(
    private val context: Context,
) : LoaderFactory, ResourceDecoder, OnGooglePlayInstallReferrerReadListener {

    override fun onFail(reason: String?) {
        FirebaseAnalyticsHolder.logEvent(null, "tracking_install_fail")
    }

    override fun onInstallReferrerRead(referrerDetails: GooglePlayInstallReferrerDetails) {
        Log.i("InstallReferrer", "onInstallReferrerRead: ${referrerDetails.installReferrer}")
        Log.i("InstallReferrer", "onInstallReferrerRead: ${referrerDetails.installVersion}")
        val bundle = BundleUtils.newBundle().apply {
            putString("referrer", referrerDetails.installReferrer)
            putString("version", referrerDetails.installVersion)
        }
        FirebaseAnalyticsHolder.logEvent(bundle, "tracking_install_adjust")
        // The done flag is written only here, after the event is logged; apply() saves it
        // asynchronously.
        context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit()
            .putBoolean("TRACKING_INSTALL_REFERRER_DONE", true)
            .apply()
    }

    override fun createResourceLoader(loadRequest: LoadRequest): Loader {
        return AssetLoader(context, this)
    }

    override fun getResourceClass(): Class<*> = AssetFileDescriptor::class.java

    override fun loadResource(
        resId: Int, theme: Resources.Theme?, resources: Resources
    ): Any? {
        return resources.openRawResourceFd(resId)
    }

    /**
     * Closes the descriptor opened by loadResource; the cast throws on null or on any other type.
     */
    override fun releaseResource(resource: Any?) {
        (resource as AssetFileDescriptor).close()
    }
}
