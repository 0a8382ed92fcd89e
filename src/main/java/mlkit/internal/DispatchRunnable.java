/*
 * Packs many small deferred actions into one Runnable type: the kind fixed at construction picks
 * the branch of run(), and that branch casts target and payload to the types it needs. The
 * branches cover serial task draining, coroutine resumption, WorkManager foreground updates, a
 * debug size check on native ads, filter and bitmap updates on GL views, a bounded dispatcher's
 * worker loop, loading or creating an app set ID, select-clause completion, typeface delivery, and
 * a consumer fallback. Passing objects that do not match the kind fails with ClassCastException
 * only when run() executes.
 */
package mlkit.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.SerialExecutor;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

import adconfig.AdsConfig;
import ads.AdsHelper;
import appset.AppSetIdStore;
import appset.AppSetStoreException;
import bounded.BoundedDispatcher;
import callbacks.BitmapCallback;
import app.location.parcel.Preconditions;
import fontload.FontRequestHolder;
import fonts.FontTarget;
import functions.ValueConsumer;
import futures.CancelledMarker;
import futures.ResultFuture;
import jobs.MultiRunnable;
import mainthread.HandlerDispatcher;
import selects.SelectClause;
import selects.Selection;
import selects.SelectionImpl;
import tasks.SerialRunner;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import org.wysaid.nativePort.CGEFrameRenderer;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.CameraGLSurfaceViewWithTexture;
import org.wysaid.view.ImageGLSurfaceView;
import org.wysaid.view.VideoPlayerGLSurfaceView;

import zaltano.photomanager.securegallery.location.activity.FaceClickListener;

import coroutine.BaseDispatcher;
import coroutine.CoroutineBuilders;
import coroutine.ExecutorDispatcher;
import coroutine.ResumableContinuation;

import workutils.ForegroundRunnable;
import workutils.ForegroundUpdater;

/* Runs one of several deferred actions, chosen by kind, on target with payload. */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch of run(); kinds 0 to 14 each have their own case and any other value falls
     * to the consumer branch.
     */
    public final int kind;
    /**
     * Its role depends on kind; in kinds 6, 7, 8 and 10 target holds the filter config or bitmap,
     * and payload holds the view it is applied to.
     */
    public final Object target;
    /**
     * Not final because kind 11 replaces it with each next task, so a re-dispatch resumes from
     * that task.
     */
    public Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    SerialRunner runner = (SerialRunner) this.target;
                    // getAndSet claims the runner for this thread, and the check fails if another
                    // thread is still marked active.
                    Preconditions.checkState((Thread) ((AtomicReference) runner.activeThread).getAndSet(Thread.currentThread()) == null);
                    Runnable task = (Runnable) this.payload;
                    try {
                        task.run();
                    } catch (Throwable e) {
                        // On failure the runner is still released and advanced before the original
                        // error is rethrown; an error from that cleanup is attached as suppressed
                        // rather than replacing it.
                        try {
                            ((AtomicReference) runner.activeThread).set(null);
                            runner.runNext();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    ((AtomicReference) runner.activeThread).set(null);
                    runner.runNext();
                    return;
                }
            case 1:
                {
                    // Resumes the continuation in payload on this dispatcher, with Unit as its
                    // value.
                    ExecutorDispatcher dispatcher = (ExecutorDispatcher) this.target;
                    Unit unit = Unit.INSTANCE;
                    ((ResumableContinuation) this.payload).resumeOn(dispatcher, unit);
                    return;
                }
            case 2:
                // The finally block schedules the next queued task even when this one throws, and
                // holds the executor's mLock while doing so.
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    synchronized (((SerialExecutor) this.target).mLock) {
                        ((SerialExecutor) this.target).scheduleNext();
                    }
                }
                return;
            case 3:
                // Skipped entirely once the foreground runnable's future is already cancelled.
                if (!(((ForegroundRunnable) this.payload).future.value instanceof CancelledMarker)) {
                    // Any failure in this block, including the null check below, fails the
                    // runnable's future instead of escaping run().
                    try {
                        // The target future supplies the worker's ForegroundInfo; a null value
                        // means a worker marked important gave none, and that is raised as an
                        // error.
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((ResultFuture) this.target).get();
                        if (foregroundInfo == null) {
                            String message = "Worker was marked important (" + ((ForegroundRunnable) this.payload).workSpec.workerClassName
                                    + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        Logger.get().debug(ForegroundRunnable.TAG, "Updating notification for " + ((ForegroundRunnable) this.payload).workSpec.workerClassName);
                        ForegroundRunnable foregroundRunnable = (ForegroundRunnable) this.payload;
                        ResultFuture future = foregroundRunnable.future;
                        ForegroundUpdater updater = foregroundRunnable.foregroundUpdater;
                        Context context = foregroundRunnable.context;
                        UUID id = foregroundRunnable.worker.getId();
                        ResultFuture result = new ResultFuture();
                        // The notification update runs on the updater's task executor with a fresh
                        // result future, and setFrom then makes the runnable's future follow that
                        // result.
                        MultiRunnable update = new MultiRunnable(updater, result, id, foregroundInfo, context, 12, false);
                        updater.taskExecutor.execute(update);
                        future.setFrom(result);
                    } catch (Throwable e) {
                        ((ForegroundRunnable) this.payload).future.fail(e);
                    }
                }
                return;
            case 4:
                {
                    // Resumes the continuation held in target on the handler dispatcher in
                    // payload, the reverse arrangement of kind 1.
                    Unit unit = Unit.INSTANCE;
                    ((ResumableContinuation) this.target).resumeOn((HandlerDispatcher) this.payload, unit);
                    return;
                }
            case 5:
                {
                    AdsHelper helper = (AdsHelper) this.payload;
                    // Runs only in debug mode with a context available; it compares the media
                    // view's sides with 120 dp in pixels, e.g. 240 px at density 2, so a 300 by
                    // 200 view gets the toast.
                    if (helper.context != null && AdsConfig.debugEnabled) {
                        float minSize = TypedValue.applyDimension(1, 120.0F,
                                helper.context.getResources().getDisplayMetrics());
                        Log.e("AcmeAdmob", "Native sizeMin: " + minSize);
                        NativeAdView adView = (NativeAdView) this.target;
                        Log.e("AcmeAdmob",
                                "Native w/h media : " + adView.getMediaView().getWidth() + "/" + adView.getMediaView().getHeight());
                        if (adView.getMediaView().getWidth() < minSize
                                || adView.getMediaView().getHeight() < minSize) {
                            Toast.makeText(helper.context, "Size media native not valid", 0).show();
                        }
                    }
                    return;
                }
            case 6:
                {
                    CGEFrameRenderer renderer = ((CameraGLSurfaceViewWithTexture) this.payload).mFrameRecorder;
                    // A null recorder means the view was already released, so the config is
                    // dropped and an error is logged.
                    if (renderer != null) {
                        renderer.setFilterWidthConfig((String) this.target);
                    } else {
                        Log.e("libCGE_java", "setFilterWithConfig after release!!");
                    }
                    return;
                }
            case 7:
                {
                    ImageGLSurfaceView view = (ImageGLSurfaceView) this.payload;
                    CGEImageHandler imageHandler = view.mImageHandler;
                    // A null handler means the view was released; otherwise the filter config is
                    // applied and a redraw is requested.
                    if (imageHandler == null) {
                        Log.e("libCGE_java", "set config after release!!");
                    } else {
                        imageHandler.setFilterWithConfig((String) this.target);
                        view.requestRender();
                    }
                    return;
                }
            case 8:
                {
                    ImageGLSurfaceView view = (ImageGLSurfaceView) this.payload;
                    CGEImageHandler imageHandler = view.mImageHandler;
                    if (imageHandler == null) {
                        Log.e("libCGE_java", "set image after release!!");
                    } else if (imageHandler.initWithBitmap((Bitmap) this.target)) {
                        view.calcViewport();
                        view.requestRender();
                    } else {
                        Log.e("libCGE_java", "setImageBitmap: init handler failed!");
                    }
                    return;
                }
            case 9:
                {
                    // Takes the handler's current result bitmap and passes it to the listener's
                    // callback.
                    Bitmap resultBitmap = ((ImageGLSurfaceView) this.payload).mImageHandler.getResultBitmap();
                    ((BitmapCallback) ((FaceClickListener) this.target).callback).onBitmap(resultBitmap);
                    return;
                }
            case 10:
                {
                    // Same release check as kind 6, but for the video player view's renderer.
                    CGEFrameRenderer renderer = ((VideoPlayerGLSurfaceView) this.payload).mFrameRenderer;
                    if (renderer != null) {
                        renderer.setFilterWidthConfig((String) this.target);
                    } else {
                        Log.e("libCGE_java", "setFilterWithConfig after release!!");
                    }
                    return;
                }
            case 11:
                {
                    // Counts next tasks fetched by this worker across the whole loop.
                    int count = 0;
                    BoundedDispatcher limiter;
                    BaseDispatcher dispatcher;
                    while (true) {
                        // A task that throws is reported to the coroutine exception handler with
                        // an empty context, and the loop goes on to the next task.
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable e) {
                            CoroutineBuilders.handleException(EmptyCoroutineContext.INSTANCE, e);
                        }
                        limiter = (BoundedDispatcher) this.target;
                        Runnable next = limiter.nextTask();
                        // When no task is queued, the worker ends here.
                        if (next == null) {
                            return;
                        }
                        // Stored before any re-dispatch, so this runnable picks up exactly that
                        // task when it runs again.
                        this.payload = next;
                        // After a batch of tasks, hand the worker back to the dispatcher if it wants it.
                        if (++count < 16) {
                            continue;
                        }
                        dispatcher = limiter.dispatcher;
                        // The first 16 tasks run without this check; from the 16th on, count stays
                        // at 16 or more, so needsDispatch is asked after every further task.
                        if (dispatcher.needsDispatch(limiter)) {
                            break;
                        }
                    }
                    // The same runnable, with payload already set to the pending task, goes back
                    // to the dispatcher, and this worker returns.
                    dispatcher.dispatch(limiter, this);
                    return;
                }
            case 12:
                {
                    Context context = (Context) ((AppSetIdStore) this.target).context;
                    // The ID and its last-used time come from AppSetIdStore.prefs; a missing time
                    // reads as -1.
                    String string = AppSetIdStore.prefs(context).getString("app_set_id", null);
                    long lastUsed = AppSetIdStore.prefs(context).getLong("app_set_id_last_used_time", -1L);
                    // The stored ID is reused only while it has been used recently enough.
                    long expiry = lastUsed != -1L ? lastUsed + 33696000000L : -1L;
                    TaskCompletionSource source = (TaskCompletionSource) this.payload;
                    // With no recorded use, expiry stays -1 and a stored ID is never reused;
                    // otherwise, e.g. lastUsed 1000 gives expiry 33696001000, and the ID is reused
                    // while the clock reads at most that.
                    if (string != null && System.currentTimeMillis() <= expiry) {
                        try {
                            // Reuse refreshes the last-used time; if that write fails, the task
                            // fails and no ID is returned.
                            AppSetIdStore.touchLastUsed(context);
                        } catch (AppSetStoreException ex) {
                            source.setException(ex);
                            return;
                        }
                    } else {
                        // A new random UUID replaces a missing or expired ID.
                        string = UUID.randomUUID().toString();
                        try {
                            // commit, not apply, so a failed write shows up at once and becomes an
                            // AppSetStoreException that fails the task.
                            if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string)
                                    .commit()) {
                                String packageName = String.valueOf(context.getPackageName());
                                Log.e("AppSet",
                                        packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName)
                                        : new String("Failed to store app set ID generated for App "));
                                throw new AppSetStoreException("Failed to store the app set ID.");
                            }
                            // Once the ID is stored, the last-used and creation times are written;
                            // a failure of either also fails the task, even though the new ID is
                            // already committed.
                            AppSetIdStore.touchLastUsed(context);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("app_set_id_storage", 0);
                            long currentTimeMillis = System.currentTimeMillis();
                            if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis)
                                    .commit()) {
                                String packageName = String.valueOf(context.getPackageName());
                                Log.e("AppSet",
                                        packageName.length() != 0 ? "Failed to store app set ID creation time for App ".concat(packageName)
                                        : new String("Failed to store app set ID creation time for App "));
                                throw new AppSetStoreException("Failed to store the app set ID creation time.");
                            }
                        } catch (AppSetStoreException ex) {
                            source.setException(ex);
                            return;
                        }
                    }
                    // Both the reuse path and the new-ID path end here and complete the task with
                    // the ID.
                    source.setResult(new AppSetIdInfo(string, 1));
                    return;
                }
            case 13:
                {
                    // Completes the selection with the clause in payload and Unit as the result.
                    Unit unit = Unit.INSTANCE;
                    ((SelectionImpl) (Selection) this.target).complete((SelectClause) this.payload, unit);
                    return;
                }
            case 14:
                {
                    FontTarget fontTarget = (FontTarget) ((FontRequestHolder) this.target).target;
                    // The typeface is dropped when the holder no longer has a target.
                    if (fontTarget != null) {
                        fontTarget.applyTypeface((Typeface) this.payload);
                    }
                    return;
                }
            // Any other kind passes payload to target as a ValueConsumer.
            default:
                ((ValueConsumer) this.target).accept(this.payload);
                return;
        }
    }

    /**
     * Takes payload before target, the reverse order of the three-argument constructor, so callers
     * must pass them in this order.
     */
    public DispatchRunnable(int kind, Object payload, Object target, boolean argumentsSwapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
