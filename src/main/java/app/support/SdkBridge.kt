/*
 * Collects several unrelated single-method implementations behind one class, with the
 * constructor's `mode` choosing the branch taken in createContainer and resolveFlag. Some members
 * lazily build process-wide objects and store them in static fields of other classes, so later
 * calls get the same instance. encodeSegment is one encoder step: it reads `context.msg` from
 * `context.pos`, writes output characters and advances `pos` or requests a mode switch. The
 * companion object builds a fixed error classification, maps share-content classes to dialog
 * features, and parses error codes with their subcodes from JSON.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import app.dispatch.ConfigSource
import app.dispatch.DispatchConfig
import app.dispatch.StringResolver
import app.holder.ConfigRegistry
import app.holder.ConfigUtil
import app.holder.ConfigWrapper
import app.holder.TypedSource
import app.http.EditorHolder
import ad.views.AdSupportHolder
import bitmap.BitmapCallback
import broadcast.LocalBroadcastHelper
import cache.CacheRegistry
import cache.SessionCache
import common.AsciiUtils
import config.CacheConfig
import core.SinkHolder
import encoding.Encoder
import encoding.EncoderContext
import events.Listener
import factory.Provider
import images.ImageResolver
import listener.Callback
import listener.ListenerConfig
import shared.SharedStore
import sharing.CameraEffectFeature
import sharing.ShareDialogFeature
import sharing.ShareStoryFeature
import timing.Clock
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.internal.measurement.e9_2
import com.google.android.gms.internal.measurement.g8_2
import com.google.android.gms.internal.measurement.g9_2
import com.google.android.gms.internal.measurement.h8_2
import com.google.android.gms.internal.measurement.i7
import com.google.android.gms.internal.measurement.i8_2
import com.google.android.gms.internal.measurement.j7_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.p8_2
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.r8_2
import com.google.android.gms.internal.measurement.w6_2
import com.google.android.gms.internal.measurement.y6_2
import java.util.ArrayDeque
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONObject

class SdkBridge(val mode: Int) : TypedSource, Clock,
    com.facebook.d_2,
    com.orhanobut.hawk.e_2,
    Encoder,
    Listener, ImageResolver, Provider, Callback, StringResolver,
    ConfigSource {

    override fun a(): String = "ig_refresh_token"

    /**
     * Uses the boot-relative monotonic clock, which keeps counting through deep sleep and does not
     * move when the wall clock is changed.
     */
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun onBitmap(bitmap: Bitmap, callback: BitmapCallback): Unit {
    }

    /**
     * Gets or creates the SessionCache stored under `config.cacheKey()` and registers the listener
     * on it; a null config skips registration, but old-file trimming below still runs.
     */
    fun initializeCache(context: Context?, config: CacheConfig?, listener: ListenerConfig?) {
        // Holding the CacheRegistry class lock makes the lookup and the put one atomic step for
        // every caller that locks the same class, so two threads cannot create two caches for one
        // key.
        synchronized(CacheRegistry::class.java) {
            if (config != null) {
                val sessions = CacheRegistry.sessions
                var sessionCache = sessions.get(config.cacheKey()) as SessionCache?
                if (sessionCache == null) {
                    sessionCache = SessionCache(context, config)
                    sessions.put(config.cacheKey(), sessionCache)
                    config.sync()
                    config.cacheKey()
                }
                // The listener is added whether the cache was just created or already existed, so
                // repeated calls with the same key share one cache.
                sessionCache.addListener(listener)
                config.sync()
                config.cacheKey()
            }
        }
        // Trimming runs outside the lock and does not depend on config; the cast throws
        // ClassCastException if the sink is not an AdSupportHolder.
        val sink = SinkHolder.instance
        if (sink != null) {
            (sink as AdSupportHolder).trimOldFiles()
        }
    }

    override fun onReset() {}

    /**
     * Consumes one unit of input per call: a digit pair, a single character, or nothing when it
     * only switches mode.
     */
    override fun encodeSegment(context: EncoderContext) {
        val msgBytes = context.msg

        var startpos = context.pos
        var numDigits = 0
        val length = msgBytes.length
        // Counts the run of consecutive digits starting at the current position, stopping at the
        // end of the message.
        while (startpos < length && AsciiUtils.isDigit(msgBytes[startpos])) {
            numDigits++
            startpos++
        }
        // Two or more digits pack the first pair into one character; for example "42" gives
        // 4*10+2+130 = 172. Only two digits are consumed, so any remaining digits are handled by
        // later calls.
        if (numDigits >= 2) {
            var n = msgBytes[context.pos].code
            var n2 = msgBytes[context.pos + 1].code
            if (!AsciiUtils.isDigit(n.toChar()) || !AsciiUtils.isDigit(n2.toChar())) {
                throw IllegalArgumentException("not digits: " + n.toChar() + n2.toChar())
            }
            // Subtracting 48, the code of '0', turns each character code into its digit value.
            n = n - 48
            n2 = n2 - 48
            context.writeChar((n * 10 + n2 + 130).toChar())
            context.pos += 2
            return
        }

        var c = context.currentChar().code

        // The look-ahead is asked from mode 0; a nonzero result writes a latch character and sets
        // `newMode` without advancing `pos`, so the same character is then encoded in the new
        // mode.
        val newMode = AsciiUtils.lookAhead(msgBytes, context.pos, 0)
        if (newMode != 0) {
            // Latch into the encodation mode chosen by the look-ahead.
            when (newMode) {
                1 -> {
                    context.writeChar('\u00e6')
                    context.newMode = 1
                }
                2 -> {
                    context.writeChar('\u00ef')
                    context.newMode = 2
                }
                3 -> {
                    context.writeChar('\u00ee')
                    context.newMode = 3
                }
                4 -> {
                    context.writeChar('\u00f0')
                    context.newMode = 4
                }
                5 -> {
                    context.writeChar('\u00e7')
                    context.newMode = 5
                }
                else -> throw IllegalStateException("Illegal mode: $newMode")
            }
        } else if (AsciiUtils.isExtendedAscii(c.toChar())) {
            // Characters above the plain range get a shift character first, followed by the code
            // minus 127; for example 200 is written as 73.
            context.writeChar('\u00eb')
            c -= 128 - 1
            context.writeChar(c.toChar())
            context.pos++
        } else {
            // Other characters are written as their code plus one; for example 'A' (65) becomes
            // 66.
            context.writeChar((c + 1).toChar())
            context.pos++
        }
    }

    /**
     * Every call throws IllegalStateException, so this method never returns a value.
     */
    override fun g(value: Int?, key: String?): Any? {
        throw IllegalStateException("Hawk is not built. Please call build() and wait the initialisation finishes.")
    }

    override fun h(): String {
        return "refresh_access_token"
    }

    /**
     * Builds the classification on first access, stores it in
     * FacebookRequestErrorClassification.e, and returns that stored object on later calls.
     */
    val errorClassification: FacebookRequestErrorClassification
        @Synchronized get() {
            if (FacebookRequestErrorClassification.e == null) {
                FacebookRequestErrorClassification.e = buildErrorClassification()
            }
            return FacebookRequestErrorClassification.e as FacebookRequestErrorClassification
        }

    override fun resolve(name: String?, token: String?): String? = null

    /**
     * Mode 18 returns an empty ArrayDeque; every other mode returns an empty LinkedHashMap, which
     * keeps insertion order.
     */
    override fun createContainer(): Any? {
        return when (mode) {
            18 -> ArrayDeque<Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Checks SharedStore.instance both before and after taking the lock on this, so once it is
     * set, later calls return it without locking.
     */
    val singletonHelper: SharedStore
        get() {
            if (SharedStore.instance == null) {
                synchronized(this) {
                    if (SharedStore.instance == null) {
                        SharedStore.instance = SharedStore()
                    }
                }
            }
            return SharedStore.instance!!
        }

    /**
     * Built once from the LocalBroadcastHelper instance and an EditorHolder(11), then reused. The
     * throw is reached only if the stored field is still null after the assignment.
     */
    val profileTracker: com.facebook.g_2
        @Synchronized get() {
            if (com.facebook.g_2.g == null) {
                com.facebook.g_2.g =
                    com.facebook.g_2(
                        LocalBroadcastHelper.getInstance(com.facebook.n_2.a()),
                        EditorHolder(11)
                    )
            }
            return com.facebook.g_2.g
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }

    /**
     * Chooses by mode. Mode 2 validates the registry config and then wraps it. Every other branch
     * first reads DispatchConfig.flags and then returns one cast value: Boolean for most modes,
     * Int for mode 26. A value of another type makes the cast throw ClassCastException.
     */
    override fun resolveFlag(): Any? {
        return when (mode) {
            2 -> {
                val config = ConfigRegistry.instance
                ConfigUtil.validate(config)
                ConfigWrapper(config)
            }
            24 -> {
                DispatchConfig.flags
                g8_2.b.a.a as h8_2
                i8_2.a.b() as Boolean
            }
            25 -> {
                DispatchConfig.flags
                i7.b.a.a as j7_2
                k7_2.b.b() as Boolean
            }
            26 -> {
                DispatchConfig.flags
                w6_2.b.get()
                (y6_2.f0.b() as Long).toInt()
            }
            27 -> {
                DispatchConfig.flags
                e9_2.b.get()
                g9_2.b.b() as Boolean
            }
            28 -> {
                DispatchConfig.flags
                m8_2.b.get()
                o8_2.a.b() as Boolean
            }
            else -> {
                DispatchConfig.flags
                p8_2.b.a.a as q8_2
                r8_2.a.b() as Boolean
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: SdkBridge? = null

        /**
         * Codes 2, 4, 9, 17 and 341 go in the map passed second, and codes 102, 190 and 412 in the
         * map passed third. Each code maps to a null set, and the other arguments are null.
         */
        @JvmStatic
        fun buildErrorClassification(): FacebookRequestErrorClassification {
            val transientMap = hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            )
            val authMap = hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            )
            return FacebookRequestErrorClassification(
                null,
                transientMap,
                authMap,
                null,
                null,
                null
            )
        }

        /**
         * Checks run in the listed order and the first match wins; isAssignableFrom also matches
         * subclasses, and any other class gives null.
         */
        @JvmStatic
        fun resolveShareMode(cls: Class<*>): com.facebook.internal.j_2? = when {
            ShareLinkContent::class.java.isAssignableFrom(cls) -> ShareDialogFeature.SHARE_DIALOG
            SharePhotoContent::class.java.isAssignableFrom(cls) -> ShareDialogFeature.PHOTOS
            ShareVideoContent::class.java.isAssignableFrom(cls) -> ShareDialogFeature.VIDEO
            ShareMediaContent::class.java.isAssignableFrom(cls) -> ShareDialogFeature.MULTIMEDIA
            ShareCameraEffectContent::class.java.isAssignableFrom(cls) -> CameraEffectFeature.SHARE_CAMERA_EFFECT
            ShareStoryContent::class.java.isAssignableFrom(cls) -> ShareStoryFeature.SHARE_STORY_ASSET
            else -> null
        }

        /**
         * Returns null when "items" is missing or empty. Entries that are not objects, or whose
         * code is 0 or missing (optInt defaults to 0), are skipped. For example,
         * [{"code":1,"subcodes":[2,0,3]},{"code":4}] gives {1={2,3}, 4=null}.
         */
        @JvmStatic
        fun parseErrorSubcodes(json: JSONObject): HashMap<Int, HashSet<Int>?>? {
            val items: JSONArray? = json.optJSONArray("items")
            if (items == null || items.length() == 0) {
                return null
            }
            val hashMap: HashMap<Int, HashSet<Int>?> = HashMap<Int, HashSet<Int>?>()
            run {
                var i = 0
                val length: Int = items.length()
                while (i < length) {
                    val item: JSONObject? = items.optJSONObject(i)
                    if (item != null) {
                        val code: Int = item.optInt("code")
                        if (code != 0) {
                            val subcodes: JSONArray? = item.optJSONArray("subcodes")
                            var hashSet: HashSet<Int>? = null
                            if (subcodes != null) {
                                // A missing or empty subcodes array leaves the set null; an array
                                // holding only zeros gives an empty set instead.
                                if (subcodes.length() > 0) {
                                    hashSet = HashSet<Int>()
                                    var j = 0
                                    val length2: Int = subcodes.length()
                                    while (j < length2) {
                                        val subcode: Int = subcodes.optInt(j)
                                        if (subcode != 0) {
                                            hashSet.add(subcode)
                                        }
                                        j++
                                    }
                                }
                            }
                            // When a code appears in more than one entry, the later entry replaces
                            // the earlier set.
                            hashMap[code] = hashSet
                        }
                    }
                    i++
                }
            }
            return hashMap
        }
    }
}
