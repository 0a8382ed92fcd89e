/*
 * Suspends until an interstitial load ends, resuming through an InterstitialLoadListener wrapped
 * in AdLoadCallbackImpl. An id in the test list first registers a test device. While billing is
 * acknowledging, or once this id's stored value reaches 100, no request is made and onNoAd is
 * called. Otherwise the request is logged and InterstitialAd.load runs.
 */
package ads.interstitial

import android.content.Context
import com.elrino.firstopen.pelletix.admanager.PositionPriority
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.yb0
import d8.AdType
import app.ads.AdEventLogger
import app.res2.R
import billing.BillingManager
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ads2.AdsManager
import ads.AdConfig
import ads.callback.AdLoadCallbackImpl
import ads.config.AdUnitConfig

suspend fun loadInterstitial(context: Context, id: String, adConfig: PositionPriority): Any? =
  suspendCancellableCoroutine { continuation ->
    val fCache = AdConfig.getInstance()
    val callback = InterstitialLoadListener(id, adConfig, continuation)
    val listAd = AdUnitConfig()
    val loadCallback = AdsManager.getInstance()

    val callback2 = AdLoadCallbackImpl(listAd, callback)

    if (context.resources.getStringArray(R.array.list_id_test).toList()
        .contains(id)
    ) {
      AdsManager.setTestDevice(context, 3, id)
    }
    // For example, a stored value of 100 or more for this id skips the request, while 99 still
    // loads; a missing key counts as 0.
    if (BillingManager.getInstance().isAcknowledging || context.getSharedPreferences(
        "setting_admod.pref", Context.MODE_PRIVATE
      ).getInt(id, 0) >= 100
    ) {
      callback2.onNoAd(null)
    } else {
      AdEventLogger.logAdRequest(context, AdType.INTERSTITIAL, id)
      InterstitialAd.load(
        context, id, loadCallback.buildAdRequest(null, id), yb0(context, id, callback2)
      )
    }
  }
