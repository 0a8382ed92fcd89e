// Left out of the build: the kinds of the R8-merged AdTask that nothing in the app builds (library
// internals: web views, Pangle, Play services, consent maps, migrations, pools, logging, billing
// product details, tasks); AdTask.kt keeps the app's part (the collage's text editor answer, 14).
import android.net.Uri
import android.os.Handler
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebMessage
import android.webkit.WebMessagePort

import androidx.compose.runtime.ParcelableSnapshotMutableState

import com.adcolony.sdk.c1_2
import com.adcolony.sdk.l0_2
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleInterstitialAd
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.mlkit_vision_mediapipe.k2_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhy
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException

import ad.views.ActionMessage
import ad.views.AdUtils
import ad.views.DeviceScale
import ad.views.JsonObject
import ad.views.MessageCallback
import ad.views.OdtPayload
import ad.views.ValueCallback
import app.appset.AppSetClient
import app.db.SchemaMigration
import app.identity.AppSetSource
import app.loader.LoadManager
import app.location.parcel.Preconditions
import app.logging.AdLog
import app.mask.SegmentationMask
import app.panel.PanelHost
import app.pipeline.ObservedState
import app.pipeline.ResourceIds
import app.pool.PooledItem
import app.segment.PendingResult
import app.segment.Segmenter
import app.status.FixedState
import app.status.StateCallback
import app.text.CharTable
import app.view.util.AdHub
import app.view.util.HashUtil
import app.view.util.JsonUtils
import app.wrapper.TaggedWrapper
import billing.BillingManager
import functional.FunctionAction

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.EnumMap
import java.util.IllegalFormatException
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap

/**
 * Each method casts target to the one type it needs, so a method only works on an instance built
 * or filled with a matching target. A mismatch throws ClassCastException.
 */
class AdTask : ValueCallback, PAGInterstitialAdInteractionListener, zzhz, StyleListener, Continuation<Any?, Any?>,
    ProductDetailsResponseListener, FunctionAction {

    /**
     * Set once per constructor. In the code here only toString reads it, where 0 selects the
     * consent string.
     */
    val type: Int

    var target: Any? = null

    /**
     * flag is not used, and target stays null until a caller sets it.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(type: Int) {
        this.type = type
        // 2 gives the empty pool that release fills, and 7 the map that addMigrations fills. Any
        // other type gives the empty consent map used by putCode, put and toString.
        when (type) {
            2 -> {
                val chars = CharTable.chars
                this.target = ArrayDeque<PooledItem>(0)
            }
            7 -> this.target = LinkedHashMap<Any?, Any?>()
            else -> this.target = EnumMap<ConsentType, FlowProducer>(ConsentType::class.java)
        }
    }

    /**
     * The target string built here is the tag that debug, info and error pass to formatMessage.
     */
    constructor(str: String) {
        this.type = 18
        this.target = HashUtil.format(Process.myUid(), Process.myPid(), "UID: [", "]  PID: [", "] ") + str
    }

    constructor(enumMap: EnumMap<ConsentType, FlowProducer>) {
        this.type = 0
        // Copies the entries into a new map, so later puts don't touch the caller's map.
        this.target = EnumMap<ConsentType, FlowProducer>(ConsentType::class.java)
        (this.target as EnumMap<ConsentType, FlowProducer>).putAll(enumMap)
    }

    fun updateInfo() {
        val adView = this.target as l0_2
        // Info is written only while the module is not yet initialized.
        if (!adView.moduleInitialized) {
            AdHub.controller().deviceInfo()
            val scale = DeviceScale.density()
            val info = adView.getInfo()
            JsonUtils.putInt(AdUtils.orientationCode(AdUtils.orientation()), "app_orientation", info)
            JsonUtils.putInt(AdUtils.screenX(adView), "x", info)
            JsonUtils.putInt(AdUtils.screenY(adView), "y", info)
            // Width and height are divided by the scale. For example, 1080 at 3.0 stores 360.
            JsonUtils.putInt((adView.getCurrentWidth() / scale).toInt(), "width", info)
            JsonUtils.putInt((adView.getCurrentHeight() / scale).toInt(), "height", info)
            JsonUtils.putString(info, "ad_session_id", adView.getAdSessionId())
        }
    }

    override fun apply(obj: Any?): Any? {
        // Class.cast throws when obj isn't an instance of the class and lets null through.
        return (this.target as Class<*>).cast(obj)
    }

    fun initEventMessaging(url: String?) {
        val webView = this.target as c1_2
        // The reset runs on every call, even when url is null and only the failure is logged.
        DelegatingHandler(webView).reset()
        if (url != null) {
            // The channel is built once. After z is set, later calls with a url do nothing past
            // the reset.
            if (webView.z == null) {
                val ports = webView.createWebMessageChannel()
                val taggedWrapper = TaggedWrapper(ports, 7)
                val port = ports.getOrNull(0)
                if (port != null) {
                    port.setWebMessageCallback(MessageCallback(webView))
                }
                // Port 1 is handed to the page with url as the target origin, while port 0, kept
                // here, receives the page's messages.
                webView.postWebMessage(WebMessage("", arrayOf<WebMessagePort?>(ports.getOrNull(1))), Uri.parse(url))
                webView.z = taggedWrapper
            }
            return
        }
        AdLog.log(0, 1, "ADCWebViewModule: initializeEventMessaging failed due to url = null", true)
    }

    /**
     * Groups migrations by start version, then by end version in a TreeMap sorted ascending. For
     * example, 1→2 and 1→3 give {1: {2: m12, 3: m13}}.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        val linkedHashMap = this.target as LinkedHashMap<Any?, Any?>

        for (migration in migrations) {
            val startVersion = migration.startVersion
            var obj: Any? = linkedHashMap[Integer.valueOf(startVersion)]
            if (obj == null) {
                obj = TreeMap<Any?, Any?>()
                linkedHashMap.put(Integer.valueOf(startVersion), obj)
            }
            val treeMap = obj as TreeMap<Any?, Any?>
            val endVersion: Int = migration.endVersion
            // A repeated start and end pair replaces the earlier migration after a warning.
            if (treeMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(endVersion) + " with " + migration)
            }
            treeMap.put(endVersion, migration)
        }
    }

    fun loadedState(): ObservedState {
        val loadManager = LoadManager.getInstance()
        // State 1 gives a fixed true state. Otherwise the caller gets a state starting false,
        // registered with the manager through StateCallback.
        if (loadManager.loadState() == 1) {
            return FixedState(true)
        }
        val state: ParcelableSnapshotMutableState = ResourceIds.stateOf(java.lang.Boolean.FALSE)
        loadManager.registerCallback(StateCallback(state, this))
        return state
    }

    fun hide(view: View) {
        // The view is hidden only while attached, but select(0) runs either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (this.target as PanelHost).select(0)
    }

    /**
     * Synchronized on this instance so offers from several threads don't interleave on the deque.
     * Key and value are cleared first so a pooled item keeps no references.
     */
    @Synchronized
    fun release(item: PooledItem) {
        item.key = null
        item.value = null
        val arrayDeque = this.target as ArrayDeque<PooledItem>
        arrayDeque.offer(item)
    }

    fun sendMessage(what: Int) {
        (this.target as Handler).sendEmptyMessage(what)
    }

    fun debug(str: String, vararg args: Any?) {
        // 3 is Log.DEBUG, and info and error test 4 (INFO) and 6 (ERROR). The message is formatted
        // only when that level is loggable.
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", formatMessage(this.target as String, str, *args))
        }
    }

    /**
     * True only when appId is empty and the logger's tag is loggable at DEBUG.
     */
    fun shouldLogDebug(): Boolean {
        val appServiceHost = this.target as AppServiceHost
        if (TextUtils.isEmpty(appServiceHost.appId)) {
            val logger = appServiceHost.logger
            AppServiceHost.requireInitialized(logger)
            if (Log.isLoggable(logger.logTag(), 3)) {
                return true
            }
        }
        return false
    }

    fun error(exception: RemoteException, str: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage(this.target as String, str, *args), exception)
        }
    }

    // Unknown codes leave the source as UNSET.
    fun putCode(key: ConsentType, code: Int) {
        var flowProducer: FlowProducer
        flowProducer = FlowProducer.UNSET
        // For example, codes -20 and 0 both store API, and 30 stores INITIALIZATION.
        flowProducer = when (code) {
            -30 -> FlowProducer.TCF
            -20, 0 -> FlowProducer.API
            -10 -> FlowProducer.MANIFEST
            30 -> FlowProducer.INITIALIZATION
            else -> flowProducer
        }
        (this.target as EnumMap<ConsentType, FlowProducer>).put(key, flowProducer)
    }

    fun info(str: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(this.target as String, str, *args))
        }
    }

    /**
     * Overwrites any source already stored for the key.
     */
    fun put(key: ConsentType, flowProducer: FlowProducer) {
        (this.target as EnumMap<ConsentType, FlowProducer>).put(key, flowProducer)
    }

    override fun onAdClicked() {
        val pangleInterstitialAd = this.target as PangleInterstitialAd
        // A null callback makes the click, dismiss and show events do nothing.
        val callback = pangleInterstitialAd.f
        callback?.reportAdClicked()
    }

    override fun onAdDismissed() {
        val callback = (this.target as PangleInterstitialAd).f
        callback?.onAdClosed()
    }

    override fun onAdShowed() {
        val pangleInterstitialAd = this.target as PangleInterstitialAd
        val callback = pangleInterstitialAd.f
        if (callback != null) {
            // The open is reported before the impression.
            callback.onAdOpened()
            pangleInterstitialAd.f.reportAdImpression()
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        val productDetailsList = list as ArrayList<ProductDetails>
        Log.d("PurchaseEG", "onSkuSubsDetailsResponse: " + productDetailsList.size)
        val billingManager = (this.target as BillingHolder).manager as BillingManager
        billingManager.productDetailsList = productDetailsList
        for (productDetails in productDetailsList) {
            // Products are keyed by c, so a repeated key keeps the last product in the list.
            billingManager.productDetailsMap.put(productDetails.c, productDetails)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        var current: Task<*> = task
        // Success and cancellation return the original task, as does any failure that isn't an
        // ApiException.
        if (!task.isSuccessful && !task.isCanceled) {
            val exception = task.exception
            if (exception is ApiException) {
                val statusCode = exception.a.a
                // The four listed codes return a fresh getAppSetIdInfo task as a retry. 43000 and
                // 15 return failed tasks with their own messages, and any other code falls through
                // to the original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        return Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (statusCode == 15) {
                        return Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    current = ((this.target as AppSetSource).client as AppSetClient).getAppSetIdInfo()
                }
            }
        }
        return current
    }

    override fun toString(): String {
        return when (this.type) {
            0 -> {
                // Starts with "1" and appends one code per ConsentType in declaration order. A
                // type never put writes UNSET's code, so an empty map still gives one code per
                // type.
                val sb = StringBuilder("1")
                for (consentType in ConsentType.values()) {
                    var flowProducer = (this.target as EnumMap<*, *>).get(consentType) as FlowProducer?
                    flowProducer = flowProducer ?: FlowProducer.UNSET
                    sb.append(flowProducer.code)
                }
                sb.toString()
            }
            else -> super.toString()
        }
    }

    override fun onValue(obj: Any?) {
        val payload = obj as OdtPayload?
        val json = JsonObject()
        if (payload != null) {
            JsonUtils.putObject(json, "odt", payload.toJson())
        }
        (this.target as ActionMessage).withData(json).send()
    }

    override fun zza(list: MutableList<zzhv>?) {
        if (list != null && !list.isEmpty()) {
            // The first packet's timestamp matches the result to its request. Removing it from
            // pendingResults completes each request at most once, and results with no pending
            // request are dropped.
            val timestamp = (list[0] as zzhv).zzb()
            k2_2.h("From creating image packet to getting result packet").g(timestamp)
            val pendingResults = (this.target as Segmenter).pendingResults
            Preconditions.checkNotNull(pendingResults)
            val pendingResult = pendingResults.remove(timestamp) as PendingResult?
            if (pendingResult != null) {
                val taskCompletionSource = pendingResult.completion
                try {
                    Preconditions.checkArgument(list.size == 1, "The output of Segmentation contains more than one packet, which is not expected.")
                    val packet = list[0]
                    val width = zzhy.zzb(packet)
                    val height = zzhy.zza(packet)
                    // Four bytes per pixel, so a 256 by 256 mask takes 262144 bytes, in native
                    // byte order.
                    val buffer = ByteBuffer.allocateDirect(width * height * 4)
                    buffer.order(ByteOrder.nativeOrder())
                    zzhy.zzd(packet, buffer)
                    taskCompletionSource.setResult(SegmentationMask(buffer, width, height))
                } catch (e: MlKitException) {
                    taskCompletionSource.setException(e)
                }
            }
        }
    }

    companion object {
        fun formatMessage(tag: String, message: String, vararg args: Any?): String {
            var text = message
            // With no args, the message is used as it is, so a literal % needs no escaping.
            if (args.isNotEmpty()) {
                try {
                    text = String.format(Locale.US, text, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format " + text, e)
                    // On a bad format, the raw text and the args are kept. For example, tag "T",
                    // "got %d" and "x" give "T : got %d [x]".
                    text = "$text [${TextUtils.join(", ", args)}]"
                }
            }
            return "$tag : $text"
        }
    }
}
