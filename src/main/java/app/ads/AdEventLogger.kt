/*
 * Logs ad revenue, ad clicks and ad requests to Firebase Analytics, the Facebook app-events
 * logger, Adjust and AppsFlyer. Revenue starts in logPaidAdImpression, which forwards the Google
 * ad value to logPaidAdEvent and then reports it to Adjust and AppsFlyer. logPaidAdEvent sends
 * per-impression events and updates two running totals: a lifetime total in the "elrino_ad_pref"
 * preferences, and a small-threshold accumulator in PaidAd001Utils.value. The lifetime total is
 * re-sent on every paid event, and once more each at the 3-day and 7-day marks after install,
 * guarded by boolean flags in the same preferences file.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import ads.AdConfig
import d8.AdType
import app.tracking.AppsFlyerTracker
import app.util.PaidAd001Utils
import app.view.util.InstallTimeUtil
import app.view.util.NetworkUtil
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

object AdEventLogger {
    /**
     * Log tag shared by most methods here; logPaidAdImpression writes the same string literal
     * instead of using it.
     */
    private const val TAG = "ElrinoLogEventManager"

    /**
     * Log a paid Ad event.
     *
     * @param value The value of the event in micros, as reported by the Google Mobile Ads SDK.
     * @param precisionType The precision type of the value, as reported by the Google Mobile Ads
     * SDK.
     * @param adUnitId The adUnitId for which the paid event is logged.
     * @param network Network via which mediation is done for the ad which logged the paid event.
     * @param adPlatform The mediation ad platform for which the paid event is logged.
     * @param adSourceUnitId The network specific adUnitId from which the paid event was generated.
     * @param adSource The network name (ad source) from which the paid event was generated.
     */
    @JvmStatic
    fun logPaidAdEvent(
        context: Context, value: Float, precisionType: Int,
        adUnitId: String?, network: String?, adPlatform: String?,
        adSourceUnitId: String?, adType: AdType, adSource: String?
    ) {

        // Debug text only; value is printed with no decimals, so 1234.7 micros shows as 1235.
        val msg = String.format(
            "Paid event of value %.0f microcents in currency USD of precision %s%n" +
                    " occurred for ad unit %s from ad network %s.mediation provider: %s . adSource = %s . adSourceUnitId = %s",
            value, precisionType, AdUnitUtil.format(adUnitId), network, adPlatform,
            adSource, adSourceUnitId
        )
        Log.i(TAG, msg)

        // Carries the raw value in micros under "valuemicros", with no unit conversion, for the
        // "paid_ad_impression" event.
        val adInfoBundle = Bundle()
        val valueMicro = value
        adInfoBundle.putDouble("valuemicros", valueMicro.toDouble())
        adInfoBundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        adInfoBundle.putInt("precision", precisionType)
        adInfoBundle.putString("adunitid", adUnitId)
        adInfoBundle.putString("network", network)

        // The mediation ad platform.
        adInfoBundle.putString("ad_platform", adPlatform)
        adInfoBundle.putString("ad_source_unit_id", adSourceUnitId)
        adInfoBundle.putString("ad_format", adType.toString())
        adInfoBundle.putString("ad_source", adSource)

        // Admob reports micros, so only that platform's value is converted
        val valuePaid =
            if (adPlatform == "Admob") valueMicro.toDouble() / 1E6 else valueMicro.toDouble()
        // send event paid_ad_impression_value in USD
        val cloneBundle = Bundle()
        // For "Admob", 25000 micros become 0.025; any other platform string passes its value
        // through unchanged, so callers for other platforms must already supply whole units.
        cloneBundle.putDouble(FirebaseAnalytics.Param.VALUE, valuePaid)
        cloneBundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        cloneBundle.putInt("precision", precisionType)
        cloneBundle.putString("adunitid", adUnitId)
        cloneBundle.putString("network", network)
        // The mediation ad platform.
        cloneBundle.putString("ad_platform", adPlatform)
        cloneBundle.putString("ad_source_unit_id", adSourceUnitId)
        cloneBundle.putString("ad_format", adType.toString())
        cloneBundle.putString("ad_source", adSource)
        // Adjust is only told about the event when the remote config holds an Adjust section; its
        // event token comes from that config.
        val adjustRevenueConfig = AdConfig.getInstance().ecpmTracking.adjustConfig
        if (adjustRevenueConfig != null) {
            val adjustEvent =
                AdjustEvent(adjustRevenueConfig.eventToken)
            adjustEvent.setRevenue(valuePaid, "USD")
            Adjust.trackEvent(adjustEvent)
        }
        // Each bundle goes to both Firebase and the Facebook logger, so each paid impression
        // yields four analytics events plus the optional Adjust event.
        FirebaseAnalytics.getInstance(context)
            .logEvent("paid_ad_impression_value", cloneBundle)
        AppEventsLogger.newLogger(context).logEvent("paid_ad_impression_value", cloneBundle)
        FirebaseAnalytics.getInstance(context)
            .logEvent("paid_ad_impression", adInfoBundle)
        AppEventsLogger.newLogger(context)
            .logEvent("paid_ad_impression", adInfoBundle)

        val prefs = context.getSharedPreferences(
            "elrino_ad_pref",
            Context.MODE_PRIVATE
        )

        // Unlike valuePaid, this always divides by 1E6 whatever adPlatform is, so the stored total
        // assumes micros. Example: a stored total of 0.5 plus 20000 micros gives 0.52. Float
        // storage limits precision as the total grows.
        val newTotalRevenue =
            (valueMicro.toDouble() / 1E6 + prefs.getFloat("KEY_CURRENT_TOTAL_REVENUE_AD", 0.0f)).toFloat()

        // save to prefs
        prefs.edit().putFloat(
            "KEY_CURRENT_TOTAL_REVENUE_AD",
            newTotalRevenue
        ).apply()

        // Runs after the save is queued; apply() updates the in-memory preferences at once, so
        // logTotalRevenueAd already reads the new total.
        logTotalRevenueAd(context, "event_current_total_revenue_ad")

        // Accumulates raw micros across calls in a shared in-memory field; the comparison below
        // reads this field, not the saved preference.
        PaidAd001Utils.value += value
        context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit()
            .putFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", PaidAd001Utils.value).apply()
        val paidValue001 = PaidAd001Utils.value / 1000000
        // Example: impressions of 4000, 3000 and 3500 micros sum to 10500, giving 0.0105, which
        // passes the 0.01 threshold. The accumulator then resets to zero and 0.0105 is logged. Any
        // amount left below the threshold keeps growing until a later impression pushes it over.
        if (paidValue001 >= 0.01) {
            PaidAd001Utils.value = 0.0f
            context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit()
                .putFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", 0.0f).apply()

            logValuePaidReach001(
                context,
                paidValue001.toDouble()
            )
        }

        // Run on every paid event because these checks are only triggered here; each sends at most
        // once thanks to its stored flag.
        logTotalRevenueAdAt3DaysIfNeed(context)
        logTotalRevenueAdAt7DaysIfNeed(context)
    }

    /**
     * Log a paid Ad event.
     *
     * @param adValue The paid event object, as reported by the Google Mobile Ads SDK.
     * @param adUnitId The adUnitId for which the paid event is logged.
     */
    @JvmStatic
    @JvmOverloads
    fun logPaidAdImpression(
        context: Context, adValue: AdValue, adUnitId: String?,
        responseInfo: ResponseInfo, adType: AdType
    ) {
        // Serialises the whole ResponseInfo with Gson just for the debug log.
        Log.d("ElrinoLogEventManager", "logPaidAdImpression: " + Gson().toJson(responseInfo))

        // Hardcodes "Admob" so logPaidAdEvent divides micros into dollars.
        // loadedAdapterResponseInfo must be non-null, or the !! throws before anything is logged.
        logPaidAdEvent(
            context,
            adValue.valueMicros.toFloat(),
            adValue.precisionType,
            adUnitId,
            responseInfo.mediationAdapterClassName,
            "Admob",
            null,
            adType,
            responseInfo.loadedAdapterResponseInfo!!.adSourceName

        )

        // Sent after logPaidAdEvent, so with Adjust configured the same impression reaches Adjust
        // twice: as a token event there and as ad revenue here. This one uses the ad's own
        // currency code rather than fixed "USD".
        val adjustRevenueConfig = AdConfig.getInstance().ecpmTracking.adjustConfig
        if (adjustRevenueConfig != null) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(adValue.valueMicros / 1E6, adValue.currencyCode)
            Adjust.trackAdRevenue(adjustAdRevenue)
        }

        // Creates the shared tracker lazily on first use; this check is not synchronised.
        if (AppsFlyerTracker.instance == null) {
            AppsFlyerTracker.instance = AppsFlyerTracker()
        }
        val appsflyerTracker = AppsFlyerTracker.instance!!

        //push value
        appsflyerTracker.pushTrackEventAdmob(
            adValue,
            adType,
            responseInfo.loadedAdapterResponseInfo!!.adSourceInstanceName!!
        )
        // Gated by a separate config switch, and passes the value still in micros, not divided by
        // 1E6.
        if (AdConfig.getInstance().ecpmTracking.revenueTrackingEnabled) {
            AppsFlyerEventLogger.logRevenue(
                context,
                adValue.currencyCode,
                adValue.valueMicros.toDouble()
            )
        }
    }

    @JvmStatic
    fun logUserClickAd(context: Context, adUnitId: String?) {
        // The formatted ad unit goes to the log only; the bundle gets the raw adUnitId.
        val msg = String.format("User click ad for ad unit %s.", AdUnitUtil.format(adUnitId))
        Log.d(TAG, msg)
        val bundle = Bundle()
        bundle.putString("ad_unit_id", adUnitId)
        FirebaseAnalytics.getInstance(context).logEvent("event_user_click_ads", bundle)
        AppEventsLogger.newLogger(context).logEvent("event_user_click_ads", bundle)
    }

    @JvmStatic
    fun logTotalRevenueAd(context: Context, eventName: String) {
        // Reads the lifetime total kept by logPaidAdEvent, in whole currency units, or 0 if
        // nothing has been saved yet; the eventName chooses which event carries it.
        val prefs = context.getSharedPreferences(
            "elrino_ad_pref",
            Context.MODE_PRIVATE
        )
        val newTotalRevenue =
            prefs.getFloat("KEY_CURRENT_TOTAL_REVENUE_AD", 0.0f)

        val bundle = Bundle()
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, newTotalRevenue)
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        AppEventsLogger.newLogger(context).logEvent(eventName, bundle)
    }

    /**
     * Sends the accumulated amount in whole units, narrowed to Float, under one fixed event name
     * for both loggers.
     */
    fun logValuePaidReach001(context: Context, value: Double) {
        val bundle = Bundle()
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, value.toFloat())
        FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression_value_001", bundle)
        AppEventsLogger.newLogger(context).logEvent("paid_ad_impression_value_001", bundle)
    }

    /**
     * Fires once the install time is at least 259200000 ms (3 × 24 × 3600 × 1000) in the past and
     * the flag is unset. The flag is then set so later calls skip it. An install time of 0 would
     * make the check pass at once.
     */
    private fun logTotalRevenueAdAt3DaysIfNeed(context: Context) {
        val timeInstall = InstallTimeUtil.getInstallTime(context)

        if (!context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                .getBoolean("KEY_PUSH_EVENT_REVENUE_3_DAY", false)
            && System.currentTimeMillis() - timeInstall >= 259200000L
        ) {
            Log.d(TAG, "logTotalRevenueAdAt3DaysIfNeed: ")
            logTotalRevenueAd(context, "event_total_revenue_ad_in_3_days")
            context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_PUSH_EVENT_REVENUE_3_DAY", true).apply()
        }
    }

    /**
     * Same pattern as the 3-day check with 604800000 ms (7 days) and its own flag; both can fire
     * in the same call if the first paid event comes after day 7.
     */
    private fun logTotalRevenueAdAt7DaysIfNeed(context: Context) {
        val timeInstall = InstallTimeUtil.getInstallTime(context)

        if (!context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                .getBoolean("KEY_PUSH_EVENT_REVENUE_7_DAY", false)
            && System.currentTimeMillis() - timeInstall >= 604800000L
        ) {
            Log.d(TAG, "logTotalRevenueAdAt7DaysIfNeed: ")
            logTotalRevenueAd(context, "event_total_revenue_ad_in_7_days")
            context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_PUSH_EVENT_REVENUE_7_DAY", true).apply()
        }
    }

    @JvmStatic
    fun logAdMatchedRequest(
        context: Context, adUnitId: String?, adType: AdType,
        responseInfo: ResponseInfo?
    ) {
        // Only Google ads are assumed, so the platform is fixed rather than passed in.
        val adPlatform = "Admob"
        val bundle = Bundle()
        bundle.putString("ad_platform", adPlatform)
        bundle.putString("adunitid", adUnitId)

        // Records whether a connection existed when the fill was reported, as seen by NetworkUtil.
        bundle.putBoolean("network_status", NetworkUtil.isNetworkConnected(context))

        // Ad format
        bundle.putString("ad_format", adType.toString())
        // With no loaded adapter info, the event is still sent but without ad_source fields.
        if (responseInfo != null && responseInfo.loadedAdapterResponseInfo != null) {
            val msg = String.format(
                "trackAdMatchedRequest adPlatform:%s  - adUnitId: %s  -  adType: %s  -  adSourceUnitId:   -  adSource: %s",
                adPlatform,
                AdUnitUtil.format(adUnitId),
                adType.toString(),
                responseInfo.loadedAdapterResponseInfo!!.adSourceName
            )
            Log.i(TAG, msg)
            bundle.putString("ad_source", responseInfo.loadedAdapterResponseInfo!!.adSourceName)
            // The source unit id is not available from ResponseInfo here, so the key is present
            // with a null value.
            bundle.putString("ad_source_unit_id", null)
        } else {
            val msg = String.format(
                "trackAdMatchedRequest adPlatform:%s  - adUnitId: %s  -  adType: %s  - responseInfo is null",
                adPlatform, AdUnitUtil.format(adUnitId), adType.toString()
            )
            Log.i(TAG, msg)
        }

        // Goes only to Firebase, unlike the revenue and click events, which also go to Facebook.
        FirebaseAnalytics.getInstance(context).logEvent("track_ad_matched_request", bundle)
    }

    @JvmStatic
    fun logAdRequest(context: Context, adType: AdType, adUnitId: String?) {
        // Mirrors logAdMatchedRequest before any response exists, so only request-time fields are
        // sent.
        val adPlatform = "Admob"
        val msg = String.format(
            "trackAdRequest adPlatform:%s  - adUnitId: %s  -  adType: %s",
            adPlatform, AdUnitUtil.format(adUnitId), adType.toString()
        )
        Log.i(TAG, msg)

        val bundle = Bundle()
        bundle.putString("ad_platform", adPlatform)
        bundle.putString("adunitid", adUnitId)
        bundle.putBoolean("network_status", NetworkUtil.isNetworkConnected(context))

        // Ad format
        bundle.putString("ad_format", adType.toString())

        // Firebase only; pairs with "track_ad_matched_request" so the two event counts can be
        // compared per ad unit.
        FirebaseAnalytics.getInstance(context).logEvent("track_ad_request", bundle)
    }
}
