/*
 * Copies keywords and key-value targeting from an optional AdRequestParam onto an AdMob
 * AdRequest.Builder, then logs them for testers. Non-empty keywords become request keywords.
 * Entries with non-empty values go in twice, as custom targeting and as AdMobAdapter network
 * extras. A null param leaves the builder untouched.
 */
package app.ads2

import android.os.Bundle
import android.util.Log
import com.ads.control.admob.AdRequestParam
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import ads.AdConfig
import java.util.Locale

object AdRequestUtils {
    @JvmField
    val keywords = listOf<String>(
        "AI art",
        "photo editing",
        "image generator",
        "productivity",
        "document scan"
    )

    @JvmStatic
    fun addRequestParams(adRequestBuilder: AdRequest.Builder, adRequestBuild: AdRequestParam?, tag: String?) {
        if (adRequestBuild != null) {
            // Empty keywords are dropped, and the rest are added in list order.
            val listKeyWord =
                adRequestBuild.keyword.filter {
                    it.isNotEmpty()
                }
            listKeyWord.forEach {
                adRequestBuilder.addKeyword(it)
            }
            val keyValue =
                adRequestBuild.keyValue.filter { it.value.isNotEmpty() }
            keyValue.forEach {
                adRequestBuilder.addCustomTargeting(it.key, it.value)
            }
            // The extras bundle is attached even when no entry survives the filter, so an empty
            // bundle can be sent.
            val customTargeting = Bundle()
            adRequestBuild.keyValue.entries.filter { it.value.isNotEmpty() }
                .forEach {
                    customTargeting.putString(it.key, it.value)
                }
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                customTargeting
            )
            // The log reads the unfiltered lists, so dropped empty values still show. For example,
            // keywords ["art", ""] log as "keyword:art,".
            var log = "[" + tag + "] ==> keyword:" + adRequestBuild.keyword.joinToString(",")
            if (adRequestBuild.keyValue.isNotEmpty()) {
                log += "\nkeyValue:" + adRequestBuild.keyValue.entries.joinToString(",") {
                    "{key:${it.key},value:${it.value}}"
                }
            }
            // Only logged for tester builds
            if (AdConfig.getInstance().isLogEnabled) {
                Log.i("FOR_TESTER_KEY_WORD".uppercase(Locale.ROOT), log)
            }
        }
    }
}
