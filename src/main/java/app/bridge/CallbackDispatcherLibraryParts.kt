// Left out of the build: the kinds of the R8-merged CallbackDispatcher that nothing in the app
// builds (library internals: window insets, AppLovin, Unity, Play services tasks, OkHttp events,
// content info, transport database); CallbackDispatcher.kt keeps the app's part (the beauty
// dialog's bitmap update, 20).
import android.content.ClipData
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText

import album.AlbumUpdateListener

import app.compose.lambdas.MultiActionLambda
import app.http.FingerprintHolder
import app.manager.AppOpenManager

import builders.TransportContextBuilder

import clientmetrics.ClientMetrics
import clientmetrics.DropReason

import com.applovin.impl.v4_2
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.internal.ads.ot_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.unity3d.ads.IUnityAdsTokenListener

import contentinfo.InputContentInfoImpl

import event.UpdateEvent

import eventstore.SQLiteEventStore

import function.ValueFunction

import inputcontent.InputContentInfoHolder

import java.util.concurrent.CountDownLatch

import kotlin.collections.CollectionsKt

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

import zaltano.photomanager.securegallery.activities.ActivityAutoRemoval
import zaltano.photomanager.securegallery.activities.MainHomeActivity
import zaltano.photomanager.securegallery.activities.PermissionActivity
import zaltano.photomanager.securegallery.data.Album
import zaltano.photomanager.securegallery.data.provider.AlbumProvider
import zaltano.photomanager.securegallery.fragments.VideoFragment
import zaltano.photomanager.securegallery.util.RotationListener

import priority.PriorityMapping


import result.ResultCallback

import storecallback.StoreCallback

import sync.CriticalSection

import transform.ValueTransformer

import transport.TransportContext

import upload.Uploader
import upload.WorkInitializer

import viewcompat.ContentInfoBuilder
import viewcompat.LegacyContentInfoBuilder
import viewcompat.ViewCompatHelper
import viewcompat.WindowInsetsListener
import viewcompat.WindowInsetsWrapper

/**
 * Single adapter class for many callback interfaces; [kind] selects
 * which call each interface method makes on [target].
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(val target: Any?, val kind: Int) :
    WindowInsetsListener, CriticalSection, ValueFunction, com.applovin.impl.sdk.c_2.b_2, IUnityAdsTokenListener,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    ValueTransformer, AlbumUpdateListener, EventListener.Factory, OnSuccessListener<Any?>,
    OnFailureListener, ResultCallback, BitmapUpdateListener, RotationListener {

    /**
     * Wraps a two-argument function with kind fixed at 1. The cast runs here, so a function of
     * another class fails at construction with ClassCastException. addListener later casts target
     * back to the same type.
     */
    constructor(function: Function2<*, *, *>) : this(function as kotlin.jvm.internal.l_2, 1)

    /**
     * Kind 11 goes to the native-component proxy, and every other kind goes to the remote-config
     * proxy. The target must be of the type its kind expects, or the cast throws
     * ClassCastException.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            11 -> CrashlyticsNativeComponentDeferredProxy.b(
                target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(
                target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        // A null token becomes an empty string, so SignalCallbacks.onSuccess always receives a
        // non-null value.
        val safeToken = token ?: ""
        (target as SignalCallbacks).onSuccess(safeToken)
    }

    /**
     * Passes the event unchanged to a static helper, with target as its first argument, whatever
     * the kind.
     */
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.a(target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * Appends the wrapped function to the shared listener list while
     * holding its lock.
     */
    fun addListener() {
        val listener = target as kotlin.jvm.internal.l_2

        // The read of the current list and the store of the new one happen inside one synchronized
        // block. Two callers that both take AppOpenManager.lock therefore cannot both start from
        // the same old list, which would drop one caller's listener.
        synchronized(AppOpenManager.lock) {
            AppOpenManager.listeners = CollectionsKt.m(AppOpenManager.listeners, listener)
            Unit
        }
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    /**
     * Returns true only when performReceiveContent returns null. It returns false when the
     * permission request throws.
     */
    fun commitContent(
        contentInfo: InputContentInfoHolder,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var opts = opts
        val inputContentInfoCompat = contentInfo.impl as InputContentInfoImpl

        // API 25+ permission handling
        if (SDK_INT >= API_25 && (flags and FLAG) != ZERO_INT) {
            // If requestPermission throws, the failure is logged and the method returns false
            // before any ClipData is built, so nothing is pasted.
            try { inputContentInfoCompat.requestPermission() } catch (e: Exception) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContentInfoCompat.getInputContentInfo() as Parcelable
            // The extras are put into a new Bundle (empty when opts is null, otherwise a copy), so
            // the caller's Bundle never receives the content-info entry.
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable(CONTENT_INFO_KEY, parcelable)
        }

        // Build the content info
        val clip = ClipData(inputContentInfoCompat.description,
            ClipData.Item(inputContentInfoCompat.getContentUri()))

        val builder: ContentInfoBuilder
        // API 31 and above use FingerprintHolder, built with the clip and source. Older versions
        // use the legacy builder, whose fields are set directly. After this point both are used
        // only through the ContentInfoBuilder interface.
        if (SDK_INT >= API_31) {
            builder = FingerprintHolder(clip, SOURCE)
        } else {
            val legacy = LegacyContentInfoBuilder()
            builder = legacy
            legacy.clip = clip
            legacy.source = SOURCE
        }
        builder.setLinkUri(inputContentInfoCompat.getLinkUri())
        // When the permission branch did not run, this is the caller's original opts, which may be
        // null.
        builder.setExtras(opts)

        // Perform the paste
        return ViewCompatHelper.performReceiveContent(target as AppCompatEditText, builder.build()) == null
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Assumes target is an InsetsDialogFragment with a showing dialog: requireDialog throws if
        // there is none, and window!! throws NullPointerException if the dialog has no window.
        val fragment = target as InsetsDialogFragment
        val dialog = fragment.requireDialog()
        val decorView = dialog.window!!.decorView
        val left = insets.getSystemWindowInsetLeft()
        val right = insets.getSystemWindowInsetRight()
        val bottom = insets.getSystemWindowInsetBottom()
        // Keeps the left, right and bottom system-window insets and zeroes the top before passing
        // them to the decor view. For example, (left 0, top 63, right 0, bottom 126) becomes (0,
        // 0, 0, 126), so content may draw under the status bar but stays clear of the navigation
        // bar.
        return ViewCompatHelper.dispatchApplyWindowInsets(
            decorView, insets.impl.replaceSystemWindowInsets(left, ZERO_INT, right, bottom))
    }


    /**
     * Kind 6 takes the first branch. Every other kind expects an EventGDTLogger target and a
     * SessionEvent argument.
     */
    override fun apply(t: Any?): Any? {
        val result: Any?
        when (kind) {
            6 -> {
                result = com.applovin.impl.sdk.ad.b_2.z(
                    target as com.applovin.impl.sdk.ad.d_2, t as v4_2)
            }
            else -> {
                result = EventGDTLogger.a(target as EventGDTLogger, t as SessionEvent)
            }
        }
        return result
    }

    /**
     * Each kind runs one database job inside its own transaction. Kinds 2 and the default return
     * null, kind 3 returns ClientMetrics, and kind 4 returns the number of rows deleted.
     */
    override fun execute(): Any? {
        val result: Any?
        val target = target
        when (kind) {
            2 -> {
                val store = (target as Uploader).eventStore as SQLiteEventStore
                val database = store.getDb()
                database.beginTransaction()
                try {
                    database.compileStatement(SQL_DELETE_DROPPED_EVENTS).execute()
                    // The clock's current time is appended to the UPDATE text. For example, time
                    // 5000 produces "UPDATE global_log_event_state SET
                    // last_metrics_upload_ms=5000".
                    database.compileStatement(
                        SQL_UPDATE_LOG_EVENT_STATE + store.clock.getTime()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    // endTransaction sits in finally, and setTransactionSuccessful is only reached
                    // when both statements succeed. If either throws, the delete and the update
                    // roll back together.
                    database.endTransaction()
                }
                result = null
            }
            3 -> {
                val store = target as SQLiteEventStore
                val defaultValue = ClientMetrics.defaultValue
                val metricsBuilder = ot_2()
                metricsBuilder.a = null
                metricsBuilder.b = ArrayList<Any?>()
                metricsBuilder.c = null
                metricsBuilder.d = ""
                val dropped = HashMap<Any?, Any?>()
                val database = store.getDb()
                database.beginTransaction()
                result = try {
                    // The cursor over every dropped-event row goes to tryWithCursor, with a
                    // StoreCallback of kind 9 built over the store, the empty map and the builder.
                    // Whatever that returns is cast to ClientMetrics and, once the transaction
                    // commits, becomes the result.
                    val metrics = SQLiteEventStore.tryWithCursor(
                        database.rawQuery(SQL_SELECT_DROPPED_EVENTS, emptyArray<String>()),
                        StoreCallback(store, dropped, metricsBuilder, 9)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            4 -> {
                val store = target as SQLiteEventStore
                // The cutoff is the current time minus the clean-up age. For example, a time of
                // 10000 and an age of 3000 give 7000, so events with timestamp_ms below 7000 are
                // counted and then deleted.
                val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
                val database = store.getDb()
                database.beginTransaction()
                result = try {
                    val cutoffArgs = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        SQL_COUNT_TOO_OLD_BY_TRANSPORT,
                        cutoffArgs
                    )
                    try {
                        // Each row is one transport: column 0 holds its count of old events and
                        // column 1 its name. Each count is recorded as MESSAGE_TOO_OLD before the
                        // delete runs in the same transaction, so the recorded totals match the
                        // rows removed.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(ZERO_INT)
                            val transport = cursor.getString(ONE)
                            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transport)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The delete reuses cutoffArgs with the same condition as the count query, so
                    // it removes exactly the rows just counted. The number of rows it returns
                    // becomes the method's result.
                    val deleted = database.delete(
                        TABLE_EVENTS,
                        SQL_DELETE_TOO_OLD,
                        cutoffArgs
                    )
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                val initializer = target as WorkInitializer
                val database = (initializer.store as SQLiteEventStore).getDb()
                database.beginTransaction()
                val list = try {
                    // The join with events plus DISTINCT yields each transport context that has at
                    // least one stored event exactly once, however many events it has.
                    val cursor = database.rawQuery(SQL_SELECT_TRANSPORT_CONTEXTS, emptyArray<String>())
                    val contexts = try {
                        val items = ArrayList<Any?>()
                        while (cursor.moveToNext()) {
                            val contextBuilder: TransportContextBuilder = TransportContext.builder()
                            contextBuilder.setBackendName(cursor.getString(1))
                            contextBuilder.priority = PriorityMapping.valueOf(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // A null extras column stays null. Otherwise the text is decoded as
                            // Base64 with flag 0, which is Base64.DEFAULT.
                            contextBuilder.extras = if (extras == null) null else Base64.decode(extras, 0)
                            items.add(contextBuilder.build())
                        }
                        items
                    } finally {
                        cursor.close()
                    }
                    database.setTransactionSuccessful()
                    contexts
                } finally {
                    database.endTransaction()
                }
                // Scheduling starts only after endTransaction, so scheduler.schedule never runs
                // while this transaction is open. Each context is scheduled with the arguments 1
                // and false.
                for (item in list) {
                    initializer.scheduler.schedule(item as TransportContext, 1, false)
                }
                result = null
            }
        }
        return result
    }

    override fun onActivityResult(result: Any?) {
        PermissionActivity.onStorageResult(
            target as PermissionActivity, result as ActivityResult)
    }

    override fun onAlbumUpdate(event: UpdateEvent) {
        AlbumProvider.handleAlbumUpdate(target as Album, event)
    }

    /**
     * Kind 23 passes the value to the auto-removal success callback. Every other kind expects a
     * MainHomeActivity target and an update-info value.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            23 -> ActivityAutoRemoval.AutoRemovalCoroutine
                .onSuccessCallback(target as MultiActionLambda, p0)
            else -> MainHomeActivity.onFlexibleUpdateInfoReady(
                target as MainHomeActivity, p0 as com.google.android.play.core.appupdate.a_2)
        }
    }

    /**
     * The cast of the returned value to Task<Any?> is unchecked, so the runtime does not verify
     * the task's type argument here.
     */
    override fun then(p0: Any?): Task<Any?> {
        return ConfigFetchHandler.b(
            target as ConfigFetchHandler.FetchResponse, p0 as ConfigContainer) as Task<Any?>
    }

    /**
     * Every failure goes to the auto-removal detection handler, whatever the kind.
     */
    override fun onFailure(p0: Exception) {
        ActivityAutoRemoval.AutoRemovalCoroutine
            .onDetectionFailed(target as ActivityAutoRemoval, p0)
    }

    override fun onRotationResult(rotation: Int) {
        VideoFragment.handleRotationResult(target as VideoFragment, rotation)
    }

    /**
     * Kinds 13 to 16 each pick one handler. Every other kind treats target as a Task and passes
     * both tasks to FirebaseRemoteConfig.e.
     */
    override fun then(task: Task<Any?>): Any? {
        val result: Any?
        val target = target
        when (kind) {
            13 -> result = SessionReportingCoordinator.b(
                target as SessionReportingCoordinator, task)
            14 -> result = Utils.a(
                target as CountDownLatch, task)
            15 -> result = CrashlyticsWorker.d(
                target as Runnable, task)
            16 -> result = CrashlyticsWorker.e(
                target as SuccessContinuation<*, *>, task)
            else -> result = FirebaseRemoteConfig.e(
                target as Task<*>, task)
        }
        return result
    }

        val API_25 = 25
        val API_31 = 31
        /**
         * FLAG is tested as a bit mask against the flags passed to commitContent.
         */
        val FLAG = 1
        val SOURCE = 2
        /**
         * The key under which commitContent stores the input content info in the extras Bundle.
         */
        val CONTENT_INFO_KEY = "androidx.core.view.extra.INPUT_CONTENT_INFO"
        val SQL_DELETE_DROPPED_EVENTS = "DELETE FROM log_event_dropped"
        val SQL_UPDATE_LOG_EVENT_STATE = "UPDATE global_log_event_state SET last_metrics_upload_ms="
        val SQL_SELECT_DROPPED_EVENTS =
            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
        /**
         * GROUP BY gives one row per transport, with the count in column 0 and the name in column
         * 1, which is the order the cursor loop reads them in.
         */
        val SQL_COUNT_TOO_OLD_BY_TRANSPORT =
            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
        /**
         * The cursor loop reads backend_name, priority and extras from columns 1, 2 and 3.
         */
        val SQL_SELECT_TRANSPORT_CONTEXTS =
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
        val TABLE_EVENTS = "events"
        /**
         * The same condition as SQL_COUNT_TOO_OLD_BY_TRANSPORT, so the rows deleted are exactly
         * the rows counted.
         */
        val SQL_DELETE_TOO_OLD = "timestamp_ms < ?"
    }
