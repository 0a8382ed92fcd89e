// Left out of the build: the opcodes of the R8-merged TaskRunnable that nothing in the app builds
// (library internals and screens with no such task); TaskRunnable.kt keeps the app's part (13).
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
import android.util.LongSparseArray
import android.view.View
import android.view.translation.ViewTranslationResponse
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.unity3d.services.store.core.api.Store
import app.ads.banner.LoadedBanner
import app.ads2.AdsManager
import app.tasks.ListenableTask
import app.view.util.AdTracker
import ads.banner.BannerAdController
import ads.AdType
import appevents.EventReporter
import backpress.BackDispatcher
import constraints.StateListener
import crashshield.CrashGuard
import fonts.FontLoadCallback
import futures.CancelledState
import futures.SettableResult
import history.EventHistory
import inputs.InputTracker
import zaltano.DemoCollage.photoeditor.features.splash.SplashView
import zaltano.DemoCollage.photoeditor.sticker.StickerView
import zaltano.photomanager.securegallery.activities.MoreAlbumsActivity
import zaltano.photomanager.securegallery.database.DateDatabaseHelper
import zaltano.photomanager.securegallery.database.MediaListCallback
import zaltano.photomanager.securegallery.fragments.HomeAlbumsFragment
import zaltano.photomanager.securegallery.new_album.data.fileOperations.FileOperation
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem
import zaltano.photomanager.securegallery.new_album.data.models.VirtualAlbum
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumProvider
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumProviderCallback
import zaltano.photomanager.securegallery.new_album.data.provider.retriever.MediaRetriever
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity
import zaltano.photomanager.securegallery.new_album.util.ContextHelper
import zaltano.photomanager.securegallery.new_album.util.ThumbnailLoader
import zaltano.photomanager.securegallery.timeline.TimelinePage
import zaltano.photomanager.securegallery.timeline.TimelineScreen
import sticker.SignalEvent
import sticker.Sticker
import trackers.StateTracker
import worker.ExecutionProcessor
import worker.WorkRunner
import workmodel.WorkId
import workutils.ForegroundTask

/**
 * Runs one of several deferred actions, chosen by [opcode], on its two captured values.
 */
class TaskRunnable(val opcode: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * The suppression covers generic casts such as first as List<StateListener>: only the raw List
     * type is checked at run time, so wrong element types fail later, when the items are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts first and second to the types its opcode needs, so whoever builds the
        // runnable must pair them; a mismatch throws ClassCastException when it runs, not when it
        // is built.
        when (opcode) {
            0 -> TranslationHelper.applyResponses(
                first as StateMachine,
                second as LongSparseArray<ViewTranslationResponse>
            )

            1 -> ComponentActivity.`_access$addObserverForBackInvoker`(
                first as ComponentActivity,
                second as BackDispatcher
            )

            2 -> (first as ExecutionProcessor).onExecuted(second as WorkId, false)
            3 -> with(first as WorkRunner) {
                // Only a cancelled result future is passed on, by cancelling second; otherwise
                // this branch does nothing.
                if (resultFuture.value is CancelledState) {
                    (second as SettableResult).cancel(true)
                }
            }

            // Reports a banner event for the controller's activity, with the placement of the
            // banner that second holds.
            4 -> AdTracker.track(
                (first as BannerAdController).activity,
                AdType.BANNER,
                (second as LoadedBanner).bannerAd.getPlacement()
            )
            5 -> Store.a(first as Int?, second as String?)
            // The empty float array fills the vararg, so no numbers go with the report.
            6 -> EventReporter.report(first as String, second as String, *floatArrayOf())
            7 -> {
                val tracker = second as StateTracker
                // An empty list notifies no one.
                for (listener in first as List<StateListener>) {
                    // The state is read again for each listener inside the loop and stored as
                    // latestValue before its callback runs, so latestValue already holds the value
                    // that callback is handed.
                    val value = tracker.state
                    listener.latestValue = value
                    listener.notifyCallback(listener.callback, value)
                }
            }

            // Opcodes 8 to 21 each pass first and then second to one static helper; which value is
            // the list, view or callback differs per opcode, e.g. 8 takes the album list first and
            // 11 the fragment.
            8 -> MoreAlbumsActivity.MoreAlbumsLoadCallback.applyFilteredAlbums(
                first as ArrayList<*>,
                second as MoreAlbumsActivity
            )

            9 -> DateDatabaseHelper.queryDatesAsync(
                first as DateDatabaseHelper,
                second as MediaListCallback
            )

            10 -> DateDatabaseHelper.deliverDates(
                first as MediaListCallback,
                second as ArrayList<*>
            )

            11 -> HomeAlbumsFragment.onAlbumsResorted(
                first as HomeAlbumsFragment,
                second as ArrayList<*>
            )

            12 -> HomeAlbumsFragment.AlbumLoadCallback.handleMediaLoaded(
                first as HomeAlbumsFragment.AlbumLoadCallback,
                second as ArrayList<*>
            )



            14 -> FileOperation.handlePath(first as FileOperation, second as String)
            15 -> AlbumProvider.deliverAlbum(first as AlbumProviderCallback, second as VirtualAlbum)
            16 -> MediaRetriever.loadMedia(first as MediaRetriever, second as Activity)
            17 -> AlbumActivity.handleProgress(
                first as AlbumActivity,
                second as ProgressDialog
            )
            18 -> ContextHelper.runWith(
                first as ContextHelper,
                second as Context
            )
            19 -> ThumbnailLoader.load(
                first as AlbumItem,
                second as ImageView
            )
            20->TimelinePage.handleProgress(
                first as ProgressDialog,
                second as TimelinePage
            )
            21 -> TimelineScreen.handleProgress(
                first as ProgressDialog,
                second as TimelineScreen
            )

            22 -> with(first as ForegroundTask) {
                // A cancelled worker future cancels second; otherwise second follows the worker's
                // foreground info future.
                if (future.value !is CancelledState) {
                    (second as SettableResult).setFuture(worker.getForegroundInfoAsync())
                } else {
                    (second as SettableResult).cancel(true)
                }
            }

            23 -> {
                val currentSticker = second as Sticker
                val sp: SplashView = first as SplashView
                // The sticker becomes current before it is positioned, and invalidate asks for a
                // redraw so the change shows.
                sp.currentSticker = currentSticker
                sp.setStickerPosition(currentSticker, 1)
                sp.invalidate()

            }

            24 -> {
                (first as FontLoadCallback).onFontLoaded(second as Typeface)
            }

            25 -> with(first as AdsManager) {
                // Dismisses only a dialog that exists and is showing, and only while the activity
                // is not destroyed.
                if (dialog != null && dialog!!.isShowing && !(second as Activity).isDestroyed)
                    // An exception from dismiss is printed and swallowed, so the runnable still
                    // returns normally.
                    try {
                        dialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
            }

            26 -> {
                with(first as ConstraintTrackingWorker) {
                    // Holding the lock on b makes the check of c and the update of the future one
                    // step for any other code that takes the same lock.
                    synchronized(b) {
                        if (c) {
                            // When c is true the future gets a fresh o_2 result; otherwise it
                            // follows the outcome of second.
                            future.set(androidx.work.o_2())
                        } else {
                            future.setFuture(second as ListenableTask)
                        }
                    }
                }
            }
            27 -> (first as StickerView).applyEvent(second as SignalEvent)
            28 -> {
                val view = first as View
                val tracker = second as InputTracker
                // Nothing runs once CrashGuard reports InputTracker as crashing, and only EditText
                // views are tracked.
                if (!CrashGuard.isCrashing(InputTracker::class.java)) {
                    try {
                        if (view is EditText) {
                            tracker.trackInput(view)
                        }
                    } catch (th: Throwable) {
                        // Any Throwable from tracking, errors included, goes to CrashGuard under
                        // InputTracker's class instead of escaping.
                        CrashGuard.handleThrowable(InputTracker::class.java, th)
                    }
                }
            }

            else -> {
                // Any opcode without its own branch lands here and needs first to be an Int or
                // null; the code must be in trackedCodes and not in excludedCodes.
                val code = first as Int?
                if (code !in EventHistory.excludedCodes && code in EventHistory.trackedCodes) {
                    // Starting from a count of 0, five qualifying runs each prepend their items
                    // and raise the count to 5; the sixth finds 5, clears the list and resets to 0
                    // without adding its own items.
                    if (EventHistory.flushCount >= 5) {
                        EventHistory.getRecentEvents().clear()
                        EventHistory.flushCount = 0
                    } else {
                        // addAll at index 0 puts the new batch ahead of the items already there,
                        // so the list runs newest batch first.
                        EventHistory.getRecentEvents().addAll(0, (second as List<Nothing>))
                        EventHistory.flushCount++
                    }
                }
            }
        }
    }
}
