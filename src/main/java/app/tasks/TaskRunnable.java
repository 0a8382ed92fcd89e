/*
 * Bundles many unrelated small jobs into one Runnable type: run() switches on kind and casts first
 * and second to the types that branch needs. The branches pass future outcomes to trigger
 * registrars, coroutines and work runners. Some billing fallbacks log an event and answer with
 * y_2.k. Others set up messenger IPC connections and time out requests, forward reactive signals,
 * or run tasks under StrictMode and evaluate WebView scripts. The class keeps only its three final
 * fields, which the constructors fix (some also pick the kind); any shared state lives in the
 * operands and in the WebViewSupport cache.
 */
package app.tasks;

import consent.EventStoreHolder;
import consent.SettingsClickListener;
import app.holder.TaggedHolder;
import consent.WebViewSupport;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import androidx.work.Worker;
import androidx.work.q_2;

import app.tasks2.FacebookEventHandler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.y_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.internal.consent_sdk.zzbv;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.internal.play_billing.h_2;
import com.google.android.gms.measurement.internal.zzov;

import ipc.ConnectionTask;
import ipc.MessengerConnection;
import ipc.PendingRequest;

import helpers.BillingLogs;
import helpers.FutureResults;

import rx.DelayObserver;
import rx.QueuedItem;
import rx.SerializedQueue;
import rx.SubscribeOnObservable;
import rx.SubscribeOnObserver;

import app.schedule.TimedTask;
import app.schedule.TrampolineWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;

import app.dispatch.AppServiceHost;
import analytics.DelayedCheck;
import app.dispatch.Diagnostics;
import analytics.ServiceTask;
import app.dispatch.TaskExecutor;
import analytics.TriggerRegistrar;

import org.json.JSONObject;

import app.core2.MultiRoleAdapter;
import app.core2.PairHolder;
import data.ReceiverHolder;
import data.WorkEntry;

import flow.FlowProducer;

import futures.Cancellation;
import futures.ImageResult;

import workers.WorkRunner;

import scheduling.DelayedScheduler;

import audio.AudioEventDispatcher;

import drm.DrmEventDispatcher;

import posts.PendingPost;
import posts.PostDispatcher;

import app.facebook.login.FacebookSdkDispatcher;

import coroutines.ResumableContinuation;

import signals.SignalCallback;

import ads.AdPresenter;

import executors.ThreadFactoryConfig;

import purchases.ConsumeCallback;

import text.StringDescriber;

import ops.IndexedCallback;

import binder.BinderProxy;

// Runs one of several small tasks chosen by kind; first and second hold its operands.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(): values 0 to 28 each have their own case, and any other value,
     * such as the 29 set by the Facebook-request constructor, falls through to default.
     */
    public final int kind;
    /**
     * Operand types depend on kind and are cast in run() without checks, so a mismatched pair
     * throws ClassCastException only when the task runs.
     */
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Zero flag value used only by case 28 when no time was scheduled.
        int none = 0;
        switch (kind) {
            case 0:
                {
                    // second is the pair holding the trigger event (first) and the registrar
                    // (second); first is the registration future.
                    PairHolder pair = (PairHolder) second;
                    ListenableTask task = (ListenableTask) first;
                    // A failure goes to handleTriggerError and ends the branch; an
                    // ExecutionException is unwrapped so the handler sees the task's own
                    // exception.
                    try {
                        FutureResults.await(task);
                    } catch (ExecutionException e) {
                        pair.handleTriggerError(e.getCause());
                        return;
                    } catch (Throwable e) {
                        pair.handleTriggerError(e);
                        return;
                    }
                    // On success the registrar is checked for its required thread, pending URI
                    // sources are flushed, registering is cleared and registrationState is set to
                    // 1.
                    TriggerRegistrar session = (TriggerRegistrar) pair.second;
                    session.checkThread();
                    pair.flushUriSources();
                    session.registering = false;
                    session.registrationState = 1;
                    Diagnostics diagnostics = ((AppServiceHost) session.host).diagnostics;
                    AppServiceHost.checkInitialized(diagnostics);
                    zzov event = (zzov) pair.first;
                    diagnostics.verbose.logWithValue(event.a, "Successfully registered trigger URI");
                    // Called last, so the next trigger starts only after this one's state is
                    // recorded.
                    session.registerNext();
                    return;
                }
            case 1:
                {
                    // Wraps the listener's AtomicReference with tag 0 and submits it with an
                    // IndexedCallback of index 1; requireNonNull makes a missing reference fail
                    // here rather than inside the store.
                    AtomicReference ref = ((SettingsClickListener) first).reference;
                    Objects.requireNonNull(ref);
                    TaggedHolder taggedHolder = new TaggedHolder(ref, 0);
                    IndexedCallback callback = new IndexedCallback(1);
                    ((EventStoreHolder) second).submit(taggedHolder, callback);
                    return;
                }
            case 2:
                {
                    WebView webView = (zzbv) first;
                    String script = (String) second;
                    boolean booleanValue;
                    // The class-wide lock makes the support probe run once while
                    // javascriptSupported is null; every later task reuses the cached Boolean.
                    synchronized (WebViewSupport.class) {
                        if (WebViewSupport.javascriptSupported == null) {
                            try {
                                // An empty function is evaluated as the probe; an
                                // IllegalStateException marks evaluateJavascript as unsupported.
                                webView.evaluateJavascript("(function(){})()", null);
                                WebViewSupport.javascriptSupported = Boolean.TRUE;
                            } catch (IllegalStateException e) {
                                WebViewSupport.javascriptSupported = Boolean.FALSE;
                            }
                        }
                        booleanValue = WebViewSupport.javascriptSupported;
                    }
                    if (booleanValue) {
                        webView.evaluateJavascript(script, null);
                    } else {
                        // Fallback path: the script is run by loading a javascript: URL, e.g.
                        // script "f()" becomes "javascript:f()".
                        webView.loadUrl("javascript:".concat(script));
                    }
                    return;
                }
            case 3:
                {
                    // Bridges a finished task to a coroutine: get()'s value resumes it, a
                    // CancellationException cancels it, and any other throwable resumes it with a
                    // failure.
                    ResumableContinuation continuation = (ResumableContinuation) second;
                    try {
                        Result.Companion wrapper = Result.Companion;
                        continuation.resumeWith(Result.constructor_impl(((ListenableTask) first).get()));
                    } catch (Throwable e) {
                        // The cause is unwrapped so an ExecutionException delivers the task's own
                        // exception; a throwable with no cause is passed on as is.
                        Throwable cause = e.getCause();
                        if (cause == null) {
                            cause = e;
                        }
                        if (e instanceof CancellationException) {
                            continuation.cancel(cause);
                        } else {
                            Result.Companion wrapper = Result.Companion;
                            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(cause)));
                        }
                    }
                    return;
                }
            case 4:
                {
                    // Completes the result with the worker's foreground info, or with whatever
                    // getForegroundInfo throws.
                    ImageResult result = (ImageResult) first;
                    try {
                        result.set(((Worker) second).getForegroundInfo());
                    } catch (Throwable e) {
                        result.setException(e);
                    }
                    return;
                }
            case 5:
                {
                    // adapter.first holds the collected signals and adapter.second an error
                    // message. Any signals win and are sent as a JSON string, e.g. {a=1} gives
                    // {"a":1}. With none, a null error reports an empty string rather than a
                    // failure.
                    MultiRoleAdapter adapter = (MultiRoleAdapter) second;
                    HashMap signals = (HashMap) adapter.first;
                    int size = signals.size();
                    SignalCallback callback = (SignalCallback) first;
                    if (size > 0) {
                        callback.onSignalsCollected(new JSONObject(signals).toString());
                    } else {
                        String error = (String) adapter.second;
                        if (error == null) {
                            callback.onSignalsCollected("");
                        } else {
                            callback.onSignalsCollectionFailed(error);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // Passes the result with null purchases to the receiver's listener; with no
                    // listener set, only an error is logged under BillingClient.
                    com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) first;
                    BillingResult result = (BillingResult) second;
                    if (((a0_2) client.d.receiver).a != null) {
                        ((a0_2) client.d.receiver).a.onPurchasesUpdated(result, null);
                    } else {
                        ReceiverHolder holder = client.d;
                        holder.getClass();
                        int eventCode = a0_2.e;
                        ((a0_2) holder.receiver).getClass();
                        com.google.android.gms.internal.play_billing.n_2.e("BillingClient",
                                "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            case 7:
                {
                    // Records BillingLogs.event(24, 3, y_2.k) in the client's store, then hands
                    // the same result to the handler; cases 9, 10 and 11 follow this pattern with
                    // other second codes.
                    PairHolder store = ((com.android.billingclient.api.c_2) first).f;
                    BillingResult defaultResult = y_2.k;
                    store.record(BillingLogs.event(24, 3, defaultResult));
                    ((FacebookEventHandler) second).handle(defaultResult);
                    return;
                }
            case 8:
                {
                    // Timeout guard: a future still pending is cancelled with interruption, an
                    // error is logged, and the optional second runnable runs; a future that is
                    // already done or cancelled is left alone and nothing runs.
                    Future future = (Future) first;
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        com.google.android.gms.internal.play_billing.n_2.e("BillingClient",
                                "Async task is taking too long, cancel it!");
                        Runnable timeoutAction = (Runnable) second;
                        if (timeoutAction != null) {
                            timeoutAction.run();
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Logs with code 9 and answers the purchases listener with y_2.k and h_2.e;
                    // emptyPurchases is read but not passed on.
                    PairHolder store = ((com.android.billingclient.api.c_2) first).f;
                    BillingResult defaultResult = y_2.k;
                    store.record(BillingLogs.event(24, 9, defaultResult));
                    com.google.android.gms.internal.play_billing.c_2 emptyPurchases = com.google.android.gms.internal.play_billing.e_2.b;
                    h_2 response = h_2.e;
                    ((PurchasesResponseListener) second).onQueryPurchasesResponse(defaultResult, response);
                    return;
                }
            case 10:
                {
                    // Logs with code 4 and reports y_2.k to the consume callback.
                    PairHolder store = ((com.android.billingclient.api.c_2) first).f;
                    BillingResult defaultResult = y_2.k;
                    store.record(BillingLogs.event(24, 4, defaultResult));
                    ((ConsumeCallback) second).onConsumed(defaultResult);
                    return;
                }
            case 11:
                {
                    // Logs with code 7 and answers with y_2.k and a new empty product list.
                    PairHolder store = ((com.android.billingclient.api.c_2) first).f;
                    BillingResult defaultResult = y_2.k;
                    store.record(BillingLogs.event(24, 7, defaultResult));
                    ArrayList list = new ArrayList<>();
                    ((ProductDetailsResponseListener) second).onProductDetailsResponse(defaultResult, list);
                    return;
                }
            case 12:
                ((AdPresenter) second).ad.show((Activity) first);
                return;
            case 13:
                {
                    // Handles a service connection under the client's lock. A null binder fails
                    // the connection. Otherwise the binder is wrapped as the messenger, state
                    // becomes 2, and a ConnectionTask of kind 0 is queued on the IPC executor.
                    MessengerConnection client = (MessengerConnection) first;
                    IBinder binder = (IBinder) second;
                    synchronized (client) {
                        if (binder == null) {
                            client.fail("Null service connection");
                        } else {
                            try {
                                client.messenger = new MultiRoleAdapter(binder);
                            } catch (RemoteException e) {
                                client.fail(e.getMessage());
                                return;
                            }
                            client.state = 2;
                            ((ScheduledExecutorService) client.ipcClient.executor).execute(new ConnectionTask(client, 0));
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Request timeout: only a request still stored under its id is removed and
                    // failed with a timed-out zzt. If it is already gone, nothing is logged or
                    // changed.
                    MessengerConnection client = (MessengerConnection) first;
                    int requestId = ((PendingRequest) second).requestId;
                    synchronized (client) {
                        PendingRequest request = (PendingRequest) client.requests.get(requestId);
                        if (request != null) {
                            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                            client.requests.remove(requestId);
                            request.fail(new zzt("Timed out waiting for response", null));
                            // Runs after the removal, so it sees the map without the timed-out
                            // request.
                            client.releaseIfIdle();
                        }
                    }
                    return;
                }
            case 15:
                {
                    // Runs the wrapped runnable on the current thread. When the config forbids
                    // network operations, the thread policy is first set to kill the process on
                    // any network access.
                    ThreadFactoryConfig policy = (ThreadFactoryConfig) second;
                    if (policy.preventNetworkOperations) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                                .build());
                    }
                    // A throwable from the task is swallowed, so the thread continues. It is
                    // logged at ERROR (level 6) only when GlideExecutor logging allows that level.
                    try {
                        ((Runnable) first).run();
                    } catch (Throwable t) {
                        policy.uncaughtHandler.getClass();
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                        }
                    }
                    return;
                }
            case 16:
                {
                    // Sends the error downstream; the finally block disposes the worker even if
                    // onError throws.
                    DelayObserver observer = (DelayObserver) second;
                    try {
                        observer.downstream.onError((Throwable) first);
                    } finally {
                        observer.worker.dispose();
                    }
                    return;
                }
            // Forwards the item downstream and, unlike the error path, leaves the worker running.
            case 17:
                ((DelayObserver) second).downstream.onNext(first);
                return;
            // Subscribes the source with the given observer on whatever thread runs this task.
            case 18:
                ((SubscribeOnObservable) second).source.subscribe((SubscribeOnObserver) first);
                return;
            case 19:
                {
                    // Queues the producer as a QueuedItem flagged false, then drains only when
                    // enter() returns true.
                    SerializedQueue queue = (SerializedQueue) second;
                    queue.getClass();
                    QueuedItem item = new QueuedItem((FlowProducer) first, false);
                    queue.pending.offer(item);
                    if (queue.enter()) {
                        queue.drain();
                    }
                    return;
                }
            case 20:
                // Work starts only if the runner's future has not been cancelled. The first
                // operand's get() must finish first, and any throwable from it or from startWork
                // fails the runner's future instead.
                if (!(((WorkRunner) second).future.value instanceof Cancellation)) {
                    try {
                        ((ImageResult) first).get();
                        androidx.work.s_2.d().a(WorkRunner.TAG, "Starting work for " + ((WorkRunner) second).spec.workerClassName);
                        WorkRunner worker = (WorkRunner) second;
                        worker.future.setFuture(worker.listenableWorker.startWork());
                    } catch (Throwable t) {
                        ((WorkRunner) second).future.setException(t);
                    }
                }
                return;
            case 21:
                {
                    // Collects the worker's outcome. A non-null result is stored in worker.result.
                    // A null result or an interrupt or execution failure is only logged and leaves
                    // it unset. finish() runs on every path through finally.
                    String tag = (String) first;
                    WorkRunner worker = (WorkRunner) second;
                    try {
                        Exception failure;
                        try {
                            if (false) {
                                throw (ExecutionException) null;
                            }
                            q_2 workerResult = (q_2) worker.future.get();
                            if (workerResult == null) {
                                androidx.work.s_2.d()
                                        .b(WorkRunner.TAG, worker.spec.workerClassName + " returned a null result. Treating it as a failure.");
                                return;
                            }
                            androidx.work.s_2.d().a(WorkRunner.TAG, worker.spec.workerClassName + " returned a " + workerResult + ".");
                            worker.result = workerResult;
                            return;
                        } catch (CancellationException ex) {
                            androidx.work.s_2 logger = androidx.work.s_2.d();
                            String logTag = WorkRunner.TAG;
                            String message = tag + " was cancelled";
                            // Cancellation is logged only when the logger's minimum level is at
                            // most 4, Android's INFO level.
                            if (logger.a <= 4) {
                                Log.i(logTag, message, ex);
                            }
                            return;
                        } catch (InterruptedException ex) {
                            failure = ex;
                        } catch (ExecutionException ex) {
                            failure = ex;
                        }
                        androidx.work.s_2.d().c(WorkRunner.TAG, tag + " failed because it threw an exception/error", failure);
                    } finally {
                        worker.finish();
                    }
                    return;
                }
            case 22:
                {
                    androidx.work.s_2 logger = androidx.work.s_2.d();
                    String logTag = DelayedScheduler.TAG;
                    // Logs the entry's id, then hands the entry to the wrapped scheduler
                    // unchanged.
                    WorkEntry workSpec = (WorkEntry) first;
                    logger.a(logTag, "Scheduling work " + workSpec.id);
                    ((DelayedScheduler) second).scheduler.schedule(workSpec);
                    return;
                }
            case 23:
                ((AudioEventDispatcher) second).listener.onAudioInputFormatChanged((Format) first);
                return;
            // Flags the timed task as disposed, then drops it from the trampoline worker's task
            // collection.
            case 24:
                {
                    ((TimedTask) first).disposed = true;
                    ((TrampolineWorker) second).tasks.remove((TimedTask) first);
                    return;
                }
            case 25:
                ((DrmEventDispatcher) second).listener.onDrmSessionManagerError((Exception) first);
                return;
            // Like case 25, but the exception must be a MissingSchemeDataException and goes to the
            // listener held in field e.
            case 26:
                ((com.google.android.exoplayer2.drm.a_2) second).e
                        .onDrmSessionManagerError((DefaultDrmSessionManager.MissingSchemeDataException) first);
                return;
            case 27:
                {
                    // Takes the next pending post from the holder, which the single-argument
                    // constructor creates; when none is available it throws IllegalStateException
                    // instead of delivering nothing.
                    PendingPost pending = ((PairHolder) first).pollPending();
                    if (pending == null) {
                        throw new IllegalStateException("No pending post available");
                    }
                    ((PostDispatcher) second).deliver(pending);
                    return;
                }
            case 28:
                {
                    // After verifyAccess, a main-thread call reposts this same runnable to the
                    // task's scheduler and stops. Elsewhere scheduledAt is cleared before
                    // trigger(), so a second run finds 0 and does nothing.
                    ServiceTask task = (ServiceTask) first;
                    task.verifyAccess();
                    if (FacebookSdkDispatcher.isMainThread()) {
                        task.scheduler().post(this);
                    } else {
                        DelayedCheck holder = (DelayedCheck) second;
                        // E.g. scheduledAt 1500 gives flag 1 and a trigger; scheduledAt 0 gives
                        // flag 0 and no trigger.
                        int flag = holder.scheduledAt != 0L ? 1 : none;
                        holder.scheduledAt = 0L;
                        if (flag != 0) {
                            holder.trigger();
                        }
                    }
                    return;
                }
            default:
                {
                    // Reached by kind 29 and any other kind with no case. On the executor's worker
                    // thread it sends a Bundle holding package_name to the binder service with
                    // transaction code 1 and reads back a Bundle. A null reply or any exception is
                    // only logged.
                    com.facebook.internal.c_2 facebook = (com.facebook.internal.c_2) second;
                    AppServiceHost target = (AppServiceHost) ((TaggedHolder) facebook.c).owner;
                    TaskExecutor executor = target.executor;
                    AppServiceHost.checkInitialized(executor);
                    executor.checkOnWorker();
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", (String) facebook.b);
                    c0_2 binder = (c0_2) first;
                    try {
                        // The service is used through BinderProxy to build the request parcel and
                        // send the transaction.
                        BinderProxy referrer = (com.google.android.gms.internal.measurement.a0_2) binder;
                        Parcel parcel = referrer.obtainRequest();
                        z_2.c(parcel, bundle);
                        Parcel parcel1 = referrer.transact(parcel, 1);
                        Bundle bundle1 = (Bundle) z_2.a(parcel1, Bundle.CREATOR);
                        parcel1.recycle();
                        if (bundle1 == null) {
                            Diagnostics diagnostics = target.diagnostics;
                            AppServiceHost.checkInitialized(diagnostics);
                            diagnostics.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception ex) {
                        Diagnostics diagnostics = target.diagnostics;
                        AppServiceHost.checkInitialized(diagnostics);
                        String message = ex.getMessage();
                        diagnostics.error.logWithValue(message, "Exception occurred while retrieving the Install Referrer");
                    }
                    // Whatever the service returned, the branch checks the worker thread again and
                    // then throws, so this branch never returns normally.
                    TaskExecutor executor2 = target.executor;
                    AppServiceHost.checkInitialized(executor2);
                    executor2.checkOnWorker();
                    throw new IllegalStateException("Unexpected call on client side");
                }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 has a custom form: a PairHolder holding second is linked after the
        // describer's tail and becomes the new tail. Other kinds use Object.toString.
        switch (kind) {
            case 0:
                {
                    StringDescriber helper = new StringDescriber(TaskRunnable.class.getSimpleName());
                    PairHolder node = new PairHolder();
                    ((PairHolder) helper.tail).second = node;
                    helper.tail = node;
                    node.first = (PairHolder) second;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    // Same as the three-argument form, with the operands given in reverse order.
    public TaskRunnable(int kind, Object second, Object first, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind 10 with the client first and the callback second; params is not stored.
     */
    public TaskRunnable(com.android.billingclient.api.c_2 client, ConsumeCallback callback, com.android.billingclient.api.h_2 params) {
        kind = 10;
        first = client;
        second = callback;
    }

    /**
     * Fixes kind 29, which run() handles in default. The binder service goes first and the request
     * second; the third argument is ignored.
     */
    public TaskRunnable(com.facebook.internal.c_2 request, c0_2 service, com.facebook.internal.c_2 unused) {
        kind = 29;
        first = service;
        second = request;
    }

    /**
     * Fixes kind 27 with the dispatcher second and a new PairHolder first as the source of pending
     * posts.
     */
    public TaskRunnable(PostDispatcher dispatcher) {
        kind = 27;
        second = dispatcher;
        first = new PairHolder();
    }
}
