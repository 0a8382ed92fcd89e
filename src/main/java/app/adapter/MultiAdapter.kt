/*
 * Implements many single-method callback, listener and strategy interfaces in one class, with the
 * behaviour of each call decided by the object stored in target. Each constructor stores the
 * object that later calls cast target to, so a method works only on an instance built with the
 * matching target type; a mismatched call fails with ClassCastException. Most overrides forward
 * straight to target, such as c, g, l and o to a p6.n_2 or the consent callbacks to their holders.
 * The two image-cache methods share a key format: resolveMemoryKey may add a coil#size extra, and
 * readFromMemoryCache compares that extra against the requested size before accepting a hit.
 */
package app.adapter

import ad.h_2
import app.holder.x0_2
import app.holder.y_2
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.q0_2
import androidx.appcompat.widget.m3_2
import androidx.appcompat.widget.v0_2
import androidx.viewpager2.widget.ViewPager2

import c0.o_2
import c0.p0_2
import c0.r0_2

import c4.v_2
import c4.x1_2

import com.facebook.b0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import d4.p_2

import ej.e_2

import app.view.util.sb_2

import fr.w_2

import ft.d0_2
import ft.r_2

import app.tracking.f0_2
import app.tracking.g0_2
import app.tracking.u_2
import app.tracking.z_2

import im.l_2
import im.q_2

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.WeakHashMap

import k7.g_2

import kotlin.NoWhenBranchMatchedException
import kotlin.Pair

import org.json.JSONObject

import app.core2.i_2

import app.pipeline.j2_2

import tq.s_2

import w6.j_2
import w6.m
import w6.t_2

import functional.f_2
import functional.n_2

import zq.d_2

/**
 * Instances carry a kind tag and one object in target; which of the interface methods below are
 * meaningful depends on the constructor that built the instance.
 */
class MultiAdapter : UserMessagingPlatform.OnConsentFormLoadFailureListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    m3_2, v0_2, p_2, r0_2, xd.a_2, v_2, ml.a_2, xl.c_2, aq.b_2, f_2, n_2, u_2, f0_2, l_2,
    h_2  {
    /**
     * Nullable and untyped; every method casts it to the type it expects, and the Int constructor
     * leaves it null for kind 26.
     */
    var target: Any? = null
    /**
     * Read only by u, where 22 selects the resource-backed loader; elsewhere it just records which
     * constructor or case built the instance.
     */
    var kind : Int = 0

    constructor(target: Any?, kind: Int) {
        this.kind = kind; this.target = target
    }
    /**
     * Builds target from kind alone: 7 gives a two-slot IntArray for getViewBounds, 10 an empty
     * HashSet, 11 private SharedPreferences, 13 a set whose members are held weakly through a
     * WeakHashMap, 25 a value built from the main Looper, 28 a buffer for a, and 26 leaves target
     * null. Any other kind falls into the else branch.
     */
    constructor(kind: Int){
        this.kind = kind
        when(kind){
            7->target = IntArray(2)
            10->target = HashSet<Any?>()
            11->{
                val sharedPreferences: SharedPreferences = com.facebook.n_2.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                val tokenCachingStrategyFactory = pl.f_2(6)
                target = sharedPreferences
            }
            13-> target = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
            25->target = y3.e_2.c(Looper.getMainLooper())
            26-> {}
            // Four bytes hold exactly one Int written by putInt in a.
            28-> target = ByteBuffer.allocate(4)
            else-> {
                val settings = of.b_2()
                settings.a = true
                settings.b = false
                settings.c = null
                b_2()
                target = settings
            }
        }
    }
    /**
     * Kind 12 wraps the app-events logger that logEvent calls.
     */
    constructor(loggerImpl: com.facebook.appevents.i_2){
        this.kind = 12
        this.target = loggerImpl
    }

    /**
     * options is accepted but not stored; only loader becomes target, which readFromMemoryCache
     * and resolveMemoryKey read.
     */
    constructor(loader: t_2, options: p6.c_2){
        this.kind = 19
        this.target = loader
    }

    /**
     * Builds a logger from the context with a null second argument and delegates to the logger
     * constructor, so kind ends up 12.
     */
    constructor(context : Context):this(com.facebook.appevents.i_2(context, null)){ kind = 12}

    /**
     * Kind 8: a null vector builds the spec from ak.g_2(number) alone, otherwise p0_2 takes both;
     * either spec is wrapped in the p6.n_2 that c, g, l and o forward to.
     */
    constructor(number: Float, vector: c0.n_2?){
        this.kind = 8
        val spec: o_2 = if (vector != null) p0_2(number, vector) else ak.g_2(number)
        this.target = p6.n_2(spec)
    }

    /**
     * Returns position and size as built by co.a_2.a, all zeros for a null view; e.g. a 300x50
     * view at screen x 40, y 120 gives a(40, 120, 300, 50). The kind-7 IntArray is reused as the
     * output of getLocationOnScreen, so calls on one instance share that buffer.
     */
    fun getViewBounds(v: View?): JSONObject {
        return if (v == null) {
            co.a_2.a(0, 0, 0, 0)
        } else {
            val width = v.getWidth()
            val height = v.getHeight()
            val loc = target as IntArray
            v.getLocationOnScreen(loc)
            co.a_2.a(loc[0], loc[1], width, height)
        }
    }

    companion object {
        var instance : MultiAdapter? = null
    }

    /**
     * A null value returns before digest is touched, so bs is not hashed either; a non-Int value
     * fails the cast. Otherwise bs is hashed, then the Int as four big-endian bytes, e.g. 258 adds
     * 00 00 01 02. The shared kind-28 buffer is locked and rewound to position 0 each time, since
     * after one putInt the position is 4 and a second write would overflow.
     */
    override fun a(
        bs: ByteArray?,
        value: Any?,
        digest: MessageDigest?) {
        val number = value as Int? ?: return
        digest!!.update(bs)
        synchronized(target as ByteBuffer){
            (target as ByteBuffer).position(0)
            digest.update((target as ByteBuffer).putInt(number).array())
        }
    }

    /**
     * value must be a Throwable or the cast fails.
     */
    override fun accept(value: Any?) {
        (target as s_2).onError(value as Throwable)
    }

    /**
     * Wraps value in a one-element array for the combiner held at target.c, then passes the result
     * and that message to d_2.b before returning it.
     */
    override fun apply(value: Any?): Any? {
        val combined = (target as w_2).c.apply(arrayOf<Any?>(value))
        d_2.b(combined, "The combiner returned a null value")
        return combined
    }

    override fun b(): Boolean {
        return false
    }
    /**
     * c, g, l and o each forward their arguments unchanged to the p6.n_2 set by the float
     * constructor.
     */
    override fun c(
        x: c0.n_2,
        y: c0.n_2,
        z: c0.n_2): Long {
        return (target as p6.n_2).c(x, y, z)
    }

    override fun g(
        l: Long, x: c0.n_2, y: c0.n_2,
        z: c0.n_2
    ): c0.n_2 {
        return (target as p6.n_2).g(l, x, y, z)
    }

    /**
     * Returns x1 unchanged whatever is stored, so later handlers still receive the original
     * insets.
     */
    override fun d(v: View, x1 : x1_2): x1_2 {
        val appBar = (target as AppBarLayout)
        // Insets are only kept when the bar itself fits system windows
        val insets = if (appBar.getFitsSystemWindows()) x1 else null
        // Work happens only when the stored value changes: drawing stays enabled only when
        // appBar.v is non-null and the top inset is above zero, then layout is requested.
        if (appBar.g != insets) {
            appBar.g = insets
            appBar.setWillNotDraw(!(appBar.v != null && appBar.getTopInset() > 0))
            appBar.requestLayout()
        }
        return x1
    }
    override fun l(
        l: Long, x: c0.n_2,
        y: c0.n_2,
        z: c0.n_2
    ): c0.n_2 {
        return (target as p6.n_2).l(l, x, y, z)
    }

    override fun i(
        position: Int,
        positionOffset: Float) {
    }

    /**
     * Builds a cd.l_2 from the b and c fields of the y_2 holder in target.
     */
    override fun e(): Any {
        val holder = target as y_2
        return cd.l_2(holder.b as e_2, holder.c as j2_2)
    }
    override fun o(
        n: c0.n_2,
        y: c0.n_2,
        z: c0.n_2
    ): c0.n_2 {
        return (target as p6.n_2).o(n, y, z)
    }
    override fun f(position: Int) {

    }
    /**
     * Reports the click as a selection on panel 0 through target.b.a and returns its answer.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        return (target as q0_2).b.a.onMenuItemSelected(0, menuItem)
    }
    /**
     * Clears g while holding the lock on holder.e, so code synchronizing on the same object sees
     * the change; the error itself is dropped.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        val holder = target as x0_2
        synchronized(holder.e) { holder.g = false }
    }
    /**
     * A load failure is passed on as a dismissal carrying the same error.
     */
    override fun onConsentFormLoadFailure(formError: FormError?) {
        (target as ConsentForm.OnConsentFormDismissedListener).onConsentFormDismissed(formError)
    }

    /**
     * The step is computed from the clicked ViewPager2 but applied to the pager held at target.e;
     * e.g. current item 2 gives c(3, true), called only when that pager's r flag is set. Returns
     * true either way.
     */
    override fun n(v: View): Boolean {
        val position = ((v as ViewPager2).getCurrentItem() + 1);
        val pager = (target as i_2).e as ViewPager2
        val inputEnabled : Boolean = pager.r
        if(inputEnabled)
            pager.c(position,true)
        return true
    }

    /**
     * Puts holder.b into the b of holder.d under the a of holder.c.
     */
    override fun onAdLoaded() {
        val holder = target as ak.v_2
        (holder.d as cq.a_2).b.put((holder.c as aq.c_2).a, holder.b as eq.f_2)
    }

    /**
     * Calls i(false) on the helper only when m accepts the new typeface.
     */
    override fun p(typeface: Typeface) {
        val helper = target as com.google.android.material.internal.b_2
        if (helper.m(typeface)) helper.i(false)
    }

    override fun q(state: Int) {}

    /**
     * Returns the cached entry only when request.i.a is true, a memory cache exists and the entry
     * fits the request; every mismatch yields null rather than an error.
     */
    fun readFromMemoryCache(
        request: g_2,
        key: f7.a_2,
        size: l7.h_2,
        scale: l7.g_2
    ): f7.b_2? {
        if (request.i.a) {
            val memoryCache = (target as t_2).a.c.value as f7.c_2?
            var cached: f7.b_2?
            if (memoryCache != null) {
                // The strong store a is consulted first and the weak lists only on a miss, all
                // under the lock on memoryCache.c.
                synchronized(memoryCache.c) {
                    cached = memoryCache.a.k(key)
                    if (cached == null) {
                        // Fall back to the weakly referenced entries
                        val weakCache = memoryCache.b
                        val list = (weakCache.c as LinkedHashMap<Any?, Any?>).get(key) as ArrayList<*>?
                        cached = null
                        if (list != null) {
                            val count = list.size
                            // Takes the first entry whose weak reference still holds an image;
                            // cleared references are skipped.
                            for (index in 0 until count) {
                                val entry = list.get(index) as f7.e_2
                                val image = entry.a.get() as j_2?
                                val candidate: f7.b_2?
                                if (image != null) {
                                    candidate = f7.b_2(image, entry.b)
                                } else {
                                    candidate = null
                                }
                                if (candidate != null) {
                                    cached = candidate
                                    break
                                }
                            }
                            // Runs the weak store's c() whenever a list was found, hit or not.
                            weakCache.c()
                        }
                    }
                    // An entry whose image reports a() false is removed from both the strong and
                    // weak stores; the nested synchronized on the same lock re-enters because the
                    // thread already holds it.
                    if (cached != null && !cached!!.a.a()) {
                        synchronized(memoryCache.c) {
                            memoryCache.a.i(key)
                            if ((memoryCache.b.c as LinkedHashMap<Any?, Any?>).remove(key) != null) {}
                        }
                    }
                }
            } else {
                cached = null
            }
            if (cached != null) {
                val image = cached!!.a
                // Only bitmap-backed images get the config check: when sb_2.a accepts the config
                // (null treated as ARGB_8888) and option k7.i_2.h is false, the hit is refused.
                val bitmapImage = if (image is w6.a_2) image else null
                if (bitmapImage != null) {
                    val config = bitmapImage.a.config
                    if (sb_2.a(config ?: Bitmap.Config.ARGB_8888) && !(m.d(request, k7.i_2.h) as Boolean)) {
                        return null
                    }
                }
                // A key carrying coil#size must match the requested size string exactly; only keys
                // without it go through the dimension check below.
                val sizeKey = key.b.get("coil#size") as String?
                if (sizeKey != null) {
                    if (sizeKey != size.toString()) {
                        return null
                    }
                } else {
                    val sampled = cached!!.b.get("coil#is_sampled") as? Boolean
                    val isSampled = sampled ?: false
                    val precision = request.q
                    // The check runs when the entry is sampled, or when size is not l7.h_2.c and
                    // precision is not INEXACT.
                    if (isSampled || size != l7.h_2.c && precision != l7.d_2.INEXACT) {
                        val width = image.width
                        val height = image.height
                        val imageSize = if (image is w6.a_2) {
                            m.d(request, k7.h_2.a) as l7.h_2
                        } else {
                            l7.h_2.c
                        }
                        // Undefined dimensions count as Int.MAX_VALUE, and each target side is the
                        // smaller of the requested size and the option-supplied one.
                        val w1 = size.a
                        val w_w = if (w1 is l7.a_2) w1.a else Int.MAX_VALUE
                        val w2 = imageSize.a
                        val target_w = Math.min(w_w, if (w2 is l7.a_2) w2.a else Int.MAX_VALUE)
                        val h1 = size.b
                        val h_w = if (h1 is l7.a_2) h1.a else Int.MAX_VALUE
                        val h2 = imageSize.b
                        val target_h = Math.min(h_w, if (h2 is l7.a_2) h2.a else Int.MAX_VALUE)
                        var widthRatio = target_w.toDouble() / width
                        val heightRatio = target_h.toDouble() / height
                        // With either target side unbounded the scale is forced to FIT. Ordinal 0
                        // keeps the larger ratio, ordinal 1 the smaller, and difference is the
                        // pixel gap on that side. E.g. target 200x100 for a 400x100 image gives
                        // ratios 0.5 and 1.0: ordinal 0 picks 1.0 with difference 0, ordinal 1
                        // picks 0.5 with difference 200.
                        val ordinal = (if (target_w != Int.MAX_VALUE && target_h != Int.MAX_VALUE) scale else l7.g_2.FIT).ordinal
                        val difference: Int
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw NoWhenBranchMatchedException()
                            }
                            if (widthRatio < heightRatio) {
                                difference = Math.abs(target_w - width)
                            } else {
                                difference = Math.abs(target_h - height)
                                widthRatio = heightRatio
                            }
                        } else if (widthRatio > heightRatio) {
                            difference = Math.abs(target_w - width)
                        } else {
                            difference = Math.abs(target_h - height)
                            widthRatio = heightRatio
                        }
                        // Reject cached images whose scale does not satisfy the requested precision
                        if (difference > 1) {
                            // A gap of at most one pixel always passes. Otherwise precision
                            // ordinal 0 needs the chosen ratio to be exactly 1.0, while ordinal 1
                            // accepts any ratio up to 1.0, so 0.5 from the example passes.
                            val precisionOrdinal = precision.ordinal
                            if (precisionOrdinal != 0) {
                                if (precisionOrdinal != 1) {
                                    throw NoWhenBranchMatchedException()
                                }
                                if (!(widthRatio <= 1.0)) {
                                    return null
                                }
                            } else if (widthRatio != 1.0) {
                                return null
                            }
                        }
                    }
                }
                return cached
            }
        }
        return null
    }

    /**
     * Walks the keyer pairs in order, trying only those whose second element's d accepts data, and
     * stops at the first non-null key; if none yields a key the result is null.
     */
    fun resolveMemoryKey(
        request: g_2,
        data: Any,
        options: k7.m,
        f : w6.f_2
    ): f7.a_2? {
        val keyers = (target as t_2).c.c
        val count = keyers.size
        var index = 0
        var key: String? = null
        while (true) {
            if (index >= count) {
                key = null
                break
            }
            val pair = keyers.get(index) as Pair<*, *>
            val keyer = pair.component1() as d7.a_2
            if ((pair.component2() as kotlin.jvm.internal.e_2).d(data)) {
                // Keyer kind 0 handles resource URIs, kind 1 file paths, and any other kind uses
                // the data's a field directly.
                when (keyer.a) {
                    0 -> {
                        val uri = data as w6.y_2
                        // Only android.resource URIs get a key here; e.g. uiMode 0x21 masks to
                        // 0x20, so the key ends in ":32".
                        if (uri.c == "android.resource") {
                            val configuration = options.a.resources.configuration
                            // Resource keys depend on the night mode bits of the configuration
                            key = uri.toString() + ":" + (configuration.uiMode and 0x30)
                        } else {
                            key = null
                        }
                    }
                    1 -> {
                        val uri = data as w6.y_2
                        val scheme = uri.c
                        // Since && binds tighter than ||, a scheme other than file, or a null e,
                        // gives no key.
                        if (scheme != null && scheme != "file" || uri.e == null) {
                            key = null
                        } else if (uri.c == "file" && m.g(uri).firstOrNull() == "android_asset"
                            || !(m.e(options, k7.h_2.b) as Boolean)) {
                            key = null
                        } else {
                            val path = m.f(uri)
                            if (path != null) {
                                val filePath: d0_2 = qm.a_2.j(path, false)
                                val metadata: r_2 = options.f.g(filePath)
                                // A null metadata g shows up in the key as the text null.
                                key = uri.toString() + "-" + (metadata.g as Long?)
                            } else {
                                key = null
                            }
                        }
                    }
                    else -> key = (data as w6.y_2).a
                }
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        // The extras are copied, so adding the size entry leaves request.d untouched; size is
        // added only when the k7.i_2.a list is non-empty.
        val extras = request.d.toMutableMap()
        if (!(m.d(request, k7.i_2.a) as List<*>).isEmpty()) {
            extras.put("coil#size", options.b.toString())
        }
        return f7.a_2(key, extras)
    }

    override fun k(uri: Uri): com.bumptech.glide.load.data.e_2
    {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    /**
     * Builds the result from the context found at the a of target.b.
     */
    override fun zza(): Any {
        val context = ((target as k9.d_2).b as c2.r0_2).a
        return com.google.android.play.core.appupdate.d_2(context)
    }
    /**
     * Kind 22 returns gd.b_2 over the Resources target and a loader the factory supplies for Uri
     * to AssetFileDescriptor; any other kind returns g0_2 wrapping this instance.
     */
    override fun u(
        factory: z_2
    ): gd.t_2
    {
        when(kind){
            22->{
                val loader = factory.a(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = target as Resources
                return gd.b_2(resources, loader)
            }
        }
        return g0_2(this)
    }

    /**
     * Creates an instance of the Class held in target through q_2.a.a; any Exception is rethrown
     * as a RuntimeException that names the class and keeps the cause.
     */
    override fun m(): Any? {
        val clazz = this.target as Class<*>
        try {
            return q_2.a.a(clazz)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of "
                        + clazz
                        + ". Registering an InstanceCreator"
                        + " or a TypeAdapter for this type"
                        + ", or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Logs only when b0_2.c() returns true, otherwise the bundle is dropped; target must be the
     * kind-12 logger.
     */
    fun logEvent(bundle: Bundle, s: String) {
        if (b0_2.c()) {
            val l = target as com.facebook.appevents.i_2
            l.g(bundle, s)
        }
    }

}
