package app.ads2

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import ads.AdConfig
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableAllAds
import com.ads.control.admob.AdRequestParam
import com.google.android.gms.ads.AdRequest

/**
 * Builds the app's ad requests and keeps the full-screen ad state: the loading dialog and the
 * count of shows that leads to it.
 */
class AdsManager private constructor() {
    var showCount = 0
    var dialog: Dialog? = null

    /** Ads are on unless the remote master switch turns them off. */
    val isEnabled: Boolean get() = AdConfigKeys.defaults.readBoolean(EnableAllAds.INSTANCE)

    fun buildAdRequest(param: AdRequestParam?, adUnitId: String): AdRequest {
        // A new builder for each call, so requests share no state.
        val builder = AdRequest.Builder()
        AdRequestUtils.addRequestParams(builder, param, adUnitId)
        return builder.build()
    }

    companion object {
        /**
         * One instance for the whole process, created when the companion is first used.
         */
        private val instance = AdsManager()

        @JvmStatic
        fun getInstance(): AdsManager = instance

        /** A test unit id marks this device as a test device; the log says so. */
        @JvmStatic
        fun setTestDevice(context: Context, kind: Int, adUnitId: String) {
            // Only writes this log line; context is not read.
            Log.i("AdsManager", "test ad unit $adUnitId (kind $kind): this device serves test ads")
        }

        /** In tester mode, a toast says that a test ad unit id is in use. */
        @JvmStatic
        fun showAdWarning(context: Context, kind: Int, adUnitId: String) {
            // Outside tester mode nothing is shown; the id appears exactly as given.
            if (AdConfig.getInstance().messageTesterEnabled) {
                Toast.makeText(context, "Test ad unit id: $adUnitId", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
