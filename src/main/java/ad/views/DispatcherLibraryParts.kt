// Left out of the build: the roles of the R8-merged Dispatcher that the app never builds it for
// (library internals: ad signal callbacks, Adjust, Material, RxJava, OMID bounds, vector paths; and the
// puzzle-sticker and purchase-update roles, now served by their own classes). Dispatcher.kt keeps the
// app's part.
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.view.View
import app.ads.BillingLogs
import app.bridge.ChipStyle
import app.bridge.StyleListener
import app.config.AdConfig
import app.handlers.ConsumeCallback
import app.listeners.AcknowledgeCallback
import app.tasks.TaskRunnable
import app.timeouts.TimeoutTask
import app.tracking.AnalyticsLogger
import app.tracking.AppsflyerTracker
import app.util.AppGlobals
import app.wrapper.TaggedWrapper
import billing.BillingManager
import billing.PurchaseInfo2
import bounds.BoundsJson
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzk
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.internal.ads.gx0
import com.google.android.gms.internal.ads.nq0
import com.google.android.gms.internal.ads.rg_2
import com.google.android.material.behavior.SwipeDismissBehavior
import commands.ViewCommand
import functional.Action
import functional.ConsumerAction
import org.json.JSONObject
import pathnodes.ArcToAbsolute
import pathnodes.ArcToRelative
import pathnodes.Close
import pathnodes.CurveToAbsolute
import pathnodes.CurveToRelative
import pathnodes.FastFloatTables
import pathnodes.HorizontalLineToAbsolute
import pathnodes.HorizontalLineToRelative
import pathnodes.LineToAbsolute
import pathnodes.LineToRelative
import pathnodes.MoveToAbsolute
import pathnodes.MoveToRelative
import pathnodes.QuadToAbsolute
import pathnodes.QuadToRelative
import pathnodes.SmoothCurveToAbsolute
import pathnodes.SmoothCurveToRelative
import pathnodes.SmoothQuadToAbsolute
import pathnodes.SmoothQuadToRelative
import pathnodes.VerticalLineToAbsolute
import pathnodes.VerticalLineToRelative
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView
import signals.Signal
import sticker.TextSticker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each instance plays one role at a time, set by what target holds. Every method casts target to
 * the single type it needs (an int buffer, a sticker-screen wrapper, a swipe behavior, a billing
 * manager, an action and so on), and the cast throws if the instance was built for another role.
 * target is a public mutable field so that parsePathData can swap in a larger buffer.
 */
class Dispatcher(@JvmField var target: Any?) : Callback, nq0, OnEventTrackingSucceededListener, StyleListener, ViewCommand, PurchasesUpdatedListener, gx0, ConsumerAction, Action {
    /**
     * Passes the throwable to zzv.zzp().h and zzo.zzh and passes six pairs to zzaa.zzd under the
     * tag sgf. The pairs are those of a() with the failure message added first, and sgi_rn carries
     * counter C as it stands before the retry check below increments it.
     */
    override fun D(thr: Throwable) {
        zzv.zzp().h("SignalGeneratorImpl.initializeWebViewForSignalCollection", thr)
        val pairs = arrayOfNulls<Pair<String, String?>>(6)
        val signalGenerator = this.target as zzau
        val k1 = signalGenerator.k
        pairs[0] = Pair.create("sgf_reason", thr.message)
        pairs[1] = Pair.create("se", "query_g")
        pairs[2] = Pair.create("ad_format", AdFormat.BANNER.name)
        pairs[3] = Pair.create("rtype", "6")
        pairs[4] = Pair.create("scar", "true")
        val counter: AtomicInteger = signalGenerator.C
        pairs[5] = Pair.create("sgi_rn", counter.get().toString())
        zzaa.zzd(k1, null, "sgf", *pairs)
        zzo.zzh("Failed to initialize webview for loading SDKCore. ", thr)
        // A retry needs flag X9 on, B still false and the counter below the Y9 limit. Because of
        // short-circuiting, getAndIncrement counts only when the first two checks pass, and it
        // compares the old value. With a limit of 3, failures that see counts 0, 1 and 2 call Q1,
        // and the fourth failure does not.
        if (zzbd.zzc().a(rg_2.X9) as Boolean && !signalGenerator.B.get() && counter.getAndIncrement() < zzbd.zzc().a(rg_2.Y9) as Int) {
            signalGenerator.Q1()
        }
    }

    /**
     * The success path does nothing beyond the log line unless flag X9 is on.
     */
    override fun a(obj: Any?) {
        val result = obj as zzbk?
        zzo.zze("Initialized webview successfully for SDKCore.")
        if (zzbd.zzc().a(rg_2.X9) as Boolean) {
            val signalGenerator = this.target as zzau
            val pairs = arrayOfNulls<Pair<String, String?>>(5)
            pairs[0] = Pair.create("se", "query_g")
            pairs[1] = Pair.create("ad_format", AdFormat.BANNER.name)
            pairs[2] = Pair.create("rtype", "6")
            pairs[3] = Pair.create("scar", "true")
            pairs[4] = Pair.create("sgi_rn", signalGenerator.C.get().toString())
            zzaa.zzd(signalGenerator.k, null, "sgs", *pairs)
            // Setting B makes the retry condition in D false, so once one initialization has
            // succeeded, later failures no longer retry.
            signalGenerator.B.set(true)
        }
    }

    /**
     * Ignores its argument and runs the target Action, so an Action can stand where a
     * ConsumerAction is expected; run() below does the reverse with Signal.DEFAULT.
     */
    override fun accept(obj: Any) {
        (this.target as Action).run()
    }

    /**
     * If long is a System.currentTimeMillis() reading, the second argument passed to h.t is the
     * elapsed milliseconds; a start 1000 ms before now gives 1000.
     */
    override fun b(int: Int, long: Long) {
        (this.target as zzk).h.t(int, System.currentTimeMillis() - long)
    }

    /**
     * Uses the same elapsed-time computation as b and passes it to h.w together with two nulls and
     * str.
     */
    override fun c(int: Int, long: Long, str: String?) {
        (this.target as zzk).h.w(int, System.currentTimeMillis() - long, null, null, str)
    }

    /**
     * Returns the view's on-screen box through BoundsJson.create(x, y, width, height); a null view
     * gives all zeros.
     */
    fun getViewBounds(view: View?): JSONObject {
        if (view == null) {
            return BoundsJson.create(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        // The target doubles as the location buffer, so this role needs an IntArray with at least
        // two slots, which the Int constructor gives for code 5; getLocationOnScreen writes x into
        // slot 0 and y into slot 1. A view at (100, 240) that is 50 by 30 yields create(100, 240,
        // 50, 30); the buffer is shared by every call on this instance.
        val location = this.target as IntArray
        view.getLocationOnScreen(location)
        return BoundsJson.create(location[0], location[1], width, height)
    }

    /**
     * Replaces the sticker last handled on the puzzle view with a new TextSticker in the chosen
     * style: the old sticker is removed from puzzleView.stickers and the new one is added to the
     * view.
     */
    override fun onStickerRemoved(chipStyle: ChipStyle) {
        ((this.target as TaggedWrapper).target as PuzzleViewActivity).puzzleView.stickers.remove(((this.target as TaggedWrapper).target as PuzzleViewActivity).puzzleView.lastHandlingSticker)
        val puzzleViewActivity = (this.target as TaggedWrapper).target as PuzzleViewActivity
        puzzleViewActivity.puzzleView.addSticker(TextSticker(puzzleViewActivity, chipStyle))
    }

    /**
     * Makes the current sticker visible again only when it exists and is hidden, then redraws; a
     * null or already visible sticker leaves the view untouched and skips invalidate.
     */
    override fun reset() {
        val puzzleView: PuzzleView = ((this.target as TaggedWrapper).target as PuzzleViewActivity).puzzleView
        val sticker = puzzleView.currentSticker
        if (sticker != null && !sticker.visible) {
            sticker.visible = true
            puzzleView.invalidate()
        }
    }

    /**
     * Finishes a swipe dismissal without animation: it slides the view a full width sideways,
     * makes it fully transparent and notifies b if b is set. It returns false and changes nothing
     * when the behavior refuses to dismiss this view.
     */
    override fun dismissView(view: View): Boolean {
        val swipeDismissBehavior = this.target as SwipeDismissBehavior<*>
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false
        }
        // A layoutDirection of 1 is View.LAYOUT_DIRECTION_RTL.
        val isRtl = view.layoutDirection == 1
        val direction = swipeDismissBehavior.e
        // The view moves left by its width when e is 0 in a right-to-left layout or 1 in a
        // left-to-right layout, and moves right in every other case. For example, width 300 with e
        // = 1 in a left-to-right layout gives offsetLeftAndRight(-300).
        view.offsetLeftAndRight(if (direction == 0 && isRtl || (direction == 1 && !isRtl)) -view.width else view.width)
        view.alpha = 0f
        val sideDismissCallback = swipeDismissBehavior.b
        sideDismissCallback?.onDismiss(view)
        return true
    }

    /**
     * Appends each successful event's text and a blank line to eventLog, then passes the whole log
     * so far to the observer, so every update also carries all earlier events.
     */
    override fun onEventTrackingSucceeded(adjustEventSuccess: AdjustEventSuccess) {
        Log.d("VendorAdjust", "Event success callback called!")
        Log.d("VendorAdjust", "Event success data: " + adjustEventSuccess.toString())
        val adConfig = this.target as AdConfig
        adConfig.eventLog.append(adjustEventSuccess.toString()).append("\n\n")
        AppGlobals.logObserver.onLogUpdated(java.lang.String.valueOf(adConfig.eventLog))
    }

    /**
     * Purchases are processed only when the response is OK and the list is non-null. USER_CANCELED
     * notifies the purchase listener, and any other code, including OK with a null list, is only
     * logged.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Purchase>?
    ) {
        Log.e("PurchaseEG", "onPurchasesUpdated code: " + billingResult.responseCode)
        val responseCode = billingResult.responseCode
        val billingManager = this.target as BillingManager
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            // Each purchase is recorded, then consumed or reported, then checked for
            // acknowledgement. Price and product id come from the manager's pendingProductId and
            // purchaseState rather than from the purchase, so every purchase in one call reports
            // the same revenue and id.
            for (purchase in list) {
                val pendingProductId = billingManager.pendingProductId
                val priceAmount = billingManager.getPriceAmount(billingManager.purchaseState, pendingProductId)
                val formattedPrice = billingManager.getFormattedPrice(billingManager.purchaseState, billingManager.pendingProductId)
                // Revenue passes through a Float before becoming the Double given to setRevenue,
                // so it has float precision; 0.99 becomes about 0.9900000095.
                val revenue = priceAmount.toFloat()
                val productId = billingManager.pendingProductId
                if (AdConfig.getInstance().settings.billingConfig != null) {
                    if (AdConfig.getInstance().settings.billingConfig != null) {
                        val event = AdjustEvent("")
                        event.setRevenue(revenue.toDouble(), formattedPrice)
                        Adjust.trackEvent(event)
                    }
                }
                if (AppsflyerTracker.instance == null) {
                    AppsflyerTracker.instance = AppsflyerTracker()
                }
                Log.i("VendorAppsflyer", "onTrackRevenuePurchase  enableAppsflyer:false --- idPurchase: " + productId)
                // The manager's purchaseState decides whether the purchase is stored with the
                // owned entries or the pending entries, both keyed by pendingProductId.
                if (BillingManager.isPurchased(billingManager.purchaseState)) {
                    billingManager.upsertOwnedPurchase(PurchaseInfo2.from(purchase), billingManager.pendingProductId)
                } else {
                    billingManager.upsertPendingPurchase(PurchaseInfo2.from(purchase), billingManager.pendingProductId)
                }
                // isAcknowledging is recomputed from hasOwnedProducts() after every upsert, so
                // after the loop it reflects the state after the last purchase.
                billingManager.isAcknowledging = billingManager.hasOwnedProducts()
                // Every state other than 3 calls onPurchaseSuccess with purchase.a() and
                // purchase.a instead of consuming. In both cases the acknowledgement step further
                // down still runs for this purchase.
                if (billingManager.purchaseState == 3) {
                    // Consumable product: consume it so it can be bought again
                    val purchaseToken = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                    // The params field is set directly; consumed starts as false and is handed to
                    // ConsumeCallback along with the manager and the purchase.
                    val consumeParams = com.android.billingclient.api.h_2()
                    consumeParams.b = purchaseToken
                    val consumed = AtomicBoolean(false)
                    val client = billingManager.billingClient
                    val consumeCallback = ConsumeCallback(billingManager, consumed, purchase, 12)
                    // When client.e() is false, nothing is scheduled: y_2.j is logged and handed
                    // straight to the callback. Otherwise the consume task is queued through k
                    // with a 30000 ms TimeoutTask, and a null return from k means it was not
                    // queued, so client.i() is logged and delivered instead. Each failed path
                    // therefore still reaches the callback.
                    if (!client.e()) {
                        val logger = client.f
                        val result = com.android.billingclient.api.y_2.j
                        // Every consume log in this method passes 4 as the second argument, and
                        // every acknowledge log passes 3; the first argument differs at each
                        // failure point.
                        logger.log(BillingLogs.create(2, 4, result))
                        consumeCallback.onResult(result)
                    } else if (client.k(TaskRunnable(client, consumeParams, consumeCallback, 5), 30000L, TimeoutTask(client, consumeCallback, consumeParams), client.g()) == null) {
                        val result = client.i()
                        client.f.log(BillingLogs.create(25, 4, result))
                        consumeCallback.onResult(result)
                    }
                } else {
                    val orderId = purchase.a()
                    val originalJson = purchase.a
                    billingManager.purchaseListener.onPurchaseSuccess(orderId, originalJson)
                }
                // Acknowledgement reads the purchase's JSONObject c: a purchaseState of 4 skips
                // this step entirely, and a missing purchaseState reads as 1, so the step goes
                // ahead.
                val jSONObject = purchase.c
                if (jSONObject.optInt("purchaseState", 1) != 4) {
                    val purchaseToken = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                    val acknowledgeParams = com.android.billingclient.api.a_2()
                    acknowledgeParams.a = purchaseToken
                    // A missing acknowledged field reads as true. Only an explicit false starts an
                    // acknowledgement; true or absent falls through to the analytics event at the
                    // end.
                    if (!jSONObject.optBoolean("acknowledged", true)) {
                        val client = billingManager.billingClient
                        val acknowledgeCallback = AcknowledgeCallback(24, billingManager, purchase)
                        // Each check below logs its result, passes that result to
                        // AcknowledgeCallback and continues with the next purchase, which skips
                        // the analytics event for this purchase. The checks run in this order:
                        // client.e(), a non-empty token, client.l, then queuing with the same
                        // 30000 ms timeout that consume uses.
                        if (!client.e()) {
                            val logger = client.f
                            val result = com.android.billingclient.api.y_2.j
                            logger.log(BillingLogs.create(2, 3, result))
                            acknowledgeCallback.onResult(result)
                            continue
                        }
                        // purchaseToken is non-null by this point but may still be empty; that
                        // case is caught here, before client.l is checked.
                        if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            com.google.android.gms.internal.play_billing.n_2.e("BillingClient", "Please provide a valid purchase token.")
                            val logger = client.f
                            val result = com.android.billingclient.api.y_2.g
                            logger.log(BillingLogs.create(26, 3, result))
                            acknowledgeCallback.onResult(result)
                            continue
                        }
                        if (!client.l) {
                            val logger = client.f
                            val result = com.android.billingclient.api.y_2.b
                            logger.log(BillingLogs.create(27, 3, result))
                            acknowledgeCallback.onResult(result)
                            continue
                        }
                        if (client.k(TaskRunnable(client, acknowledgeParams, acknowledgeCallback, 2), 30000L, TimeoutTask(7, client, acknowledgeCallback), client.g()) == null) {
                            val result = client.i()
                            client.f.log(BillingLogs.create(25, 3, result))
                            acknowledgeCallback.onResult(result)
                        }
                        // Reached whether queuing succeeded or failed; either way, work on this
                        // purchase ends here.
                        continue
                    }
                    // Reached when purchaseState is not 4 and acknowledged is true or absent; logs
                    // pendingProductId under purchased_not_acknowledged.
                    val bundle = Bundle()
                    bundle.putString("package_id", billingManager.pendingProductId)
                    AnalyticsLogger.logEvent(bundle, "purchased_not_acknowledged")
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Cancellation calls the listener before logging and leaves the manager's purchase
            // records unchanged.
            billingManager.purchaseListener.onUserCancel()
            Log.d("PurchaseEG", "onPurchasesUpdated:USER_CANCELED ")
        } else {
            Log.d("PurchaseEG", "onPurchasesUpdated:... ")
        }
    }

    /**
     * Passes Signal.DEFAULT to the target ConsumerAction, the counterpart of accept above.
     */
    override fun run() {
        val value = Signal.DEFAULT
        (this.target as ConsumerAction).accept(value)
    }

    /**
     * Picks a buffer by code: 5 gives the two-slot IntArray that getViewBounds needs, 8 gives a
     * SparseArray with initial capacity 10, and every other code gives a StringBuilder. No code
     * gives the FloatArray that parsePathData needs; that role uses the primary constructor.
     */
    constructor(int: Int) : this(when (int) {
        5 -> IntArray(2)
        8 -> SparseArray<Any>(10)
        else -> StringBuilder()
    })

    /**
     * Leaves target null, so any method that casts target fails until target is assigned.
     */
    constructor() : this(null as Any?)

    companion object {

        /**
         * Parses SVG path data into path nodes. The parser's target must hold a
         * FloatArray used as the argument buffer; it is replaced when it grows.
         */
        @JvmStatic
        fun parsePathData(parser: Dispatcher, str: String): ArrayList<*> {
            // Holds the nodes in the order they are read; one command letter can add several
            // nodes, one per complete group of its arguments.
            val arrayList = ArrayList<Any?>()
            var end = str.length
            var pos = 0
            // Trims characters with codes up to 32 (space and control characters) from both ends,
            // so pos and end bound the content.
            while (pos < end && str[pos].code <= 32) {
                pos++
            }
            while (end > pos && str[end - 1].code <= 32) {
                end--
            }
            // count is the number of arguments stored in the float buffer for the current command;
            // it is reset for each command that takes arguments.
            var count = 0
            while (pos < end) {
                var next = pos + 1
                var command = '\u0000'
                // Find the next command letter; 'e'/'E' belong to number exponents
                while (true) {
                    next = pos + 1
                    command = str[pos]
                    // OR-ing 0x20 lowercases an ASCII letter, and the product test holds only when
                    // the result lies between 'a' and 'z' inclusive. Any other char, such as a
                    // digit, sign or space, is skipped by moving pos on.
                    val lower = command.code or 0x20
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    // If no letter appears before the end, command becomes the null char and the
                    // outer else branch moves pos to next, which is at or past end, so parsing
                    // stops.
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    pos = next
                }
                if (command != '\u0000') {
                    // z and Z take no arguments, so the number loop is skipped and count keeps a
                    // stale value that the Close branch never reads.
                    if ((command.code or 0x20) != 122) {
                        count = 0
                        while (true) {
                            // Whitespace before each number is skipped here and commas after it
                            // further down, so "10,20", "10 20" and "10-20" all give two numbers.
                            if (next < end && str[next].code <= 32) {
                                next++
                                continue
                            }
                            // Upper 32 bits: index after the number; lower 32 bits: float bits (NaN if none)
                            var packed = 0L
                            // On a char that cannot start a number, this block yields NaN with the
                            // index left where it was. That ends the argument loop with pos on the
                            // next command letter; for "L", no digits are found, digitCount is 0
                            // and the index stays on "L".
                            run number@{
                                if (next == end) {
                                    packed = (next.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    return@number
                                }
                                var c = str[next]
                                // A leading '-' sets negative and moves start past it; a '-'
                                // followed by the end, or by anything other than a digit or '.',
                                // gives NaN. A leading '+' is not accepted here.
                                val negative = c == '-'
                                var start = next
                                if (negative) {
                                    start = next + 1
                                    if (start == end) {
                                        packed = (start.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                        return@number
                                    }
                                    c = str[start]
                                    if (!(c in '0'..'9' || c == '.')) {
                                        packed = (start.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                        return@number
                                    }
                                }
                                val length2 = str.length
                                var signBits = 0L
                                var mantissa = 0L
                                var intEnd = start
                                // Integer digits accumulate into mantissa; "125" gives 125, with
                                // intEnd three past start.
                                while (intEnd != end) {
                                    if (c !in '0'..'9') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + (c - '0')
                                    intEnd++
                                    c = if (intEnd < length2) str[intEnd] else '\u0000'
                                }
                                var digitCount = intEnd - start
                                val fractionStart: Int
                                var exponent: Int
                                var numberEnd: Int
                                if (intEnd != end && c == '.') {
                                    fractionStart = intEnd + 1
                                    numberEnd = fractionStart
                                    // Read fraction digits four at a time
                                    while (end - numberEnd >= 4) {
                                        val chunk = str[numberEnd].code.toLong() or
                                            (str[numberEnd + 1].code.toLong() shl 16) or
                                            (str[numberEnd + 2].code.toLong() shl 32) or
                                            (str[numberEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val value = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((shifted * 281475406208040961L) ushr 48).toInt()
                                        }
                                        if (value < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + value
                                        numberEnd += 4
                                    }
                                    var fc = if (numberEnd < length2) str[numberEnd] else '\u0000'
                                    while (numberEnd != end && fc in '0'..'9') {
                                        mantissa = mantissa * 10L + (fc - '0')
                                        numberEnd++
                                        fc = if (numberEnd < length2) str[numberEnd] else '\u0000'
                                    }
                                    // exponent becomes minus the number of fraction digits, and
                                    // digitCount grows by the same amount. For "1.2345", the chunk
                                    // gives 2345, mantissa becomes 12345, exponent is -4 and
                                    // digitCount is 5.
                                    exponent = fractionStart - numberEnd
                                    digitCount -= exponent
                                    c = fc
                                } else {
                                    numberEnd = intEnd
                                    fractionStart = numberEnd
                                    exponent = 0
                                }
                                // A number with no digits before or after the point, such as "."
                                // or "-.", gives NaN with the index just past the point.
                                if (digitCount == 0) {
                                    packed = (numberEnd.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    return@number
                                }
                                var parseEnd: Int
                                var explicitExponent: Int
                                // An 'e' or 'E', with an optional sign, adds its digits to
                                // exponent. In "2.5e-3", mantissa is 25, the fraction exponent is
                                // -1 and explicitExponent is -3, so exponent ends at -4.
                                if ((c.code or 0x20) == 101) {
                                    parseEnd = numberEnd + 1
                                    val sign = if (parseEnd < length2) str[parseEnd] else '\u0000'
                                    val exponentNegative = sign == '-'
                                    if (exponentNegative || sign == '+') {
                                        parseEnd = numberEnd + 2
                                    }
                                    var ec = str[parseEnd].code
                                    explicitExponent = 0
                                    while (parseEnd != end) {
                                        ec -= 48
                                        if (ec !in 0..9) {
                                            break
                                        }
                                        // Once explicitExponent reaches 1024, further digits are
                                        // consumed but not added, so a long exponent cannot
                                        // overflow Int; such a value then takes the String.toFloat
                                        // path.
                                        if (explicitExponent < 1024) {
                                            explicitExponent = explicitExponent * 10 + ec
                                        }
                                        parseEnd++
                                        ec = if (parseEnd < length2) str[parseEnd].code else 0
                                    }
                                    if (exponentNegative) {
                                        explicitExponent = -explicitExponent
                                    }
                                    exponent += explicitExponent
                                } else {
                                    parseEnd = numberEnd
                                    explicitExponent = 0
                                }
                                // More than 19 significant digits: keep only what fits below 10^18
                                var truncated = false
                                // Leading zeros and the point are not counted as significant, so a
                                // long run such as "0.000…" is truncated only if more than 19
                                // digits remain after they are dropped.
                                if (digitCount > 19) {
                                    var zc = str[start]
                                    var zeroPos = start
                                    while (parseEnd != end && (zc == '0' || zc == '.')) {
                                        if (zc == '0') {
                                            digitCount--
                                        }
                                        zeroPos++
                                        zc = if (zeroPos < length2) str[zeroPos] else '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        var dc = str[start].code
                                        mantissa = 0L
                                        // Digits are read again from the start, integer part first
                                        // and then fraction, until mantissa reaches 10^18.
                                        // exponent then becomes the number of unread integer
                                        // digits, or minus the number of fraction digits read,
                                        // plus the explicit exponent.
                                        while (start != intEnd) {
                                            if (mantissa.toULong() >= 1000000000000000000UL) {
                                                break
                                            }
                                            dc -= 48
                                            mantissa = mantissa * 10L + dc
                                            start++
                                            dc = if (start < length2) str[start].code else 0
                                        }
                                        if (mantissa.toULong() >= 1000000000000000000UL) {
                                            exponent = intEnd - start + explicitExponent
                                        } else {
                                            var fc = str[fractionStart]
                                            var fractionPos = fractionStart
                                            while (fractionPos != numberEnd && mantissa.toULong() < 1000000000000000000UL) {
                                                mantissa = mantissa * 10L + (fc - '0')
                                                fractionPos++
                                                fc = if (fractionPos < length2) str[fractionPos] else '\u0000'
                                            }
                                            exponent = fractionStart - fractionPos + explicitExponent
                                        }
                                        // truncated rules out the exact path, because mantissa no
                                        // longer holds every digit.
                                        truncated = true
                                    }
                                }
                                // A float holds every integer up to 16777216 exactly, so a single
                                // multiply or divide by the table entry gives the value. For
                                // "-2.25e1", mantissa is 225 and exponent is -1, so 225 / 10 =
                                // 22.5, which is negated to -22.5.
                                if (exponent in -10..10 && !truncated && mantissa.toULong() <= 16777216UL) {
                                    // Exact fast path
                                    val f = mantissa.toFloat()
                                    var result = if (exponent < 0) {
                                        f / FastFloatTables.POWERS_OF_TEN[-exponent]
                                    } else {
                                        f * FastFloatTables.POWERS_OF_TEN[exponent]
                                    }
                                    if (negative) {
                                        result = -result
                                    }
                                    packed = (parseEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                } else if (mantissa == 0L) {
                                    val result = if (negative) -0.0f else 0.0f
                                    packed = (parseEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                } else if (exponent in -126..127) {
                                    // 64x64 bit multiplication with a power-of-ten mantissa
                                    val factor = FastFloatTables.MANTISSAS[exponent + 325]
                                    // mantissa is shifted left until its top bit is set, and only
                                    // the high 64 bits of its 128-bit product with the table entry
                                    // are kept, assembled here from 32-bit halves.
                                    val leadingZeros = java.lang.Long.numberOfLeadingZeros(mantissa)
                                    val normalized = mantissa shl leadingZeros
                                    val lowA = normalized and 0xffffffffL
                                    val highA = normalized ushr 32
                                    val lowB = factor and 0xffffffffL
                                    val highB = factor ushr 32
                                    val cross = highB * lowA
                                    val product = highA * highB +
                                        ((highA * lowB + ((lowA * lowB) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                        (cross ushr 32)
                                    // upperBit is the product's top bit. Shifting by 9 or 10
                                    // leaves 54 significant bits in shifted, one more than a
                                    // double's 53, so that the last bit can be rounded away.
                                    val upperBit = (product ushr 63).toInt()
                                    val shifted = product ushr (upperBit + 9)
                                    var binaryShift = leadingZeros + (upperBit xor 1)
                                    val lowBits = product and 0x1ffL
                                    // When the nine low bits are all ones, or all zeros while
                                    // shifted ends in binary 01, rounding cannot be settled from
                                    // the kept bits, so the substring is parsed with
                                    // String.toFloat instead.
                                    if (lowBits != 511L && (lowBits != 0L || (shifted and 3L) != 1L)) {
                                        var rounded = (shifted + 1L) ushr 1
                                        // Rounding can carry up to 2^53; in that case the value is
                                        // set to 2^52 and binaryShift drops by one, which raises
                                        // the exponent.
                                        if (rounded >= 9007199254740992L) {
                                            binaryShift--
                                            rounded = 4503599627370496L
                                        }
                                        // In an IEEE 754 double, bit 52 and above hold the biased
                                        // exponent, so the implicit leading bit at 2^52 is cleared
                                        // here and biasedExponent is placed above the fraction.
                                        val fraction = rounded and 0x10000000000000L.inv()
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - binaryShift
                                        // A biased exponent outside 1..2046 would make the double
                                        // subnormal, zero or infinite, so that case uses
                                        // String.toFloat; inside the range, the double is built
                                        // bit by bit and narrowed with toFloat.
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val bits = (biasedExponent shl 52) or fraction
                                            if (negative) {
                                                signBits = Long.MIN_VALUE
                                            }
                                            val result = java.lang.Double.longBitsToDouble(bits or signBits).toFloat()
                                            packed = (parseEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                        } else {
                                            // The substring starts at next, the number's first
                                            // char including any '-', so on this path the sign
                                            // comes from the text rather than from negative.
                                            val result = str.substring(next, parseEnd).toFloat()
                                            packed = (parseEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    } else {
                                        val result = str.substring(next, parseEnd).toFloat()
                                        packed = (parseEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    // Any exponent outside -126..127 takes the String.toFloat
                                    // path.
                                    val result = str.substring(next, parseEnd).toFloat()
                                    packed = (parseEnd.toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                            // Unpacks the end index and the float. The buffer is fetched from
                            // parser.target on every value because growth below can replace it.
                            next = (packed ushr 32).toInt()
                            val valueOf = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
                            if (!java.lang.Float.isNaN(valueOf)) {
                                val fArr = parser.target as FloatArray
                                fArr[count] = valueOf
                                count++
                                if (count >= fArr.size) {
                                    // When the buffer fills, a buffer of twice the count is made,
                                    // the values are copied into it, and target points at it; a
                                    // 4-slot buffer gets an 8-slot one after the fourth value.
                                    val fArr2 = FloatArray(count * 2)
                                    parser.target = fArr2
                                    System.arraycopy(fArr, 0, fArr2, 0, fArr.size)
                                }
                            }
                            // A run of commas after a number is skipped, so "1,,2" reads as two
                            // numbers.
                            while (next < end && str[next] == ',') {
                                next++
                            }
                            // The loop ends at the end of the text or at the first non-number,
                            // which is either the next command letter or a stray char that the
                            // letter search will skip.
                            if (next >= end || java.lang.Float.isNaN(valueOf)) {
                                break
                            }
                        }
                    }
                    // fArr3 is fetched after the loop so that it sees any buffer swapped in during
                    // growth.
                    pos = next
                    val fArr3 = parser.target as FloatArray
                    // Each command makes one node per complete group of its arguments and drops a
                    // partial group, so "l 1 2 3" gives a single LineToRelative(1, 2). A letter
                    // outside the listed commands, such as 'x', throws and ends the whole parse.
                    when (command) {
                        'z', 'Z' -> arrayList.add(Close.INSTANCE)
                        'm' -> {
                            // A moveto's first pair is the move, and each later pair is an
                            // implicit lineto of the same kind: "M10 20 30 40" gives
                            // MoveToAbsolute(10, 20) then LineToAbsolute(30, 40). Fewer than two
                            // values add nothing.
                            val last = count - 2
                            if (last >= 0) {
                                arrayList.add(MoveToRelative(fArr3[0], fArr3[1]))
                                for (k in 2..last step 2) {
                                    arrayList.add(LineToRelative(fArr3[k], fArr3[k + 1]))
                                }
                            }
                        }
                        'M' -> {
                            val last = count - 2
                            if (last >= 0) {
                                arrayList.add(MoveToAbsolute(fArr3[0], fArr3[1]))
                                for (k in 2..last step 2) {
                                    arrayList.add(LineToAbsolute(fArr3[k], fArr3[k + 1]))
                                }
                            }
                        }
                        'l' -> {
                            for (k in 0..count - 2 step 2) {
                                arrayList.add(LineToRelative(fArr3[k], fArr3[k + 1]))
                            }
                        }
                        'L' -> {
                            for (k in 0..count - 2 step 2) {
                                arrayList.add(LineToAbsolute(fArr3[k], fArr3[k + 1]))
                            }
                        }
                        'h' -> {
                            // Horizontal and vertical lines take one value each, so each value
                            // becomes one node.
                            for (k in 0..count - 1) {
                                arrayList.add(HorizontalLineToRelative(fArr3[k]))
                            }
                        }
                        'H' -> {
                            for (k in 0..count - 1) {
                                arrayList.add(HorizontalLineToAbsolute(fArr3[k]))
                            }
                        }
                        'v' -> {
                            for (k in 0..count - 1) {
                                arrayList.add(VerticalLineToRelative(fArr3[k]))
                            }
                        }
                        'V' -> {
                            for (k in 0..count - 1) {
                                arrayList.add(VerticalLineToAbsolute(fArr3[k]))
                            }
                        }
                        'c' -> {
                            // Cubic curves take six values each, so "c" with twelve values gives
                            // two CurveToRelative nodes.
                            for (k in 0..count - 6 step 6) {
                                arrayList.add(CurveToRelative(fArr3[k], fArr3[k + 1], fArr3[k + 2], fArr3[k + 3], fArr3[k + 4], fArr3[k + 5]))
                            }
                        }
                        'C' -> {
                            for (k in 0..count - 6 step 6) {
                                arrayList.add(CurveToAbsolute(fArr3[k], fArr3[k + 1], fArr3[k + 2], fArr3[k + 3], fArr3[k + 4], fArr3[k + 5]))
                            }
                        }
                        's' -> {
                            // Smooth cubics and quadratics take four values per node.
                            for (k in 0..count - 4 step 4) {
                                arrayList.add(SmoothCurveToRelative(fArr3[k], fArr3[k + 1], fArr3[k + 2], fArr3[k + 3]))
                            }
                        }
                        'S' -> {
                            for (k in 0..count - 4 step 4) {
                                arrayList.add(SmoothCurveToAbsolute(fArr3[k], fArr3[k + 1], fArr3[k + 2], fArr3[k + 3]))
                            }
                        }
                        'q' -> {
                            for (k in 0..count - 4 step 4) {
                                arrayList.add(QuadToRelative(fArr3[k], fArr3[k + 1], fArr3[k + 2], fArr3[k + 3]))
                            }
                        }
                        'Q' -> {
                            for (k in 0..count - 4 step 4) {
                                arrayList.add(QuadToAbsolute(fArr3[k], fArr3[k + 1], fArr3[k + 2], fArr3[k + 3]))
                            }
                        }
                        't' -> {
                            for (k in 0..count - 2 step 2) {
                                arrayList.add(SmoothQuadToRelative(fArr3[k], fArr3[k + 1]))
                            }
                        }
                        'T' -> {
                            for (k in 0..count - 2 step 2) {
                                arrayList.add(SmoothQuadToAbsolute(fArr3[k], fArr3[k + 1]))
                            }
                        }
                        'a' -> {
                            // Arcs take seven values each. The fourth and fifth become flags that
                            // are true for any value Float.compare finds different from 0.0f, so
                            // both 1 and -0.0 give true.
                            for (k in 0..count - 7 step 7) {
                                arrayList.add(ArcToRelative(fArr3[k], fArr3[k + 1], fArr3[k + 2], java.lang.Float.compare(fArr3[k + 3], 0.0f) != 0, java.lang.Float.compare(fArr3[k + 4], 0.0f) != 0, fArr3[k + 5], fArr3[k + 6]))
                            }
                        }
                        'A' -> {
                            for (k in 0..count - 7 step 7) {
                                arrayList.add(ArcToAbsolute(fArr3[k], fArr3[k + 1], fArr3[k + 2], java.lang.Float.compare(fArr3[k + 3], 0.0f) != 0, java.lang.Float.compare(fArr3[k + 4], 0.0f) != 0, fArr3[k + 5], fArr3[k + 6]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                } else {
                    // Reached only when no command letter remains; pos moves to or past end and
                    // the outer loop stops.
                    pos = next
                }
            }
            // Empty or all-whitespace input gives an empty list.
            return arrayList
        }
    }
}
