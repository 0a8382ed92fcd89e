/*
 * Packs many unrelated helpers into one class: ad SDK init callbacks, window-inset dispatch across
 * ViewPager pages, subtitle cue lookup, floating-button sizing, a work-dependency query,
 * resource-class buckets, pooled write-lock release, Messenger IPC, image request options and an
 * availability cache. Each instance picks its role through the constructor it was built with,
 * which sets kind and fills the two untyped slots first and second. Every method casts those slots
 * to the types its own role expects. A method therefore works only on an instance built by the
 * matching constructor, and any other call fails at the cast. There is no shared state between
 * roles; the only ordering rules are inside single roles, such as the kind 17 and kind 28 set-ups
 * below.
 */
package app.core2

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.l0_2
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.v_2
import androidx.work.x_2
import androidx.work.y_2
import animated.HeaderDecodedListener
import api.ApiSettings
import api.ServiceClient
import availability.AvailabilityChecker
import bitmaps.HardwareFlags
import bitmaps.HardwareService
import bitmaps.LimitedHardwareService
import bitmaps.ValidConfigs
import cache.WriteLock
import com.google.ads.mediation.mintegral.MintegralConstants
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.internal.ads.q1_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.p_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.h0_2
import com.google.android.material.internal.i0_2
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.SDKInitStatusListener
import common.LoggingOptions
import common.Preconditions
import ad.views.Dispatcher
import core.PurchaseFlowParams
import decode.BufferedStream
import decode.DecodeCallbacks
import decode.DrawableResource
import extras.Extras
import extras.ExtrasAccess
import extras.LoaderEngine
import fab.ButtonSize
import fabsize.ButtonHolder
import functions.Combiner
import functions.Mapper
import futures.ResultFuture
import graphics.EdgeInsets
import handlers.DispatchHandler
import helpers.BitmapConfigs
import helpers.DbQueries
import helpers.MapUtils
import insets.InsetsListener
import insets.ViewInsets
import insets.WindowInsetsData
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong
import logging.AdLog
import operators.MappedStream
import options.Options
import pool.BitmapPool
import app.http.FingerprintHolder
import reactive.StreamSource
import registry.ResourceEntry
import request.LoadRequest
import request.RequestKeys
import request.RequestOptions
import room.BoundQuery
import rxcheck.NullChecks
import saver.SaverScope
import saver.StateSaver
import sizing.Size
import subtitle.CueItem
import subtitle.SubtitleTrack
import support.ExceptionCatchingStream
import support.NullGuards
import telemetry.TelemetryClient
import tracking.SessionTracker
import app.dispatch.SessionTrackingListener
import util.ArgumentChecks
import util.SearchUtil
import verification.ImpressionKind
import verification.OwnerKind
import work.OperationState

/**
 * The interfaces are served by different roles, so each override only makes sense for the instance
 * kind that stored the matching slot types.
 */
class MultiRoleAdapter : StateSaver, InsetsListener, Mapper, ButtonSize, y_2, SubtitleTrack, DecodeCallbacks,
    SDKInitStatusListener {
    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int
    /**
     * Holds role-specific data whose type depends on the constructor, for example a Rect for kind
     * 4, a SparseIntArray for kind 19, or a Messenger or null for kind 12.
     */
    @JvmField
    var first : Any? = null
    /**
     * Second role-specific slot, for example the ViewPager for kind 4, the AvailabilityChecker for
     * kind 19, or the sorted LongArray of event times the subtitle methods search.
     */
    @JvmField
    var second :Any? = null
    /**
     * Stores both slots exactly as given, for roles whose two objects are built by the caller.
     */
    constructor(kind: Int,first: Any?,second: Any?)
    {
        this.kind = kind
        this.first = first
        this.second = second

    }

    /**
     * Wraps the failure in an AdError with code 105, gives the callback in second only its
     * message, and logs the full error text.
     */
    override fun onInitFail(erroMsg: String?) {
        val sdkError: AdError = MintegralConstants.createSdkError(105, erroMsg)
        val message = sdkError.getMessage()
        (second as InitializationCompleteCallback).onInitializationFailed(message)
        Log.w(MintegralMediationAdapter.TAG, sdkError.toString())
    }
    /**
     * The child-directed flag is read from the global Mobile Ads request configuration, where 1
     * means child-directed treatment is tagged. It is applied to the shared SDK with the Context
     * in first before success is reported, so it is already set when the callback runs.
     */
    override fun onInitSuccess() {
        val b1: MBridgeSDK = MintegralMediationAdapter.b
        val childDirected = MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == 1
        b1.setCoppaStatus((first as Context), childDirected)
        (second as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Prefers the AndroidX fragment in first and falls back to the framework fragment in second
     * only when first is null. It returns null when neither is set or when the chosen fragment is
     * not attached; each kind 10 constructor fills just one of the two slots.
     */
    fun getHostActivity(): Activity? {
        val fragment = first as Fragment?
        if (fragment != null) {
            return fragment.activity
        }
        val platformFragment = second as android.app.Fragment?
        return platformFragment?.activity
    }

    /**
     * Builds slot contents for kinds 13, 17, 24, 28 and 29; any other kind gets an empty HashMap
     * in first and null in second.
     */
    constructor(kind: Int) {
         this.kind = kind
        when (kind) {
            13 -> {
                first = HashMap<Any?,Any?>()
                second = FingerprintHolder(19)
            }
            17 -> {
                first = l0_2()
                second = ResultFuture()
                // onMenuChanged casts both slots, so this initial report must come after they are
                // assigned; depending on the starting state, the future may already be complete
                // when construction ends.
                onMenuChanged(y_2.G7)
                 }
            24 -> {
                first = SessionTrackingListener(24)
                second = p_2()
                }

            28 -> {
                first = Dispatcher(5)
                // The handler wraps the Dispatcher just stored in first, so first has to be
                // assigned before this line.
                second = DispatchHandler((first as Dispatcher), 12)
            }
            29 -> {
                // A list of bucket names in first-seen order and a map from bucket name to
                // entries; getOrCreateBucket and getResourceClasses keep and read this pair.
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
            else -> {
                first = HashMap<Any?,Any?>()
                second = null
            }
        }
    }
    companion object{
        @JvmStatic
        fun logQueryError(th: Throwable) {
            AdLog.log(
                0, 1,
                "Device.query_advertiser_info failed with error: ${Log.getStackTraceString(th)}",
                true
            )
        }

        /**
         * Validates the pairing before building a kind 25 instance. A null ownerKind with
         * DEFINED_BY_JAVASCRIPT is rejected, while with any other impression kind it passes and is
         * stored as OwnerKind.NONE.
         */
        @JvmStatic
        fun create(impressionKind: ImpressionKind?, ownerKind: OwnerKind?): MultiRoleAdapter {
            // DEFINED_BY_JAVASCRIPT is allowed only with a JavaScript impression owner.
            if (impressionKind == ImpressionKind.DEFINED_BY_JAVASCRIPT && ownerKind != OwnerKind.JAVASCRIPT) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            return MultiRoleAdapter(impressionKind, ownerKind)
        }

        /**
         * Decodes through the platform ImageDecoder with a listener built from the target width,
         * height and options. If the source decodes to anything other than an
         * AnimatedImageDrawable, such as a still image, it throws IOException instead of returning
         * it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: Options): DrawableResource {
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderDecodedListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return DrawableResource(drawable, 2)
        }
    }

    /**
     * Delegates to the function stored in first, which must have the shape (SaverScope, Any?) ->
     * Any? or the cast fails.
     */
    override fun save(scope: SaverScope, value: Any?): Any? {
        return (first as (SaverScope, Any?) -> Any?).invoke(scope, value)
    }

    /**
     * Maps value to a StreamSource with the mapper in second, then wraps that source with the
     * combiner in first bound to the same input value, so each emitted item can be paired with the
     * value that produced it.
     */
    override fun apply(value: Any?): Any? {
        val mapped = (second as Mapper).apply(value)
        // A null result from the mapper is rejected here with a clear message instead of failing
        // later inside the stream.
        NullChecks.requireNonNull(mapped, "The mapper returned a null ObservableSource")
        val source = mapped as StreamSource
        return MappedStream(source, BoundCombiner(first as Combiner, value), 3)
    }

    /**
     * If the stream in second recorded an exception during decoding, the decoded bitmap goes back
     * to the pool before the exception is rethrown, so a failed decode does not keep the bitmap.
     * With no recorded exception the call does nothing.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        val exception = (second as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Kind 4 lets the ViewPager apply insets first and, unless they were consumed, offers the same
     * insets to every page. Each edge ends at the minimum of the pager's value and all page
     * results; for example, a pager left inset of 48 with pages returning 0 and 48 ends with left
     * 0. Other kinds hand off to the h0_2 in first.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        when (kind) {
            4 -> {
                var applied = ViewInsets.onApplyWindowInsets(view, insets)
                if (!applied.impl.isConsumed()) {
                    // The Rect in first is reused on every call as the running per-edge minimum,
                    // so its earlier contents are overwritten here.
                    val bounds = first as Rect
                    bounds.left = applied.getLeft()
                    bounds.top = applied.getTop()
                    bounds.right = applied.getRight()
                    bounds.bottom = applied.getBottom()
                    val pager: ViewGroup = second as ViewPager
                    val childCount = pager.childCount
                    for (i in 0 until childCount) {
                        // Every page gets the insets; keep the smallest value on each edge.
                        val childInsets = ViewInsets.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
                        bounds.left = Math.min(childInsets.getLeft(), bounds.left)
                        bounds.top = Math.min(childInsets.getTop(), bounds.top)
                        bounds.right = Math.min(childInsets.getRight(), bounds.right)
                        bounds.bottom = Math.min(childInsets.getBottom(), bounds.bottom)
                    }
                    // When the insets were consumed this block is skipped, and the pager's own
                    // result is returned unchanged.
                    applied = applied.replaceInsets(bounds.left, bounds.top, bounds.right, bounds.bottom)
                }
                return applied
            }
            else -> {
                // Copies the four values from the i0_2 in second into a new object on each call,
                // so the stored one is not the instance handed on with the view and insets.
                val padding = i0_2()
                val initial = second as i0_2
                padding.a = initial.a
                padding.b = initial.b
                padding.c = initial.c
                padding.d = initial.d
                return (first as h0_2).g(view, insets, padding)
            }
        }
    }

    /**
     * Under the stream's own lock, sets the mark limit to the current buffer length.
     */
    override fun onObtainBounds() {
        val stream = first as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Builds purchase parameters from the product list in first. The list must be non-empty with
     * no null entries, and every entry must share the first entry's type unless it is
     * play_pass_subs. Every entry must also share the first entry's packageName unless either side
     * is play_pass_subs. Each failed rule throws IllegalArgumentException.
     */
    fun build(): PurchaseFlowParams {
        val products = first as ArrayList<*>?
        val hasProducts: Int
        if (products != null && !products.isEmpty()) {
            hasProducts = 1
        } else {
            hasProducts = 0
        }
        if (hasProducts == 0) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        // Entry 0 is the reference that all later entries are compared with.
        val firstParams = (first as ArrayList<*>)[0] as com.android.billingclient.api.e_2
        for (i in 0 until (first as ArrayList<*>).size) {
            val params = (first as ArrayList<*>)[i] as com.android.billingclient.api.e_2?
                ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            // Entry 0 is skipped because it would only be compared with itself.
            if (i != 0) {
                val details = params.a
                if (details.d != firstParams.a.d && details.d != "play_pass_subs") {
                    throw IllegalArgumentException("All products should have same ProductType.")
                }
            }
        }
        val packageName = firstParams.a.b.optString("packageName")
        val allProducts = first as ArrayList<*>
        val size = allProducts.size
        var index = 0
        while (index < size) {
            val item = allProducts[index]
            index++
            val params = item as com.android.billingclient.api.e_2
            // The package check is waived when either the reference entry or the current entry is
            // play_pass_subs.
            if (firstParams.a.d != "play_pass_subs" && params.a.d != "play_pass_subs"
                && packageName != params.a.b.optString("packageName")) {
                throw IllegalArgumentException("All products must have the same package name.")
            }
        }
        val result = PurchaseFlowParams()
        // True only when the first entry carries a non-empty packageName; hasProducts is already
        // known to be 1 at this point.
        result.hasPackageName = hasProducts != 0 &&
            !((first as ArrayList<*>)[0] as com.android.billingclient.api.e_2).a.b.optString("packageName").isEmpty()
        val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val noExternalId = TextUtils.isEmpty(null)
        if (hasOldPurchase != 0 && !noExternalId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        result.updateParams = com.android.billingclient.api.z_2()
        result.additionalParams = ArrayList<Any?>()
        val list = first as ArrayList<*>?
        val productList = if (list != null) {
            com.google.android.gms.internal.play_billing.e_2.l(list)
        } else {
            com.google.android.gms.internal.play_billing.h_2.e
        }
        // The stored list is built from the same list in first that was validated above.
        result.productDetailsParamsList = productList
        return result
    }

    /**
     * Uses searchFloor on the sorted times in second to find the event index that applies at
     * timeUs, and returns the cue at the same index in the array in first. It returns an empty
     * list when no time qualifies (-1) or when that cue slot is null.
     */
    override fun getCues(timeUs: Long): List<Any?> {
        val index = SearchUtil.searchFloor(second as LongArray, timeUs, false)
        if (index != -1) {
            val cue = (first as Array<CueItem?>)[index]
            if (cue != null) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.EMPTY_LIST
    }

    override fun getEventTime(index: Int): Long {
        // Both bounds are checked before the read, so a bad index fails in ArgumentChecks rather
        // than with an array index exception.
        ArgumentChecks.check(index >= 0)
        val times = second as LongArray
        ArgumentChecks.check(index < times.size)
        return times[index]
    }

    override fun getEventTimeCount(): Int {
        return (second as LongArray).size
    }

    /**
     * A stored height of -1 (MATCH_PARENT) fills the parent: parent height minus its vertical
     * padding and the button's top and bottom margins. For example, parent 200, padding 8 and 8,
     * and margins 4 and 4 give 176. With no View parent or a wrap-content (-2) parent, the
     * measured height of the holder's view is used instead. Stored values 0 and -2 also use the
     * measured height, and any other value is returned as is.
     */
    override fun getHeight(): Int {
        val button = second as ExtendedFloatingActionButton
        val originalHeight = button.I
        val sizeView: View = (first as ButtonHolder).view as ExtendedFloatingActionButton
        if (originalHeight == -1) {
            if (button.parent !is View) {
                return sizeView.measuredHeight
            }
            val parent = button.parent as View
            val layoutParams = parent.layoutParams
            if (layoutParams != null && layoutParams.height == -2) {
                return sizeView.measuredHeight
            }
            val paddingTop = parent.paddingTop
            val verticalPadding = parent.paddingBottom + paddingTop
            val margins: Int
            val buttonParams = button.layoutParams
            if (buttonParams is ViewGroup.MarginLayoutParams) {
                margins = buttonParams.topMargin + buttonParams.bottomMargin
            } else {
                margins = 0
            }
            return parent.height - margins - verticalPadding
        }
        if (originalHeight != 0 && originalHeight != -2) {
            return originalHeight
        }
        return sizeView.measuredHeight
    }

    /**
     * Width is always MATCH_PARENT (-1); a stored height of 0 becomes WRAP_CONTENT (-2), and every
     * other value, -1 included, passes through.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val height = (second as ExtendedFloatingActionButton).I
        return ViewGroup.LayoutParams(-1, if (height == 0) -2 else height)
    }

    /**
     * The ceiling index from searchCeil can equal the array length when no event lies at or beyond
     * timeUs, and that case is reported as -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = second as LongArray
        val index = SearchUtil.searchCeil(times, timeUs, false, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    override fun getPaddingEnd(): Int {
        return (second as ExtendedFloatingActionButton).B
    }

    override fun getPaddingStart(): Int {
        return (second as ExtendedFloatingActionButton).A
    }

    /**
     * Unlike getHeight there is no stored size to check, so this always tries to fill the parent.
     * It returns parent width minus horizontal padding and the button's left and right margins.
     * With no View parent, or a parent whose width is wrap-content (-2), it uses the holder's
     * width.
     */
    override fun getWidth(): Int {
        val button: View = second as ExtendedFloatingActionButton
        val hasViewParent = button.parent is View
        val holder = first as ButtonHolder
        if (!hasViewParent) {
            return holder.getWidth()
        }
        val parent = button.parent as View
        val layoutParams = parent.layoutParams
        if (layoutParams != null && layoutParams.width == -2) {
            return holder.getWidth()
        }
        val paddingLeft = parent.paddingLeft
        val horizontalPadding = parent.paddingRight + paddingLeft
        val margins: Int
        val buttonParams = button.layoutParams
        if (buttonParams is ViewGroup.MarginLayoutParams) {
            margins = buttonParams.leftMargin + buttonParams.rightMargin
        } else {
            margins = 0
        }
        return parent.width - margins - horizontalPadding
    }

    /**
     * Returns the work_spec_id of each dependency row whose prerequisite is workSpecId. A null id
     * is bound as SQL NULL, and because "= NULL" matches no row in SQL, the list is then empty.
     */
    fun getDependentWorkIds(workSpecId: String?): ArrayList<String?> {
        val query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = DbQueries.query(database, query)
        val list: ArrayList<String?>
        try {
            // The row count only sizes the list; a NULL column value is kept as a null entry, not
            // skipped.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // The cursor is closed and the query released even if reading fails; the release pairs
            // with the acquire at the top.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Records the bucket name once, in first-seen order, and returns the live list for it,
     * creating an empty list on first use. Synchronizing keeps the name list and the map in step;
     * a null name is allowed in both.
     */
    @Synchronized
    fun getOrCreateBucket(bucket: String?): MutableList<Any?> {
        val buckets = first as ArrayList<String?>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entries = second as HashMap<String?, MutableList<Any?>>
        var list = entries[bucket]
        if (list == null) {
            list = ArrayList()
            entries[bucket] = list
        }
        return list
    }

    /**
     * Walks buckets in registration order and collects each entry's resourceClass, once only, when
     * the entry's dataClass is a supertype of dataClass and resourceClass is a supertype of the
     * entry's. A bucket with no list is skipped. The result follows bucket order and then entry
     * order.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        val buckets = first as ArrayList<*>
        val size = buckets.size
        var index = 0
        while (index < size) {
            val item = buckets[index]
            index++
            val bucket = item as String
            val entries = (second as HashMap<*, *>)[bucket] as List<ResourceEntry>? ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                    && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * Every state is forwarded to first. The future in second is then completed with the state
     * itself for an x_2, or failed with its a value for a v_2. Any other state leaves the future
     * as it is.
     */
    fun onMenuChanged(state: OperationState) {
        (first as l0_2).f(state)
        val future = second as ResultFuture
        if (state is x_2) {
            future.set(state)
            return
        }
        if (state is v_2) {
            future.setException(state.a)
        }
    }

    /**
     * Falls back to ARGB_8888 in two cases: transformations are present and the requested config
     * is not in ValidConfigs, or a hardware config is requested but hardware is refused by the
     * request flag or by the HardwareService for this size. The reduced-quality flag is set only
     * if the request allows RGB_565, has no transformations and the final config is not ALPHA_8.
     */
    fun createOptions(request: LoadRequest, size: Size): RequestOptions {
        val context = request.context
        val configKey = RequestKeys.BITMAP_CONFIG
        var config = ExtrasAccess.d(request, configKey) as Bitmap.Config?
        val rgb565Key = RequestKeys.ALLOW_RGB565
        val allowRgb565 = ExtrasAccess.d(request, rgb565Key) as Boolean
        val transformationsKey = RequestKeys.TRANSFORMATIONS
        val noTransformations = (ExtrasAccess.d(request, transformationsKey) as List<*>).isEmpty()
        var reducedQuality = false
        val isValidConfig = if (!noTransformations &&
            !ValidConfigs.configs.contains(ExtrasAccess.d(request, configKey) as Bitmap.Config?)) 0 else 1
        val isHardwareValid = if (BitmapConfigs.isHardware(ExtrasAccess.d(request, configKey) as Bitmap.Config?) &&
            (BitmapConfigs.isHardware(ExtrasAccess.d(request, configKey) as Bitmap.Config?)
                && !(ExtrasAccess.d(request, RequestKeys.ALLOW_HARDWARE) as Boolean)
                || !(second as HardwareService).allowHardware(size))) 0 else 1
        if (isValidConfig == 0 || isHardwareValid == 0) {
            config = Bitmap.Config.ARGB_8888
        }
        if (allowRgb565 && (ExtrasAccess.d(request, transformationsKey) as List<*>).isEmpty()
            && config != Bitmap.Config.ALPHA_8) {
            reducedQuality = true
        }
        // With plus, request extras override the defaults on clashing keys; afterwards only values
        // that differ from the request are written, and a null config removes its key.
        val entries = request.defaults.extras.values.plus(request.extras.values).toMutableMap()
        if (config != ExtrasAccess.d(request, configKey) as Bitmap.Config?) {
            if (config != null) {
                entries[configKey] = config
            } else {
                entries.remove(configKey)
            }
        }
        if (reducedQuality != (ExtrasAccess.d(request, rgb565Key) as Boolean)) {
            entries[rgb565Key] = reducedQuality
        }
        val extras = Extras(MapUtils.toImmutableMap(entries))
        val diskCachePolicy = request.diskCachePolicy
        val networkCachePolicy = request.networkCachePolicy
        val scale = request.scale
        val precision = request.precision
        val fileSystem = request.fileSystem
        val memoryCachePolicy = request.memoryCachePolicy
        // No disk cache key is set here, whereas adjustOptions keeps whatever key the options
        // already carry.
        return RequestOptions(context, size, scale, precision, null, fileSystem, memoryCachePolicy,
            diskCachePolicy, networkCachePolicy, extras)
    }

    /**
     * Under this object's lock, drops one holder count for safeKey. When the count reaches zero,
     * the lock leaves the map in first and is offered to the pool queue in second.
     */
    fun release(safeKey: String?) {
        val writeLock: WriteLock
        synchronized(this) {
            val value = (first as HashMap<String?, WriteLock?>)[safeKey]
            // A key with no lock entry fails here, before any count changes.
            NullGuards.checkNotNull(value, "Argument must not be null")
            writeLock = value as WriteLock
            val held = writeLock.interestedThreads
            // Releasing more often than acquired throws instead of driving the count below zero.
            if (held < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + writeLock.interestedThreads)
            }
            writeLock.interestedThreads = held - 1
            if (writeLock.interestedThreads == 0) {
                val removed = (first as HashMap<String?, WriteLock?>).remove(safeKey) as WriteLock
                // The map must still hold the same lock object that was just decremented; anything
                // else throws.
                if (removed != writeLock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                val lockPool = second as FingerprintHolder
                val queue = lockPool.queue as ArrayDeque<WriteLock>
                synchronized(queue) {
                    // Keep at most 10 released locks around for reuse.
                    if (queue.size < 10) {
                        queue.offer(removed)
                    }
                }
            }
        }
        // The unlock happens after the synchronized block ends, so the map is not locked while the
        // lock itself is released.
        writeLock.lock.unlock()
    }

    /**
     * Sends a pooled Message with arg1 fixed at 1 through the Messenger in first, which the kind
     * 12 constructor sets only for the plain IMessenger descriptor.
     */
    @Throws(RemoteException::class)
    fun send(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.setData(bundle)
        message.replyTo = replyTo
        (first as Messenger).send(message)
    }

    /**
     * Only when the options request a hardware config and the HardwareService refuses hardware in
     * the background is the config replaced by ARGB_8888. In that case a new RequestOptions copies
     * every other field, the disk cache key included. Otherwise the same instance is returned.
     */
    fun adjustOptions(options: RequestOptions): RequestOptions {
        var extras = options.extras
        val configKey = RequestKeys.BITMAP_CONFIG
        val changed: Int
        if (BitmapConfigs.isHardware(ExtrasAccess.e(options, configKey) as Bitmap.Config?)
            && !(second as HardwareService).allowHardwareInBackground()) {
            val entries = extras.values.toMutableMap()
            val config = Bitmap.Config.ARGB_8888
            if (config != null) {
                entries[configKey] = config
            } else {
                entries.remove(configKey)
            }
            extras = Extras(MapUtils.toImmutableMap(entries))
            changed = 1
        } else {
            changed = 0
        }
        if (changed != 0) {
            val diskCachePolicy = options.diskCachePolicy
            val networkCachePolicy = options.networkCachePolicy
            val context = options.context
            val size = options.size
            val scale = options.scale
            val precision = options.precision
            val diskCacheKey = options.diskCacheKey
            val fileSystem = options.fileSystem
            val memoryCachePolicy = options.memoryCachePolicy
            return RequestOptions(context, size, scale, precision, diskCacheKey, fileSystem, memoryCachePolicy,
                diskCachePolicy, networkCachePolicy, extras)
        }
        return options
    }

    /**
     * Clients not needing Google Play services always get 0. Otherwise results are cached per
     * minimum APK version in first, and a cached value is returned directly. Example: with
     * {12000000: 0} cached, a request for 11000000 returns 0 without calling the checker in
     * second. The result is cached before returning, including a failure code.
     */
    fun getClientAvailability(context: Context, client: ServiceClient): Int {
        Preconditions.checkNotNull(context)
        Preconditions.checkNotNull(client)
        val requiresGooglePlayServices = client.requiresGooglePlayServices()
        var result = 0
        if (!requiresGooglePlayServices) {
            return 0
        }
        val minApkVersion = client.getMinApkVersion()
        val cache = first as SparseIntArray
        val cached = cache.get(minApkVersion, -1)
        if (cached != -1) {
            return cached
        }
        var index = 0
        while (true) {
            if (index >= cache.size()) {
                result = -1
                break
            }
            // A newer version already known to be available means this one is too.
            val keyAt = cache.keyAt(index)
            if (keyAt > minApkVersion && cache.get(keyAt) == 0) {
                break
            }
            index++
        }
        if (result == -1) {
            result = (second as AvailabilityChecker).checkAvailability(context, minApkVersion)
        }
        cache.put(minApkVersion, result)
        return result
    }

    /**
     * Same slots as the three-argument constructor, but with second given before first.
     */
    constructor(kind: Int ,second: Any? , first : Any?, third : Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves both slots null.
     */
    constructor(kind: Int, isFirst: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 23 keeps only the tracker, in second; first stays null.
     */
    constructor(tracker: SessionTracker) {
        kind = 23
        second = tracker
    }

    /**
     * Kind 25 is the instance returned by create, with the impression kind in second and the owner
     * kind, defaulting to NONE, in first.
     */
    constructor(impressionKind: ImpressionKind?, ownerKind: OwnerKind?) {
        kind = 25
        second = impressionKind
        if (ownerKind == null) {
            first = OwnerKind.NONE
        } else {
            first = ownerKind
        }
    }

    /**
     * Kind 14 keeps an AtomicLong starting at -1 in second and a telemetry client with the
     * mlkit:vision log source in first.
     */
    constructor(context: Context) {
        kind = 14
        second = AtomicLong(-1L)
        val loggingOptions = LoggingOptions("mlkit:vision")
        first = TelemetryClient(context, TelemetryClient.API, loggingOptions, ApiSettings.DEFAULT)
    }

    /**
     * Kind 12 fills exactly one slot. A plain IMessenger binder becomes a Messenger in first, the
     * compat descriptor becomes a zzd in second, and any other descriptor is logged and rejected
     * with RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 12
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            first = Messenger(binder)
            second = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            second = zzd(binder)
            first = null
        }
    }

    /**
     * The cache in first starts empty, and a null checker fails here before it is stored.
     */
    constructor(checker: AvailabilityChecker) {
        kind = 19
        first = SparseIntArray()
        Preconditions.checkNotNull(checker)
        second = checker
    }

    /**
     * Kind 4 serves onApplyWindowInsets; the Rect is scratch space that each dispatch reuses.
     */
    constructor(view: ViewPager) {
        kind = 4
        second = view
        first = Rect()
    }

    /**
     * Kind 10 with only first set; getHostActivity reads this slot first.
     */
    constructor(fragment: Fragment) {
        kind = 10
        first = fragment
    }

    /**
     * Kind 10 with only second set, the fallback slot getHostActivity reads.
     */
    constructor(fragment: android.app.Fragment) {
        kind = 10
        second = fragment
    }

    /**
     * API 26 and 27 get a LimitedHardwareService, API 28 and above get q1_2(true, 8), and older
     * APIs or a set HardwareFlags.disabled get q1_2(false, 8).
     */
    constructor(engine: LoaderEngine) {
        kind = 21
        first = engine
        val sdk = Build.VERSION.SDK_INT
        second = if (sdk >= 26 && !HardwareFlags.disabled) {
            if (sdk != 26 && sdk != 27) q1_2(true, 8) else LimitedHardwareService()
        } else {
            q1_2(false, 8)
        }
    }

    /**
     * Kind 0 keeps the database in first, which getDependentWorkIds queries, and a holder built
     * from the same database in second.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = TaggedHolderDb(database, 0)
    }

    /**
     * Only kind 7 has a custom form, printing the two EdgeInsets as lower and upper bounds; every
     * other kind uses the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            7 -> return "Bounds{lower=" + (first as EdgeInsets) + " upper=" + (second as EdgeInsets) + "}"
            else -> return super.toString()
        }
    }
}
