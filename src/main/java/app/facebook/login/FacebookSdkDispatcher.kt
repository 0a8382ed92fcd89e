/*
 * Groups small callbacks and factories in one class, where the integer variant selects the
 * behaviour of the methods that branch on it. The companion turns strings and files into FsPath
 * through a TextBuffer and tests for the main looper. Instance methods build a Profile from a user
 * JSON object, create SHA-256 digest wrappers, point media extractors and retrievers at a
 * ParcelFileDescriptor, and construct a set or map. Two shared instances are created lazily under
 * this object's lock, and readFlag returns one measurement flag chosen by variant.
 */
package app.facebook.login

import a5.MediaInitializer

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log

import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.d_2
import com.facebook.g_2
import com.facebook.internal.h_2
import com.facebook.internal.z0_2
import com.google.android.gms.internal.measurement.e9_2
import com.google.android.gms.internal.measurement.g9_2
import com.google.android.gms.internal.measurement.i7
import com.google.android.gms.internal.measurement.j7_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.s8
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.u8_2

import ed.MessageDigestWrapper

import ep.ProgressListener

import ft.FsPath
import ft.TextBuffer

import gt.PathParsing

import hh.CollectionFactory

import im.ImageResolver

import jc.ConfigManager

import jd.ValueSupplier

import app.core.StateHolder

import app.dispatch.FlagRegistry
import app.dispatch.FlagSupplier

import org.json.JSONObject

import xd.HasherFactory

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashSet
import java.util.TreeMap

open class FacebookSdkDispatcher(@JvmField val variant: Int) :
    MediaInitializer,
    d_2,
    z0_2,
    HasherFactory,
    ProgressListener,
    CollectionFactory,
    ImageResolver,
    ValueSupplier,
    FlagSupplier {

    companion object {
        @JvmStatic
        fun toPath(value: String, normalize: Boolean): FsPath {
            PathParsing.SLASH
            val buffer = TextBuffer()
            buffer.writeUtf8(value)
            return PathParsing.toPath(buffer, normalize)
        }

        @JvmStatic
        fun fileToPath(file: File): FsPath {
            FsPath.DIRECTORY_SEPARATOR
            return toPath(file.toString(), false)
        }

        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }

    override fun a(): String = "fb_extend_sso_token"

    /**
     * onStart, onProgress and onFinish are empty, so progress events are accepted and ignored.
     */
    override fun onStart() {}

    override fun onProgress(progress: Float) {}

    override fun d(userInfo: JSONObject?) {
        // optString returns an empty string for a missing key, so id is null only when userInfo is
        // null. A user object without an id passes with an empty id.
        val id = userInfo?.optString("id")
        if (userInfo == null || id == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        // The link is likewise never null, so a missing link parses to an empty Uri. The picture
        // uses a null default, so a missing picture stays null.
        val link = userInfo.optString("link")
        val picture = userInfo.optString("profile_picture", null)
        val profile = Profile(
            id,
            userInfo.optString("first_name"),
            userInfo.optString("middle_name"),
            userInfo.optString("last_name"),
            userInfo.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null
        )
        g_2.f.o().a(profile, true)
    }

    override fun create(): Any {
        try {
            // Each call wraps a new MessageDigest, and the checked NoSuchAlgorithmException is
            // rethrown unchecked.
            return MessageDigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun onFinish() {}

    /**
     * Only logs the error and does not rethrow it.
     */
    override fun g(error: FacebookException?) {
        Log.e("Profile", "Got unexpected exception: $error")
    }

    override fun h(): String = "oauth/access_token"

    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor, source: Any) {
        // The source must be a ParcelFileDescriptor; anything else throws ClassCastException
        // before a data source is set.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun initRetriever(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Variant 17 gives an insertion-ordered LinkedHashSet. Every other variant gives a TreeMap,
     * whose keys must be mutually comparable.
     */
    override fun construct(): Any = when (variant) {
        17 -> LinkedHashSet<Any?>()
        else -> TreeMap<Any?, Any?>()
    }

    fun getConfigManager(): ConfigManager {
        // Checks once outside the lock and again inside it, so that threads racing past the first
        // check on the same dispatcher create only one ConfigManager.
        if (ConfigManager.instance == null) {
            synchronized(this) {
                if (ConfigManager.instance == null) {
                    ConfigManager.instance = ConfigManager()
                }
            }
        }
        return ConfigManager.instance!!
    }

    fun getStateHolder(): StateHolder {
        // Same check-lock-recheck sequence as getConfigManager, applied to StateHolder.instance.
        if (StateHolder.instance == null) {
            synchronized(this) {
                if (StateHolder.instance == null) {
                    StateHolder.instance = StateHolder()
                }
            }
        }
        return StateHolder.instance!!
    }

    @Synchronized
    fun registerStaticCallback(requestCode: Int, callback: com.facebook.internal.g_2) {
        val callbacks = h_2.c
        if (callbacks.containsKey(requestCode)) {
            return
        }
        callbacks[requestCode] = callback
    }

    // Each variant reads a single measurement feature flag.
    override fun readFlag(): Any = when (variant) {
        // Variants 23 to 28 have their own branches, and any other value takes the last one. Each
        // branch reads FlagRegistry.FLAGS and a holder value and discards both. It then returns
        // b() cast to Boolean, which throws ClassCastException if the result is not a Boolean.
        23 -> {
            FlagRegistry.FLAGS
            l7_2.b.a.a as m7_2
            n7_2.c.b() as Boolean
        }
        24 -> {
            FlagRegistry.FLAGS
            i7.b.a.a as j7_2
            k7_2.a.b() as Boolean
        }
        25 -> {
            FlagRegistry.FLAGS
            e9_2.b.get()
            g9_2.c.b() as Boolean
        }
        26 -> {
            FlagRegistry.FLAGS
            e9_2.b.get()
            g9_2.d.b() as Boolean
        }
        27 -> {
            FlagRegistry.FLAGS
            m8_2.b.get()
            o8_2.f.b() as Boolean
        }
        28 -> {
            FlagRegistry.FLAGS
            m8_2.b.get()
            o8_2.d.b() as Boolean
        }
        else -> {
            FlagRegistry.FLAGS
            s8.b.a.a as t8_2
            u8_2.a.b() as Boolean
        }
    }
}
