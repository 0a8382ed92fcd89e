/*
 * Runs one of several unrelated tasks on a stored payload, chosen by the integer `kind`, when used
 * as a Callable; as a FunctionAction it returns the payload unchanged. Each branch casts the
 * payload to the type that kind expects, so a mismatched pair fails with ClassCastException. The
 * secondary constructors fix the kind at 7 or 11. Any kind without a branch returns the payload
 * itself.
 */
package app.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.adjust.sdk.AdjustFactory
import com.android.billingclient.api.x_2
import com.android.billingclient.api.y_2
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.db_2
import com.google.android.gms.internal.ads.eb_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.play_billing.c2_2
import com.google.android.gms.internal.play_billing.n_2
import com.google.android.gms.measurement.internal.zzbh
import common.BillingLogFactory
import common.BinaryInvoker
import core.NullableFunction
import functional.FunctionAction
import app.location.parcel.ParcelCodecs
import app.dispatch.EventSource
import app.dispatch.SourceHolder
import app.dispatch.SourceUtils
import app.js.ReplyProxyHolder
import ads.AfmaVersion
import stream.ReplayableSource
import util.BundleFactory
import session.SessionHolder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class TaskDispatcher(val payload: Any?, val kind: Int) : Callable<Any?>, FunctionAction {
    override fun apply(input: Any?): Any? = payload

    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            // Kinds 0, 2 and 3 all pass the `content` of a different payload type to the same
            // ParcelCodecs encoder.
            0 -> ParcelCodecs.codec.encode((payload as CodecEntry).content)
            1 -> {
                val connection = payload as x_2
                // If `connection.b` is set, checked while holding the lock on `connection.a`, the
                // task returns null without probing or logging.
                synchronized(connection.a) {
                    if (connection.b) {
                        return null
                    }
                }
                // TextUtils.isEmpty(null) is true, so `bundle` is null here and every probe below
                // takes the parcel branch.
                val bundle: Bundle? = if (!TextUtils.isEmpty(null)) {
                    BundleFactory.bundleOf("accountName", null)
                } else {
                    null
                }
                // Starts nonzero so that a failure before any probe completes is still reported
                // through the failure path.
                var responseCode = 3
                val client = connection.d
                // Probe the highest supported API level for subscriptions, then for in-app purchases.
                val logCode: Int = try {
                    val packageName = client.e.getPackageName()
                    var inAppVersion = 21
                    var subsVersion = 21
                    // Tries versions from 21 down to 3 and stops at the first response of 0. If 18
                    // is the first to answer 0, subsVersion ends at 18; if none answers 0, it
                    // drops to 2 and is then set to 0.
                    while (subsVersion >= 3) {
                        responseCode = if (bundle == null) {
                            val service = client.g as c2_2
                            // Writes the version, package name and item type into the request
                            // parcel, transacts with code 1, reads one int reply and recycles the
                            // reply parcel.
                            val data = service.A1()
                            data.writeInt(subsVersion)
                            data.writeString(packageName)
                            data.writeString("subs")
                            val reply = service.N1(data, 1)
                            val readInt = reply.readInt()
                            reply.recycle()
                            readInt
                        } else {
                            (client.g as c2_2).W(subsVersion, packageName, "subs", bundle)
                        }
                        if (responseCode == 0) {
                            break
                        }
                        subsVersion--
                    }
                    if (subsVersion >= 3) {
                        n_2.d("BillingClient", "highestLevelSupportedForSubs: $subsVersion")
                    } else {
                        subsVersion = 0
                    }
                    client.i = subsVersion >= 3
                    var code = if (subsVersion < 3) {
                        n_2.d("BillingClient", "In-app billing API does not support subscription on this device.")
                        9
                    } else {
                        1
                    }
                    // After this loop, `responseCode` holds the last in-app probe result, and that
                    // result alone decides the connection state and the outcome below.
                    while (inAppVersion >= 3) {
                        responseCode = if (bundle == null) {
                            val service = client.g as c2_2
                            val data = service.A1()
                            data.writeInt(inAppVersion)
                            data.writeString(packageName)
                            data.writeString("inapp")
                            val reply = service.N1(data, 1)
                            val readInt = reply.readInt()
                            reply.recycle()
                            readInt
                        } else {
                            (client.g as c2_2).W(inAppVersion, packageName, "inapp", bundle)
                        }
                        if (responseCode == 0) {
                            // `client.j` is assigned only when a level answers 0; otherwise it
                            // keeps whatever value it had before.
                            client.j = inAppVersion
                            n_2.d("BillingClient", "mHighestLevelSupportedForInApp: $inAppVersion")
                            break
                        }
                        inAppVersion--
                    }
                    // Each flag compares against its own threshold; for example, an apiLevel of 17
                    // leaves `r` and `q` false and sets `p`, `o`, `n`, `m`, `l` and `k` true.
                    val apiLevel = client.j
                    client.r = apiLevel >= 20
                    client.q = apiLevel >= 19
                    client.p = apiLevel >= 17
                    client.o = apiLevel >= 16
                    client.n = apiLevel >= 15
                    client.m = apiLevel >= 14
                    client.l = apiLevel >= 9
                    client.k = apiLevel >= 6
                    // A level below 3 replaces the earlier code of 1 or 9 with 36.
                    if (apiLevel < 3) {
                        n_2.e("BillingClient", "In-app billing API version 3 is not supported on this device.")
                        code = 36
                    }
                    // On success `client.a` becomes 2 and the listener in `client.d` is told it is
                    // connected; on failure `client.a` is reset to 0 and `client.g` is cleared.
                    if (responseCode == 0) {
                        client.a = 2
                        if (client.d != null) {
                            val listener = client.d
                            client.e.getPackageName()
                            listener.onConnected()
                        }
                    } else {
                        client.a = 0
                        client.g = null
                    }
                    code
                } catch (e: Exception) {
                    // Any exception during probing resets the same two fields as a failed probe
                    // and reports code 42.
                    n_2.f("BillingClient", "Exception while checking if billing is supported; try to reconnect", e)
                    client.a = 0
                    client.g = null
                    42
                }
                // The outcome is logged, then passed to `connection.a` as `y_2.i` on success or
                // `y_2.a` on failure.
                if (responseCode == 0) {
                    connection.d.f.logSuccess(BillingLogFactory.successEvent(6))
                    connection.a(y_2.i)
                } else {
                    val logger = connection.d.f
                    val result = y_2.a
                    logger.logFailure(BillingLogFactory.failureEvent(logCode, 6, result))
                    connection.a(result)
                }
                null
            }
            2 -> ParcelCodecs.codec.encode((payload as BinaryInvoker).content)
            3 -> ParcelCodecs.codec.encode((payload as NullableFunction).content)
            // Returns a new holder whose proxy is the payload.
            4 -> ReplyProxyHolder().apply {
                this.proxy = payload as org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
            }
            5 -> (payload as ReplayableSource).replay()
            6 -> m4_2((payload as EventSource).mode)
            7 -> {
                val holder = payload as SourceHolder
                // Stops the session, then releases and closes its source before throwing, so this
                // kind never returns normally.
                holder.session.stop()
                val source = holder.session.source
                SourceUtils.release(source)
                source.close()
                throw IllegalStateException("Unexpected call on client side")
            }
            // Runs the wrapped Callable; any Throwable is logged with its message and class name,
            // and null is returned in its place.
            8 -> try {
                (payload as Callable<*>).call()
            } catch (e: Throwable) {
                AdjustFactory.getLogger().error(
                    "Callable error [%s] of type [%s]",
                    e.message,
                    e.javaClass.canonicalName
                )
                null
            }
            9 -> {
                val adsState = payload as zzu
                // The AFMA version string from the payload is wrapped before being passed with
                // `adsState.d` to `db_2.l`.
                val afmaVersion = adsState.a.afmaVersion
                val version = AfmaVersion(afmaVersion)
                val db = db_2.l(adsState.d, version)
                eb_2(db)
            }
            10 -> {
                val holder = payload as SessionHolder
                // Under the holder's own lock, nothing happens unless `pending` is set; then it
                // flushes, and if the holder is still active it releases it and resets the counter
                // to 0.
                synchronized(holder) {
                    if (holder.pending != null) {
                        holder.flush()
                        if (holder.isActive()) {
                            holder.release()
                            holder.counter = 0
                        }
                    }
                }
                null
            }
            11 -> {
                // The view may already be collected; a null view or one with zero width or height
                // yields an empty string.
                val view = (payload as WeakReference<*>).get() as View?
                if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
                    val bitmap =
                        Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Compresses at quality 10 on the 0 to 100 scale, then returns the bytes as
                    // Base64 without line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
                } else {
                    ""
                }
            }
            else -> payload
        }
    }

    /**
     * The measurement and label arguments are not used; only the holder is kept, with kind 7.
     */
    constructor(holder: SourceHolder, measurement: zzbh, label: String) : this(holder, 7)

    /**
     * Holding the view through a WeakReference means this task does not keep the view alive.
     */
    constructor(rootView: View) : this(WeakReference(rootView), 11)
}
