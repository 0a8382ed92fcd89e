// Left out of the build: the tasks of the R8-merged TaskRunnable2 that nothing in the app builds
// (library internals: consent forms, app-compat menus, Play services, Facebook, stats logging, RxJava);
// TaskRunnable2.kt keeps the app's part (the vault's fingerprint dialog, 25 and 26).
import android.app.NotificationManager
import android.os.Messenger
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.p1_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.preference.PreferenceFragment
import androidx.viewpager.widget.ViewPager
import auth.FingerprintAuthCallback
import availability.AvailabilityNotifications
import billinglog.BillingLogEvents
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.it0
import com.google.android.gms.internal.ads.ot_2
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import com.google.android.ump.ConsentInformation
import crash.CrashGuard
import executors.BackgroundExecutor
import holders.ObjectHolder
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.RandomAccess
import java.util.WeakHashMap
import jobs.ContextJob
import menu.SuspendableMenu
import mlstats.AggregatedStats
import mlstats.AggregatedStatsBuilder
import mlstats.BaseMultimap
import mlstats.DurationStats
import mlstats.EventKey
import mlstats.EventName
import mlstats.KeySetView
import mlstats.MapMultimap
import mlstats.ModelType
import mlstats.RandomAccessValueList
import mlstats.StatsLogger
import reactive.CompletionObserver
import refs.TrackedReference
import results.ResultHandler
import ad.views.AdSupportHolder
import taskqueue.SerialJobQueue
import telemetry.LogContext
import viewcompat.ViewCompatHelper
import work.JobSource

/**
 * Runnable that performs one of several tasks on [target], chosen by [taskId].
 */
class TaskRunnable2(
    @JvmField val target: Any?,
    @JvmField val taskId: Int,
) : Runnable {

    /**
     * Builds task 22 on the source; the owner argument is not stored.
     */
    constructor(
        owner: com.google.android.gms.common.api.internal.y0_2,
        source: androidx.appcompat.app.i_2,
    ) : this(source, 22)

    /**
     * Builds task 28 for this logger; the context argument is not stored.
     */
    constructor(logger: StatsLogger, context: LogContext) : this(logger, 28) {
        @Suppress("UNUSED_VARIABLE")
        val defaultEvent = EventName.UNKNOWN_EVENT
    }

    /**
     * Builds task 17 for this key.
     */
    constructor(key: com.facebook.internal.k0_2) : this(key, 17)

    /**
     * Each branch casts target to the one type it expects, so a target that does not match its id
     * throws ClassCastException. Every id without its own branch, 25 and 26 included, reaches the
     * else branch, which expects a CompletionObserver.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val error = zzg(4, "Web view timed out.")
                // getAndSet(null) takes the callback out before calling it, so the timeout failure
                // reaches it at most once, even if another path reports first.
                val callback = (target as ConsentFormLoader).loadCallback.getAndSet(null) as ConsentFormLoadCallback?
                callback?.onConsentFormLoadFailure(error.a())
            }

            1 -> (target as ConsentAction).perform()

            2 -> (target as ConsentInformation.OnConsentInfoUpdateSuccessListener).onConsentInfoUpdateSuccess()
            // Rebuilds the panel menu. If creating or preparing the panel returns false, the menu
            // is left empty.
            3 -> {
                val actionBar = target as androidx.appcompat.app.q0_2
                val callback = actionBar.b
                val menu: Menu = actionBar.r()
                val suspendable: SuspendableMenu? = if (menu is SuspendableMenu) menu else null
                suspendable?.suspendUpdates()
                // Updates stay suspended while the menu is cleared and refilled. finally resumes
                // them even if a callback throws.
                try {
                    menu.clear()
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) menu.clear()
                } finally {
                    suspendable?.resumeUpdates()
                }
            }
            // Sets one field of the widget to null and then recomputes its drawable state.
            4 -> {
                val widget = target as p1_2
                widget.l_3 = null
                widget.drawableStateChanged()
            }
            5 -> (target as Toolbar).v()
            // One auto-scroll frame. While helper.o stays true, the runnable reposts itself on the
            // target view every animation frame.
            6 -> {
                val helper = target as androidx.core.widget.e_2
                if (helper.o) {
                    val needsStart = helper.m
                    val scroller = helper.a
                    // On the first frame after a start request, the current animation time is
                    // stamped into the scroller and helper.m is cleared, so this runs once per
                    // start.
                    if (needsStart) {
                        helper.m = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g = -1L
                        scroller.f = startTime
                        scroller.h = 0.5f
                    }

                    // The loop ends by clearing helper.o once scroller.g is positive and the time
                    // is past scroller.g + scroller.i, or once helper.e() returns false.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.o = false
                    } else {
                        val needsCancel = helper.n
                        val targetView = helper.c
                        // A pending cancel is sent once as a synthetic ACTION_CANCEL to the target
                        // view, and the event is recycled afterwards.
                        if (needsCancel) {
                            helper.n = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(event)
                            event.recycle()
                        }

                        // scroller.f is non-zero only after the start stamp above has run.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - scroller.f
                        scroller.f = currentAnimationTimeMillis
                        // Delta is elapsed × (4v − 4v²) × scroller.d, where v = scroller.a(now).
                        // The factor peaks at 1 when v is 0.5 and is 0 when v is 0 or 1. For
                        // example, 16 ms elapsed, v = 0.5 and scroller.d = 10 give 160.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        helper.q.scrollListBy(delta)
                        @Suppress("UNUSED_VARIABLE")
                        val viewMap: WeakHashMap<*, *> = ViewCompatHelper.viewMap
                        targetView.postOnAnimation(this)
                    }
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as androidx.lifecycle.k0_2<Any?>
                // Inside the lock, the pending value is read and the field is reset to k0_2.k. The
                // value is then passed to e() after the lock is released.
                val pending = synchronized(liveData.a) {
                    val value = liveData.f
                    liveData.f = androidx.lifecycle.k0_2.k
                    value
                }
                liveData.e(pending)
            }
            // Drops the entry keyed by the messenger's binder.
            8 -> {
                val connection = target as androidx.media.a_2
                connection.d.b.remove((connection.b.b as Messenger).binder)
            }
            9 -> {
                val listView = (target as PreferenceFragment).c
                listView.focusableViewAvailable(listView)
            }
            // Sets the scroll state to 0 and then repopulates the pager's pages.
            10 -> {
                val pager = target as ViewPager
                pager.setScrollState(0)
                pager.populate()
            }
            // Appends a new ContextJob for the source's context to its serial queue.
            11 -> {
                val context = (target as JobSource).context
                val job = ContextJob(context)
                val jobQueue = context.queue as SerialJobQueue
                job.queue = jobQueue
                @Suppress("UNCHECKED_CAST")
                (jobQueue.pending as ArrayDeque<Any?>).add(job)
                // The queue is started only when no job is active; otherwise the new job waits in
                // pending.
                if (jobQueue.active == null) {
                    jobQueue.scheduleNext()
                }
            }
            // Replays the last recorded motion event, if there is one.
            12 -> {
                val view = target as AndroidComposeView
                // Drops any other pending post of this runnable first, so only this replay runs.
                view.removeCallbacks(this)
                val lastEvent = view.l0
                if (lastEvent != null) {
                    val isMouse = lastEvent.getToolType(0) == 3
                    val actionMasked = lastEvent.actionMasked
                    // Nothing is resent for ACTION_UP. For a mouse pointer, nothing is resent for
                    // a hover exit either.
                    if (if (isMouse) actionMasked != 10 && actionMasked != 1 else actionMasked != 1) {
                        // Hover move (7) and hover enter (9) are resent as hover move; every other
                        // action is resent as a move (2).
                        val action = if (actionMasked != 7 && actionMasked != 9) 2 else 7
                        view.C(lastEvent, action, view.m0, false)
                    }
                }
            }
            13 -> {
                val cleaner = target as ot_2
                // Processes enqueued references forever; an interrupt is re-asserted and the loop goes on.
                while (true) {
                    try {
                        while (true) {
                            cleaner.b((cleaner.c as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            // Resets the connection's state fields and reports one fixed result to both the
            // billing logger and the connection.
            14 -> {
                val connection = target as com.android.billingclient.api.x_2
                connection.d.a = 0
                connection.d.g = null
                val logger = connection.d.f
                val result = com.android.billingclient.api.y_2.k
                logger.logBillingEvent(BillingLogEvents.create(24, 6, result))
                connection.a(result)
            }
            15 -> {
                val request = target as com.bumptech.glide.l_2
                request.c.c(request)
            }
            // Rebuilds the media view's backend. Children are removed, the old component is
            // dropped, and a new API is loaded for the view's context, attached and then
            // initialized with the stored constructor params.
            16 -> {
                val mediaView = target as MediaView
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.context)
                    .createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            // Skipped entirely while CrashGuard blocks this runnable. Any throwable is passed to
            // CrashGuard instead of propagating.
            17 -> {
                if (!CrashGuard.isBlocked(this)) {
                    try {
                        com.facebook.internal.l0_2.a(target as com.facebook.internal.k0_2)
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(this, th)
                    }
                }
            }
            18 -> {
                val task = target as com.google.android.gms.common.api.internal.x_2
                val context = task.c
                // The shared flag's getAndSet(true) lets the cancel run at most once across all
                // runs. A SecurityException from the notification service is only logged.
                if (!AvailabilityNotifications.cancelled.getAndSet(true)) {
                    try {
                        (context.getSystemService("notification") as NotificationManager?)?.cancel(10436)
                    } catch (e: SecurityException) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e)
                    }
                }
            }
            19 -> (target as com.google.android.gms.common.api.internal.h0_2).e()
            // The holder wraps the object whose client is disconnected, with a message naming the
            // client's class.
            20 -> {
                val client = ((target as ObjectHolder).value as com.google.android.gms.common.api.internal.h0_2).b
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")
            }
            21 -> (target as com.google.android.gms.common.api.internal.t0_2).g.b(ConnectionResult(4))
            22 -> throw NullPointerException()
            23 -> {
                val endIcon = (target as TextInputLayout).c.g
                endIcon.performClick()
                endIcon.jumpDrawablesToCurrentState()
            }
            // Delivers a null result.
            24 -> (target as ResultHandler).onResult(null)
            // Fails the task with IOException("TIMEOUT"). It logs only when trySetException wins,
            // meaning the task had not already completed.
            27 -> {
                val timeout = IOException("TIMEOUT")
                if ((target as TaskCompletionSource<*>).trySetException(timeout)) {
                    Log.w("Rpc", "No response")
                }
            }

            // Aggregates the pending segmentation events. Nothing happens if there is no entry for
            // that event name.
            28 -> {
                val logger = target as StatsLogger
                val pendingEvents = logger.pendingEvents
                val eventName = EventName.AGGREGATED_ON_DEVICE_SEGMENTATION
                val multimap = pendingEvents[eventName] as MapMultimap?
                if (multimap != null) {
                    val baseMultimap = multimap as BaseMultimap
                    // The key set view is built once and then cached on the multimap for later
                    // runs.
                    var keySet = baseMultimap.keySetCache
                    if (keySet == null) {
                        keySet = KeySetView(multimap, multimap.backingMap)
                        baseMultimap.keySetCache = keySet
                    }
                    for (key in keySet) {
                        // A key with no backing collection reads as an empty list.
                        val values = (multimap.backingMap[key] as Collection<*>? ?: ArrayList<Any?>(3)) as List<*>
                        @Suppress("UNCHECKED_CAST")
                        val durations = ArrayList(
                            (if (values is RandomAccess) RandomAccessValueList(multimap, key, values, null)
                            else it0(multimap, key, values, null)) as Collection<Long>
                        )
                        // Sorted ascending before the percentile lookups, which take 0 as the
                        // minimum and 100 as the maximum.
                        Collections.sort(durations)
                        val stats = EditorController(5)
                        val size = durations.size
                        var index = 0
                        var total = 0L
                        // Sums the durations; for example, 10, 20 and 60 give a total of 90 and an
                        // average of 30.
                        while (index < size) {
                            val duration = durations[index]
                            index++
                            total = duration + total
                        }
                        // The and with Long.MAX_VALUE clears the sign bit, so each stored
                        // statistic has bit 63 zero.
                        stats.average = total / durations.size and Long.MAX_VALUE
                        stats.maximum = StatsLogger.computePercentile(durations, 100.0) and Long.MAX_VALUE
                        stats.percentile75 = StatsLogger.computePercentile(durations, 75.0) and Long.MAX_VALUE
                        stats.median = StatsLogger.computePercentile(durations, 50.0) and Long.MAX_VALUE
                        stats.percentile25 = StatsLogger.computePercentile(durations, 25.0) and Long.MAX_VALUE
                        stats.minimum = StatsLogger.computePercentile(durations, 0.0) and Long.MAX_VALUE
                        val durationStats = DurationStats(stats)
                        val count = durations.size
                        val eventKey = key as EventKey
                        val supportHolder = AdSupportHolder(18, false)
                        supportHolder.holder = ModelType.TYPE_THICK
                        val builder = AggregatedStatsBuilder()
                        // The count gets the same treatment at int width: 0x7fffffff clears bit
                        // 31.
                        builder.count = count and 0x7fffffff
                        builder.key = eventKey
                        builder.stats = durationStats
                        supportHolder.cache = AggregatedStats(builder)
                        val logEvent = LogEvent(supportHolder, 0)
                        val tag = logger.sessionTag()
                        // Each key's event, with its count, key and duration stats, is handed to
                        // BackgroundExecutor along with the logger's session tag.
                        BackgroundExecutor.INSTANCE.execute(androidx.media.g_2(logger, logEvent, eventName, tag))
                    }
                    // The event name is removed only after the loop, since the loop iterates this
                    // entry's key set.
                    pendingEvents.remove(eventName)
                }
            }

            else -> {
                // onComplete runs first; dispose sits in finally so the upstream is released even
                // if onComplete throws.
                val observer = target as CompletionObserver
                try {
                    observer.downstream.onComplete()
                } finally {
                    observer.upstream.dispose()
                }
            }
        }
    }
}
