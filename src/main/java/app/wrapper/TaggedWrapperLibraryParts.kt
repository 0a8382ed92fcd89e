// Left out of the build: the kinds of the R8-merged TaggedWrapper that nothing in the app builds
// (library internals: JSON arrays and scoped maps, measurement, Pangle, window insets, ExoPlayer tracks,
// billing product details, popup menus, drawers, AdColony sessions); TaggedWrapper.kt keeps the
// app's part (the collage's sticker listener, 0).
import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.widget.a2_2
import androidx.drawerlayout.widget.DrawerLayout

import tracking.AdResponse

import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot

import com.android.billingclient.api.g_2
import com.bumptech.glide.c_2
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleAppOpenAd
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.overlay.zzz
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.common.api.internal.l_2
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.ads.dr0
import com.google.android.gms.internal.ads.gx0
import com.google.android.gms.internal.ads.l50
import com.google.android.gms.internal.ads.o81
import com.google.android.gms.internal.ads.qr0
import com.google.android.gms.internal.ads.rg_2
import com.google.android.gms.internal.ads.xy0
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.internal.f0_2
import com.google.android.material.internal.h0_2
import com.google.android.material.internal.i0_2
import com.google.android.material.navigationrail.NavigationRailView

import accessibility.ViewCommand

import app.view.util.AdHub
import app.view.util.JsonUtils
import adsdk.OutputDeviceState
import adsdk.UiModeState

import gmsclient.BaseServiceClient

import functional.BiFunctionAction
import functional.ConsumerAction
import functional.FunctionAction

import enums.HashUtils

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import errors.ErrorNotice

import selection.AdaptiveSelection
import selection.SelectionFactory
import selection.TrackSelectionResult

import measurement.AnalyticsComponent
import app.dispatch.AppServiceHost
import measurement.BillingCallbackHost
import measurement.LegacySessionFailureListener
import measurement.MeasurementCallback
import measurement.MeasurementListener
import app.dispatch.SessionFailureListener

import ad.views.AdSession
import ad.views.JsonObject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject


import layout.InsetAwareLayout

import reactive.NotificationEvent


import source.TrackGroupInfo

import collection.ScatterHashMap
import collection.ScatterHashSet

import validation.ObjectChecks
import timing.TimeUtil
import omid.OmidJson
import omid.OmidSwitchMap
import broadcast.BroadcastCompat
import telemetry.TelemetryService
import bandwidth.BandwidthEstimator
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo
import purchases.PurchaseManager

/**
 * Every member reads `target` by casting it to the type that member needs, so a member works only
 * on an instance built around that type. Any other target makes the cast throw ClassCastException,
 * and a null target makes casts to non-null types throw. `kind` records which shape was built, but
 * only toString reads it after construction.
 */
class TaggedWrapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    l_2,
    h0_2,
    SelectionFactory,
    MeasurementCallback,
    MeasurementListener,
    ViewCommand,
    PAGAppOpenAdInteractionListener,
    a2_2,
    InsetsListener,
    SignalSource,
    com.android.billingclient.api.m,
    gx0,
    FunctionAction,
    ConsumerAction {

    /**
     * Holds the time helper and the factory that picks a default target for the kind-only
     * constructor.
     */
    companion object {
        /**
         * Returns [TimeUtil.convertTime] of [l]; the unset-time marker is passed through.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun sanitizeTimeMillis(b: TaggedWrapper, l: Long): Long {
            val result = TimeUtil.convertTime(l)
            if (result == -9223372036854775807L) {
                return -9223372036854775807L
            }
            return result
        }

        /**
         * The default target is chosen by kind: 8 gets an empty JSONArray, 14 a ConcurrentHashMap
         * and 15 an empty ScatterHashMap. Every other kind gets a session-failure listener built
         * with 20, using the newer class on API 28 and up and the legacy one below. For example,
         * TaggedWrapper(8) in collectAdsToRestore starts as an empty array ready for
         * addJsonObject.
         */
        private fun createTarget(kind: Int): Any = when (kind) {
            8 -> JSONArray()
            14 -> ConcurrentHashMap<Any, Any>()
            15 -> ScatterHashMap()
            else -> if (Build.VERSION.SDK_INT >= 28) SessionFailureListener(20) else LegacySessionFailureListener(20)
        }
    }

    /**
     * Because the target comes from createTarget, it always matches the kind passed here.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * The JSONArray constructor parses s, so malformed text throws JSONException before any
     * wrapper exists.
     */
    constructor(s: String) : this(JSONArray(s), 8)

    /**
     * The given array itself becomes the target, so later addString or addJsonObject calls write
     * into that same array object.
     */
    constructor(array: JSONArray) : this(array, 8)

    /**
     * This gives a null target with kind 20. Members that cast target to a non-null type throw on
     * it, but b accepts null and writes the absent marker instead of telemetry data.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(c: c_2) : this(null, 20)

    /**
     * Every array member locks the array itself, so this read cannot interleave with an add from
     * another thread. optString returns its fallback instead of throwing when the index is out of
     * range.
     */
    fun getStringAt(index: Int): String {
        val array = target as JSONArray
        synchronized(array) {
            return array.optString(index)
        }
    }

    /**
     * Each key maps either to one scope or to a ScatterHashSet of scopes, as built by
     * addScopedValue. Removing the last scope from a set also drops the key, so no empty set is
     * left behind. A single value is removed only when it equals scope. The method returns whether
     * anything was removed, and a missing key or a stored null both give false.
     */
    fun remove(key: Any?, scope: Any?): Boolean {
        val map = target as ScatterHashMap
        val value = map.get(key) ?: return false
        if (value is ScatterHashSet) {
            val removed = value.remove(scope)
            if (removed && value.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // Here the single value is compared with equals, while removeScope compares single values
        // by identity.
        if (value == scope) {
            map.remove(key)
            return true
        }
        return false
    }

    /**
     * This walks every occupied slot and removes scope from each value. An entry is deleted when
     * its set becomes empty or when its single value is the same object as scope. Each metadata
     * Long packs eight one-byte slot tags, and a tag below 128 marks an occupied slot.
     */
    fun removeScope(scope: Any?) {
        val map = target as ScatterHashMap
        val metadata = map.metadata
        // Groups 0 through size-2 are scanned. With fewer than two metadata words, lastIndex is
        // negative and nothing is visited.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var group = metadata[groupIndex]
                // Skips groups whose eight slots are all empty or deleted.
                if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Before the last group, groupIndex-lastIndex is negative, so its inverse is
                    // non-negative, ushr 31 gives 0 and slotCount is 8. On the last group the
                    // difference is 0, inv gives -1, ushr 31 gives 1 and slotCount is 7.
                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // The low byte of group is the tag of the current slot. The shift by 8 at
                        // the end of each pass moves the next slot's tag into that position.
                        if ((group and 0xffL) < 128L) {
                            // The slot index is the group number times eight plus the slot, so
                            // group 2, slot 3 maps to entry 19.
                            val index = (groupIndex shl 3) + slot
                            val value = map.values[index]
                            val emptied: Boolean
                            if (value is ScatterHashSet) {
                                value.remove(scope)
                                emptied = value.isEmpty()
                            } else {
                                emptied = value === scope
                            }
                            if (emptied) {
                                // The entry is removed in place while the walk goes on. Later
                                // slots are still read from the shifted copy of the metadata word
                                // taken at the start of the group.
                                map.removeValueAt(index)
                            }
                        }
                        group = group shr 8
                    }
                    // Only the last group is scanned with fewer than eight slots, so finishing it
                    // ends the walk.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (groupIndex == lastIndex) {
                    return
                }
                groupIndex++
            }
        }
    }

    /**
     * The throwable's message, which may be null, is wrapped with 5 into xy0 and passed to O0. The
     * call is made while holding the listener's lock, the same pattern as a(o).
     */
    override fun D(e: Throwable) {
        val listener: o81 = target as l50
        val message = e.message
        synchronized(listener) {
            listener.O0(xy0(message, 5))
        }
    }

    /**
     * Field a of the overlay takes event.b only when event.b is non-empty and the rg_2.Mb flag
     * read through zzbd.zzc() is false. Any event id not listed below leaves the overlay untouched
     * apart from that copy.
     */
    fun handleOverlayEvent(event: qr0) {
        val overlayInfo = target as zzz
        val orientation = event.b

        if (!TextUtils.isEmpty(orientation) && !(zzbd.zzc().a(rg_2.Mb) as Boolean)) {
            overlayInfo.a = orientation
        }

        val params = HashMap<String, String>()

        when (val eventId = event.a) {
            // Ids 8160 to 8162 share one callback and are told apart by the "error" entry, so for
            // example 8161 sends error=8161.
            8160, 8161, 8162 -> {
                params["error"] = eventId.toString()
                overlayInfo.a(params, "onLMDOverlayFailedToOpen")
            }

            8152 -> {
                overlayInfo.a(params, "onLMDOverlayOpened")
            }

            8153 -> {
                overlayInfo.a(params, "onLMDOverlayClicked")
            }

            8155 -> {
                overlayInfo.a(params, "onLMDOverlayClose")
            }

            // Id 8157 sends no callback. It only clears a, b and e on the overlay.
            8157 -> {
                overlayInfo.a = null
                overlayInfo.b = null
                overlayInfo.e = false
            }
        }
    }

    /**
     * o must be a zzbk, or the cast throws. It is wrapped with 16 into dr0 and handed to O0 under
     * the listener's lock.
     */
    override fun a(o: Any?) {
        val listener: o81 = target as l50
        val signal = o as zzbk
        synchronized(listener) {
            listener.O0(dr0(signal, 16))
        }
    }

    /**
     * A non-Throwable argument fails the cast before the null check runs. The error reaches the
     * target consumer wrapped first in ErrorNotice and then in NotificationEvent.
     */
    override fun accept(t: Any?) {
        val error = t as Throwable
        ObjectChecks.requireNonNull(error, "error is null")
        (target as ConsumerAction).accept(NotificationEvent(ErrorNotice(error)))
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(args: Any?): Any? {
        val arr = args as Array<Any?>
        require(arr.size == 2) { "Array of size 2 expected but got ${arr.size}" }
        return (target as BiFunctionAction).apply(arr[0], arr[1])
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(o: Any?, o1: Any?) {
        val client: BaseServiceClient = o as TelemetryServiceClient
        val source = o1 as TaskCompletionSource<Any?>
        val service: TelemetryService = client.getService() as TelemetryServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val telemetryData = target as TelemetryData?
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    override fun onResponse(statusCode: Int, e: IOException?, bArr: ByteArray?) {
        val appService = target as AppServiceHost

        // Only 200, 204 or 304 with no exception count as success. For example, 500, or any
        // IOException, goes to the failure warning at the end.
        if ((statusCode == 200 || statusCode == 204 || statusCode == 304) && e == null) {
            val attributionPoll = appService.store
            AppServiceHost.checkComponent(attributionPoll)
            // The fetch is marked done before the body is checked, so empty, unparsable or
            // unusable responses also count as fetched.
            attributionPoll.deepLinkFetched.set(true)

            // Get logger
            val firebaseAnalyticsLogger = appService.logger

            if (bArr == null || bArr.isEmpty()) {
                AppServiceHost.checkLogger(firebaseAnalyticsLogger)
                firebaseAnalyticsLogger.verbose.log("Deferred Deep Link response empty.")
                return
            }

            try {
                // Parse response JSON
                val responseJson = JSONObject(String(bArr))

                val deeplink = responseJson.optString("deeplink", "")
                if (TextUtils.isEmpty(deeplink)) {
                    AppServiceHost.checkLogger(firebaseAnalyticsLogger)
                    firebaseAnalyticsLogger.verbose.log("Deferred Deep Link is empty.")
                    return
                }

                val gclid = responseJson.optString("gclid", "")
                val gbraid = responseJson.optString("gbraid", "")
                val gadSource = responseJson.optString("gad_source", "")
                // When "timestamp" is missing or not numeric, optDouble yields 0.0, and that value
                // is what gets stored.
                val timestampSeconds = responseJson.optDouble("timestamp", 0.0)

                val utmParams = Bundle()
                val adResponse: AdResponse = appService.adResponse
                AppServiceHost.checkComponent(adResponse)
                val responseHost = adResponse.host as AppServiceHost

                if (!TextUtils.isEmpty(deeplink)) {
                    // Verify deep link can be handled
                    val context = responseHost.context
                    // The link is used only if at least one activity answers ACTION_VIEW for it.
                    // An empty or null list falls through to the validation warning.
                    val resolveInfoList = context.packageManager.queryIntentActivities(
                        Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)),
                        0
                    )

                    if (!resolveInfoList.isNullOrEmpty()) {
                        // Add parameters to Bundle
                        if (!TextUtils.isEmpty(gbraid)) {
                            utmParams.putString("gbraid", gbraid)
                        }

                        if (!TextUtils.isEmpty(gadSource)) {
                            utmParams.putString("gad_source", gadSource)
                        }

                        utmParams.putString("gclid", gclid)
                        utmParams.putString("_cis", "ddp")

                        // Log the campaign event
                        appService.eventLogger.logEvent("auto", utmParams, "_cmp")

                        if (TextUtils.isEmpty(deeplink)) {
                            return
                        }

                        // Store in SharedPreferences
                        try {
                            val prefs: SharedPreferences = context.getSharedPreferences(
                                "google.analytics.deferred.deeplink.prefs",
                                Context.MODE_PRIVATE
                            )

                            val editor = prefs.edit()
                            editor.putString("deeplink", deeplink)
                                .putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestampSeconds))

                            // commit writes synchronously and returns false on failure. In that
                            // case the deep link broadcast is not sent.
                            if (!editor.commit()) {
                                return
                            }
                        } catch (persistException: RuntimeException) {
                            val hostLogger = responseHost.logger
                            AppServiceHost.checkLogger(hostLogger)
                            hostLogger.error.logValue(persistException, "Failed to persist Deferred Deep Link. exception")
                            return
                        }

                        // Broadcast deep link action
                        val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                        val mContext = responseHost.context
                        // Below API 34 a plain broadcast is sent. From 34 on, the broadcast
                        // carries a BroadcastOptions bundle prepared by BroadcastCompat.configure.
                        if (Build.VERSION.SDK_INT < 34) {
                            mContext.sendBroadcast(intent)
                            return
                        }
                        BroadcastCompat.send(
                            mContext,
                            intent,
                            BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle()
                        )
                        return
                    }
                }

                // This is reached only when no activity can open the deep link. The warning
                // includes gclid, gbraid and the link.
                AppServiceHost.checkLogger(firebaseAnalyticsLogger)
                firebaseAnalyticsLogger.warning.logFormatted(
                    "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                    gclid, gbraid, deeplink
                )
            } catch (jsonException: JSONException) {
                AppServiceHost.checkLogger(firebaseAnalyticsLogger)
                firebaseAnalyticsLogger.error.logValue(jsonException, "Failed to parse the Deferred Deep Link response. exception")
            }
            return
        }

        // Log network request failure
        val firebaseAnalyticsLogger = appService.logger
        AppServiceHost.checkLogger(firebaseAnalyticsLogger)
        firebaseAnalyticsLogger.warning.logValues(statusCode, e, "Network Request for Deferred Deep Link failed. response, exception")
    }

    /**
     * Left, top and right insets are copied into the layout before applyInsets runs. The bottom
     * inset is not copied, and the same insets object is returned.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val left = insets.leftInset()
        val layout = target as InsetAwareLayout
        layout.insetLeft = left
        layout.insetTop = insets.topInset()
        layout.insetRight = insets.rightInset()
        layout.applyInsets()
        return insets
    }

    /**
     * Intentionally does nothing, as do the other empty listener callbacks.
     */
    override fun onOffsetChanged(headerSize: Float, progress: Float) {}

    @Suppress("UNUSED_PARAMETER")
    fun buildOutputDeviceStatus(view: View?): JSONObject {
        var noOutputDevice = false
        val status = OmidJson.createViewState(0, 0, 0, 0)
        val uiModeManager = UiModeState.uiModeManager
        // With no UiModeManager, or with any mode type other than 4, deviceState is 2. Only mode
        // type 4 reads OutputDeviceState.status.
        val deviceState = if (uiModeManager != null) {
            val currentModeType = uiModeManager.currentModeType
            if (currentModeType != 1 && currentModeType == 4) OutputDeviceState.status else 2
        } else {
            2
        }
        when (OmidSwitchMap.outputDeviceStates[HashUtils.ordinalOf(deviceState)]) {
            1 -> noOutputDevice = true
        }
        try {
            status.put("noOutputDevice", noOutputDevice)
            return status
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error with setting output device status", e)
            return status
        }
    }

    /**
     * System-bar insets for mask 7 are added to the padding on each side the rail allows. The
     * rail's h, i and j values each override fitsSystemWindows for top, bottom and start, and a
     * null value falls back to it. The end padding c is applied unchanged.
     */
    override fun g(view: View, insets: InsetsSnapshot, padding: i0_2): InsetsSnapshot {
        val systemBars = insets.impl.getInsets(7)
        val rail = target as NavigationRailView

        val applyTop = rail.h ?: rail.fitsSystemWindows
        if (applyTop) {
            padding.b += systemBars.top
        }

        val applyBottom = rail.i ?: rail.fitsSystemWindows
        if (applyBottom) {
            padding.d += systemBars.bottom
        }

        val applyStart = rail.j ?: rail.fitsSystemWindows
        if (applyStart) {
            // The start padding takes the right inset when f0_2.j(view) is true and the left inset
            // otherwise.
            padding.a += if (f0_2.j(view)) systemBars.right else systemBars.left
        }

        // padding is changed in place before it is applied, and the insets are returned as they
        // came in.
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets
    }

    override fun onReady() {}

    /**
     * With a null or empty appId, the event is dropped. An error is logged only when the component
     * has a host. Otherwise the work is posted to the scheduler and runs later, and the runnable
     * is given the event name before the params.
     */
    override fun logEvent(appId: String?, params: Bundle?, eventName: String?) {
        val empty = TextUtils.isEmpty(appId)
        val component = target as AnalyticsComponent
        if (empty) {
            val host = component.host
            if (host != null) {
                val logger = host.logger
                AppServiceHost.checkLogger(logger)
                logger.error.logValue(eventName, "AppId not known when logging event")
            }
            return
        }
        component.scheduler().post(androidx.media.g_2(this, appId, eventName, params, 14))
    }

    /**
     * The cap comes from the estimator, read under its lock. With no estimate (-1) the cap is
     * 800000. Otherwise it is 75% of the estimate, so 2,000,000 gives 1,500,000.
     */
    override fun selectTrack(groups: TrackGroupInfo, tracks: IntArray): TrackSelectionResult {
        val abr = target as BandwidthEstimator
        val selection = AdaptiveSelection(groups, tracks)
        selection.playbackSpeed = 1.0f // Set initial playback speed

        val maxBitrate: Long = synchronized(abr) {
            val lastTrackBitrate = abr.bitrateEstimate
            if (lastTrackBitrate == -1L) {
                // No estimate yet: use a default bitrate
                800000L
            } else {
                // Target 75% of the estimated bitrate
                (lastTrackBitrate * 0.75f).toLong()
            }
        }

        // Pick the first track within the limit, or the last track if none fits
        var index = 0
        // lastChecked trails index, so when nothing fits it ends on the final format. For example,
        // bitrates [3M, 2M, 1M] with a 1.5M cap pick index 2 on a match. With a 500k cap every
        // format fails, the loop exits at index 3 and falls back to lastChecked = 2. An empty
        // selection stays at 0.
        var lastChecked = 0
        while (true) {
            if (index >= selection.length) {
                index = lastChecked
                break
            }
            if (Math.round(selection.formats[index].bitrate * selection.playbackSpeed).toLong() <= maxBitrate) {
                break
            }
            lastChecked = index
            index++
        }

        selection.selectedIndex = index
        return selection
    }

    override fun onScrolled(headerSize: Float, progress: Float) {}

    /**
     * Cancels only the callbacks posted with this menu as token, such as the delayed switch that o
     * schedules.
     */
    override fun m(menu: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Returns true only after b(view, true) runs. That happens when DrawerLayout.k(view) holds and
     * drawer.g(view) is not 2; otherwise the drawer is left alone and false is returned.
     */
    override fun perform(view: View): Boolean {
        val drawer = target as DrawerLayout
        if (DrawerLayout.k(view) && drawer.g(view) != 2) {
            drawer.b(view, true)
            return true
        }
        return false
    }

    override fun o(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup

        // Cancel any scheduled submenu switch
        popup.handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus

        // Find the index of the hovered menu
        val selectedIndex = shownMenus.indexOfFirst { (it as PopupInfo).menu === menu }

        // When the hovered menu is not among the shown menus, nothing new is scheduled, but the
        // cancellation above still applies.
        if (selectedIndex == -1) return

        // The next shown menu, or null if this is the last one
        val nextIndex = selectedIndex + 1
        val nextInfo: PopupInfo? = if (nextIndex < shownMenus.size) {
            shownMenus[nextIndex] as PopupInfo
        } else {
            null
        }

        // Run the switch after 200 ms, tagged with the hovered menu as token
        popup.handler.postAtTime(
            androidx.media.g_2(this, nextInfo, item, menu, 19),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun onAdClicked() {
        // With no callback set on the ad, the click is ignored. onAdDismissed follows the same
        // rule.
        val adCallback = (target as PangleAppOpenAd).f
        adCallback?.reportAdClicked()
    }

    override fun onAdDismissed() {
        val adCallback = (target as PangleAppOpenAd).f
        adCallback?.onAdClosed()
    }

    /**
     * Open is reported before impression. Both are skipped when no callback is set.
     */
    override fun onAdShowed() {
        val iosAds = target as PangleAppOpenAd
        val pangleAdapterCallback = iosAds.f
        if (pangleAdapterCallback != null) {
            pangleAdapterCallback.onAdOpened()
            iosAds.f.reportAdImpression()
        }
    }

    /**
     * billingResult is not checked. The list must be an ArrayList, or the cast throws.
     */
    override fun onProductDetailsResponse(
        billingResult: g_2,
        list: MutableList<com.android.billingclient.api.l_2>
    ) {
        val detailsList = list as ArrayList<com.android.billingclient.api.l_2>
        Log.d("PurchaseEG", "onSkuINAPDetailsResponse: " + detailsList.size)
        val purchaseManager = (target as BillingCallbackHost).purchaseManager as PurchaseManager
        // The stored list is replaced on every response. The id map below is only added to and
        // never cleared, so ids from earlier responses stay.
        purchaseManager.productDetails = detailsList

        for (entry in detailsList) {
            val inAppSkuDetails = entry as com.android.billingclient.api.l_2
            // Entries are keyed by their c field, so a later entry with the same c overwrites an
            // earlier one.
            purchaseManager.productDetailsById.put(inAppSkuDetails.c, inAppSkuDetails)
        }
    }

    override fun onSignalReleased(u: SignalEvent) {}

    override fun onIdle() {}

    /**
     * Runs only while the module is not initialized. It collects every session whose state is not
     * 4, 5 or 6 and writes each as an object under "ads_to_restore" in the module's info. Once the
     * module is initialized, nothing is written.
     */
    fun collectAdsToRestore() {
        val module = target as com.adcolony.sdk.l_2
        if (!module.getModuleInitialized()) {
            val adsToRestore = TaggedWrapper(8)
            val registry = AdHub.getInstance().getSessionRegistry()
            val pending = ArrayList<AdSession>()
            // Iterating a ConcurrentHashMap's values does not throw when the map changes, but
            // sessions added during the loop may or may not appear.
            for (entry in (registry.d as ConcurrentHashMap<*, *>).values) {
                val session = entry as AdSession
                val state = session.state
                if (state != 4 && state != 5 && state != 6) {
                    pending.add(session)
                }
            }
            for (session in pending) {
                val json = JsonObject()
                JsonUtils.putString(json, "ad_session_id", session.sessionId)
                var adId = session.adId
                // A null ad id is written as an empty string, so every restored entry has an
                // "ad_id" key.
                if (adId == null) {
                    adId = ""
                }
                JsonUtils.putString(json, "ad_id", adId)
                JsonUtils.putString(json, "zone_id", session.zoneId)
                JsonUtils.putString(json, "ad_request_id", session.requestId)
                adsToRestore.addJsonObject(json)
            }
            JsonUtils.putArray(module.getInfo(), "ads_to_restore", adsToRestore)
        }
    }


    /**
     * Only the object's underlying json is appended, under the array's lock.
     */
    fun addJsonObject(obj: JsonObject) {
        val array = target as JSONArray
        synchronized(array) {
            array.put(obj.json)
        }
    }

    /**
     * Only kind 8 prints the array's JSON text, read under its lock. Every other kind uses the
     * default Object form.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> {
                val array = target as JSONArray
                synchronized(array) {
                    array.toString()
                }
            }

            else -> super.toString()
        }
    }

    /**
     * Each element is read through getStringAt, which takes the same lock again. This is allowed
     * because Java monitors are reentrant. The comparison uses string equality and stops at the
     * first match.
     */
    fun containsString(value: String?): Boolean {
        val array = target as JSONArray
        synchronized(array) {
            var found = false
            for (i in 0 until array.length()) {
                if (getStringAt(i) == value) {
                    found = true
                    break
                }
            }
            return found
        }
    }

    /**
     * A key's value stays a single scope until a different object arrives, and then it becomes a
     * set of both. An identical scope leaves the value unchanged, and a stored null is replaced by
     * scope.
     */
    fun addScopedValue(key: Any?, scope: Any?) {
        val map = target as ScatterHashMap
        // Find the key's slot; a negative result encodes the insertion point
        val index = map.findSlot(key)
        val isNew = index < 0
        val currentValue = if (isNew) null else map.values[index]

        var valueToPut = scope
        if (currentValue != null) {
            valueToPut = if (currentValue is ScatterHashSet) {
                // Already a set, so add to it
                currentValue.add(scope)
                currentValue
            } else if (currentValue !== scope) {
                // A different single value, so promote to a set
                val set = ScatterHashSet()
                set.add(currentValue)
                set.add(scope)
                set
            } else {
                currentValue
            }
        }

        if (isNew) {
            // The insertion point is the bitwise inverse of the negative result, so -6 means slot
            // 5.
            val insertIndex = index.inv()
            map.keys[insertIndex] = key
            map.values[insertIndex] = valueToPut
            return
        }
        map.values[index] = valueToPut
    }

    fun addString(value: String?) {
        val array = target as JSONArray
        synchronized(array) {
            array.put(value)
        }
    }

    /**
     * Never returns null. A missing index or a non-object entry gives a new empty JsonObject.
     */
    fun getJsonObjectAt(index: Int): JsonObject {
        val array = target as JSONArray
        synchronized(array) {
            val obj = array.optJSONObject(index)
            return if (obj != null) JsonObject(obj) else JsonObject()
        }
    }

    /**
     * The lock is held while the whole array is built, so the length and every element come from
     * one consistent state. getJsonObjectAt re-enters that same lock, and non-object entries come
     * back as empty objects.
     */
    fun toJsonObjectArray(): Array<JsonObject> {
        val jsonArray = target as JSONArray
        synchronized(jsonArray) { // Synchronize on the shared backing list
            return Array(jsonArray.length()) { index ->
                getJsonObjectAt(index)
            }
        }
    }
}
