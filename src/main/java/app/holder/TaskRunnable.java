/*
 * A Runnable that carries up to five untyped arguments and an integer selector, and on run() casts
 * those arguments by the selector and performs one of thirteen unrelated jobs. The jobs are a
 * consent-info update, media-browser subscription and custom-action handling, a precache-cancel
 * event report, click-attribution reporting, mediation adapter initialisation, measurement-service
 * queries, ad-session requests, ad-view construction, a cancellable ML Kit task, and promotion of
 * a worker to the foreground. Each branch casts its slots without checking, so the creator must
 * put objects of the expected types in the matching positions, or run() fails with
 * ClassCastException. All fields are final, so an instance describes exactly one job, and any
 * selector outside 0 to 11 runs the worker-foreground branch.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.u3_2;
import androidx.media.MediaBrowserServiceCompat;
import androidx.work.ForegroundInfo;

import com.adcolony.sdk.AdColonyAdView;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzv;
import com.google.android.gms.internal.ads.ar_2;
import com.google.android.gms.internal.ads.dw;
import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.internal.ads.gb0;
import com.google.android.gms.internal.ads.hb0;
import com.google.android.gms.internal.ads.jz;
import com.google.android.gms.internal.ads.lg_2;
import com.google.android.gms.internal.ads.lr_2;
import com.google.android.gms.internal.ads.rg_2;
import com.google.android.gms.internal.ads.xl0;
import com.google.android.gms.internal.ads.zzfcw;
import com.google.android.gms.internal.ads.zzfwa;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.mlkit.common.MlKitException;

import app.adapter.MultiAdapter;
import browse.Subscription;
import common.AdLog;
import consent.ConsentEnvironment;
import foreground.WorkManagerImpl;
import futures.ListenableWorkerHolder;
import futures.SuccessResult;
import logging.Logger;
import messaging.MessengerHolder;
import model.AttributionState;
import model.WorkSpecRecord;
import service.ServiceIntents;
import tasks.ViewRunnable;
import app.view.util.AdHub;
import app.view.util.JsonUtils;
import util.StringUtils;
import util.WorkerUtils;
import vision.segmentation.ImageSegmenter;
import wrapper.ContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.dispatch.AppServiceHost;
import app.dispatch.Diagnostics;
import dispatch.EventList;
import app.dispatch.IMeasurementService;
import app.dispatch.ResultListener;
import dispatch.ServiceBinder;
import dispatch.TriggerHost;
import dispatch.TriggerRegistry;

import ad.views.ActionMessage;
import ad.views.AdContainer;
import views.AdController;
import views.AdListener;
import views.AdRequestListener;
import views.AdRequestState;
import views.AdSessionInfo;
import views.AdTimeoutTask;
import ad.views.AdUtils;
import ad.views.DeviceScale;
import ad.views.JsonObject;
import views.ZoneInfo;

/**
 * Generic argument carrier whose five slots mean different things per branch of run(); neither
 * constructor checks that the slots suit the chosen type.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Branch selector for run(): values 0 through 11 have their own cases, and every other value,
     * negative ones included, takes the default worker-foreground branch.
     */
    public final int type;
    /**
     * Slot meaning depends on type, for example the consent controller for 0, the messenger holder
     * for 1 and 2, and the ListenableWorkerHolder for the default branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Often the owning object or sink for the branch, for example the adapter for 1 and 2, the
     * service binder for 7 and 8, or the WorkManagerImpl for the default branch.
     */
    public final Object fifth;

    /**
     * Stores the five slots in parameter order; the seven-argument overload holds the same data
     * but takes the fifth slot as its first parameter.
     */
    public TaskRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Runs the callable from fourth on the segmenter in first and completes the
     * TaskCompletionSource in fifth. Cancellation is checked four times: before any work, after
     * graph start, after the call and on failure. Whenever the token in second reports
     * cancellation, the source in third is cancelled and the completion source is left unset, so
     * the caller sees cancellation rather than a result or an error.
     */
    private final void runMlKitTask() {
        Callable callable = (Callable) fourth;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) fifth;
        ImageSegmenter imageSegmenter = (ImageSegmenter) first;
        // Dereferences the segmenter so that a null one fails with NullPointerException before any
        // cancellation check or graph start.
        imageSegmenter.getClass();
        CancellationToken cancellationToken = (CancellationToken) second;
        // First check: a task cancelled while queued never starts the graph.
        boolean cancellationRequested = cancellationToken.isCancellationRequested();
        CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) third;
        if (cancellationRequested) {
            cancellationTokenSource.cancel();
            return;
        }
        AtomicBoolean closed = imageSegmenter.closed;
        try {
            Object call;
            try {
                // startGraph runs only while the flag is false and the flag is set only after it
                // returns, so tasks sharing this segmenter start the graph once; if startGraph
                // throws, the flag stays false and the next task tries again.
                if (!closed.get()) {
                    imageSegmenter.startGraph();
                    closed.set(true);
                }
                // Second check, placed before the possibly expensive callable so a cancellation
                // that arrived during graph start skips the call.
                if (cancellationToken.isCancellationRequested()) {
                    cancellationTokenSource.cancel();
                    return;
                }
                call = callable.call();
            } catch (RuntimeException e) {
                // Only runtime errors are wrapped; checked exceptions from call() reach the outer
                // catch as they are, and this MlKitException is caught there too, so the
                // completion source gets it with the runtime error as its cause.
                throw new MlKitException("Internal error has occurred when executing ML Kit tasks", e);
            }
            // A result computed after cancellation was requested is discarded instead of being
            // delivered.
            if (cancellationToken.isCancellationRequested()) {
                cancellationTokenSource.cancel();
                return;
            }
            taskCompletionSource.setResult(call);
            return;
        } catch (Exception e2) {
            // Failures are also suppressed under cancellation, so a cancelled task never completes
            // with an exception.
            if (cancellationToken.isCancellationRequested()) {
                cancellationTokenSource.cancel();
            } else {
                taskCompletionSource.setException(e2);
            }
            return;
        }
    }

    @Override
    public final void run() {
        // Each case returns on its own; no case falls through to the next.
        switch (this.type) {
            case 0:
                {
                    // Consent branch: first is the controller, second the activity, third the
                    // request parameters, fourth and fifth the success and failure listeners.
                    ConsentController consentController = (ConsentController) first;
                    Activity activity = (Activity) second;
                    ConsentRequestParameters consentRequestParameters = (ConsentRequestParameters) third;
                    ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener = (ConsentInformation.OnConsentInfoUpdateSuccessListener) fourth;
                    ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener = (ConsentInformation.OnConsentInfoUpdateFailureListener) fifth;
                    try {
                        ConsentDebugSettings consentDebugSettings = consentRequestParameters.getConsentDebugSettings();
                        // A missing debug-settings object counts as a non-test device, so the hint
                        // with the hashed device id is logged in that case too.
                        if (consentDebugSettings == null || !consentDebugSettings.isTestDevice()) {
                            Log.i("UserMessagingPlatform", "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\"" + ConsentHasher.hashedDeviceId(consentController.application) + "\") to set this as a debug device.");
                        }
                        // Builds the request from the activity and parameters and fetches the
                        // response; a zzg thrown here or while resolving skips every write below
                        // and goes to the failure listener.
                        ConsentResponse response = consentController.fetchResponse(consentController.requestBuilder.build(activity, consentRequestParameters));
                        ConsentEnvironment environment = consentController.environment;
                        ConsentStatus status = new ConsentStatusResolver(environment, response).resolve();
                        ConsentStore store = consentController.store;
                        int consentStatus = status.consentStatus;
                        // commit() writes synchronously, so the stored consent status is on disk
                        // before the success listener is scheduled below.
                        store.preferences.edit().putInt("consent_status", consentStatus).commit();
                        ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = status.privacyOptionsRequirementStatus;
                        // The requirement status is stored by its enum constant name, so renaming
                        // a constant changes what is persisted.
                        store.preferences.edit().putString("privacy_options_requirement_status", privacyOptionsRequirementStatus.name()).commit();
                        ConsentFormHolder formHolder = consentController.formHolder;
                        ConsentFormInfo formInfo = status.formInfo;
                        formHolder.formInfo.set(formInfo);
                        // Success is delivered through the controller's executor, wrapped in a
                        // ConsentInfoRunnable with type 1, after status and form info are saved.
                        consentController.executorHolder.executor.execute(new ConsentInfoRunnable(consentController, onConsentInfoUpdateSuccessListener, status, 1));
                    } catch (zzg e) {
                        // Failures go to the failure listener through the controller's handler,
                        // not on the calling thread.
                        consentController.handler.post(new FailureRunnable(onConsentInfoUpdateFailureListener, e, 0));
                    } catch (RuntimeException e2) {
                        // Unexpected runtime errors become a zzg built with the value 1 and the
                        // full stack trace text, so the listener receives one error type on both
                        // paths.
                        zzg error = new zzg(1, "Caught exception when trying to request consent info update: ".concat(String.valueOf(Log.getStackTraceString(e2))));
                        consentController.handler.post(new FailureRunnable(onConsentInfoUpdateFailureListener, error, 1));
                    }
                    return;
                }
            case 1:
                {
                    // Add-subscription branch: the connection record is looked up by the binder of
                    // the client messenger, so a client that never connected has no record and
                    // ends at the warning below.
                    IBinder binder = ((Messenger) ((MessengerHolder) first).messenger).getBinder();
                    MultiAdapter adapter = (MultiAdapter) fifth;
                    androidx.media.a_2 connectionRecord = (androidx.media.a_2) ((MediaBrowserServiceCompat) adapter.service).b.get(binder);
                    String str = (String) second;
                    if (connectionRecord != null) {
                        MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat) adapter.service;
                        HashMap hashMap = connectionRecord.c;
                        // Subscriptions are kept per item id; an id seen for the first time starts
                        // with an empty list.
                        List list = (List) hashMap.get(str);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Scans existing subscriptions for one from the same callback binder with
                        // equivalent paging options; hitting the end of the list means no such
                        // subscription exists yet.
                        Iterator iterator = list.iterator();
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            IBinder iBinder = (IBinder) third;
                            Bundle bundle = (Bundle) fourth;
                            if (!hasNext) {
                                // With no duplicate found, the subscription is appended and the
                                // list stored under the id, the service's b() is called, and an
                                // IllegalStateException naming the package and id is thrown.
                                list.add(new Subscription(iBinder, bundle));
                                hashMap.put(str, list);
                                if (bundle == null) {
                                    mediaBrowserServiceCompat.b();
                                } else {
                                    mediaBrowserServiceCompat.b();
                                }
                                throw new IllegalStateException(StringUtils.buildString(new StringBuilder("onLoadChildren must call detach() or sendResult() before returning for package="), connectionRecord.a, " id=", str));
                            }
                            Subscription subscription = (Subscription) iterator.next();
                            // Callback binders are compared by reference, not with equals.
                            if (iBinder == subscription.binder) {
                                Bundle bundle2 = (Bundle) subscription.extras;
                                // Same callback with the same paging options means the subscription already exists
                                if (bundle == bundle2 || (bundle == null
                                        ? bundle2.getInt("android.media.browse.extra.PAGE", -1) == -1
                                        && bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                                        : bundle2 == null
                                        ? bundle.getInt("android.media.browse.extra.PAGE", -1) == -1
                                        && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
                                        : bundle.getInt("android.media.browse.extra.PAGE", -1)
                                        == bundle2.getInt("android.media.browse.extra.PAGE", -1)
                                        && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1)
                                        == bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1))) {
                                    // Example: a new null bundle against stored extras with
                                    // neither PAGE nor PAGE_SIZE set gives -1 and -1 on both
                                    // sides, so the subscription counts as a duplicate and nothing
                                    // is added.
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when the messenger's binder has no connection record.
                    Logger.warn("addSubscription for callback that isn't registered id=", str, "MBServiceCompat");
                    return;
                }
            case 2:
                {
                    IBinder binder = ((Messenger) ((MessengerHolder) first).messenger).getBinder();
                    MultiAdapter adapter = (MultiAdapter) fifth;
                    // Custom-action branch: an unregistered callback only logs the action and
                    // extras; a registered one gets b(-1, null) on the ResultReceiver in fourth.
                    if ((androidx.media.a_2) ((MediaBrowserServiceCompat) adapter.service).b.get(binder) == null) {
                        Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action=" + ((String) second) + ", extras=" + ((Bundle) third));
                    } else {
                        ((MediaBrowserServiceCompat) adapter.service).getClass();
                        ((ResultReceiver) fourth).b(-1, null);
                    }
                    return;
                }
            case 3:
                {
                    // Builds the event map for a cancelled precache: src always, cachedSrc and
                    // message only when not empty; TextUtils.isEmpty treats null as empty.
                    HashMap l = AdLog.mapOf("event", "precacheCanceled");
                    l.put("src", (String) first);
                    String str2 = (String) second;
                    if (!TextUtils.isEmpty(str2)) {
                        l.put("cachedSrc", str2);
                    }
                    String reason = (String) third;
                    // Groups the cancel reason into a coarse type
                    String type;
                    // A string switch calls hashCode on its value, so a null reason throws
                    // NullPointerException. Reasons that are not listed also map to internal; for
                    // example, downloadTimeout gives type network and an unknown reason gives
                    // internal.
                    switch (reason) {
                        case "expireFailed":
                        case "noCacheDir":
                            type = "io";
                            break;
                        case "badUrl":
                        case "downloadTimeout":
                            type = "network";
                            break;
                        case "externalAbort":
                        case "sizeExceeded":
                            type = "policy";
                            break;
                        case "contentLengthMissing":
                        case "error":
                        case "inProgress":
                        case "interrupted":
                        case "noop":
                        case "playerFailed":
                        default:
                            type = "internal";
                            break;
                    }
                    l.put("type", type);
                    l.put("reason", reason);
                    String message = (String) fourth;
                    if (!TextUtils.isEmpty(message)) {
                        l.put("message", message);
                    }
                    // Hands the finished map, holding event, src, type, reason and any optional
                    // keys, to dw.j with the object in fifth.
                    dw.j((dw) fifth, l);
                    return;
                }
            case 4:
                {
                    lg_2 flag = rg_2.Da;
                    // The value of flag Da chooses which reporter gets the throwable and under
                    // which label; unboxing needs the lookup to return a non-null Boolean.
                    boolean booleanValue = (Boolean) zzbd.zzc().a(flag);
                    AttributionState attributionState = (AttributionState) first;
                    Throwable th = (Throwable) second;
                    if (booleanValue) {
                        lr_2.e(((jz) attributionState.adSource).a).b("AttributionReporting.registerSourceAndPingClickUrl", th);
                    } else {
                        lr_2.a(((jz) attributionState.adSource).a).b("AttributionReportingSampled.registerSourceAndPingClickUrl", th);
                    }
                    // After the failure is reported, the string in fourth and the click info go to
                    // the eo0 in third with two null arguments.
                    zzv clickInfo = (zzv) fifth;
                    ((eo0) third).a((String) fourth, clickInfo, null, null);
                    return;
                }
            case 5:
                {
                    hb0 adapterInitParams = (hb0) first;
                    String str27 = (String) second;
                    gb0 adapterInitCallback = (gb0) third;
                    xl0 adapterWrapper = (xl0) fourth;
                    ArrayList arrayList = (ArrayList) fifth;
                    try {
                        // The adapter named by this exact class string gets zzf() on the callback
                        // directly and skips the initialize call.
                        if (Objects.equals(str27, "com.google.ads.mediation.admob.AdMobAdapter")) {
                            adapterInitCallback.zzf();
                        } else {
                            // Prefers the context held in g and falls back to f when get() returns
                            // null.
                            Context context = (Context) adapterInitParams.g.get();
                            Context context2 = context == null ? adapterInitParams.f : context;
                            try {
                                adapterWrapper.a.o0(new ContextHolder(context2), adapterInitCallback, arrayList);
                            } catch (Throwable th2) {
                                // Every Throwable from o0 is wrapped, so any adapter failure is
                                // reported through zze with a message that names the adapter
                                // class.
                                throw new zzfcw(th2);
                            }
                        }
                    } catch (zzfcw e3) {
                        try {
                            adapterInitCallback.zze("Failed to initialize adapter. " + str27 + " does not implement the initialize() method.");
                        } catch (RemoteException e4) {
                            // A RemoteException raised while reporting the failure is only logged,
                            // with an empty message.
                            zzo.zzh("", e4);
                        }
                    } catch (RemoteException e5) {
                        // Only zzf() can raise this RemoteException here, since o0 errors are
                        // wrapped above and zze has its own catch; it is rethrown unchecked as
                        // zzfwa.
                        throw new zzfwa(e5);
                    }
                    return;
                }
            case 6:
                {
                    ResultListener resultListener = (ResultListener) fourth;
                    TriggerHost triggerHost = (TriggerHost) first;
                    TriggerRegistry registry = triggerHost.registry;
                    // The registry must be ready before it can look up trigger URIs for the bundle
                    // and app info.
                    registry.ensureReady();
                    zzr appInfo = (zzr) second;
                    List list = registry.getTriggerUris((Bundle) third, appInfo);
                    try {
                        resultListener.onTriggerUris(list);
                    } catch (RemoteException e) {
                        // A failed delivery to the listener is logged with the string in fifth and
                        // the exception, and nothing is retried.
                        triggerHost.registry.diagnostics().errorLog.logPair((String) fifth, e, "Failed to return trigger URIs for app");
                    }
                    return;
                }
            case 7:
                {
                    // Conditional-properties branch whose result goes back through the
                    // AtomicReference in first; the code holds that reference's monitor so
                    // notify() below is legal and wakes a thread waiting on the same object.
                    AtomicReference atomicReference = (AtomicReference) first;
                    synchronized (atomicReference) {
                        try {
                            try {
                                ServiceBinder serviceBinder = (ServiceBinder) fifth;
                                IMeasurementService iMeasurementService = serviceBinder.service;
                                // When the service binder is connected, its answer becomes the
                                // result and the binder is told it was used; otherwise the miss is
                                // logged and an empty list is stored.
                                if (iMeasurementService != null) {
                                    if (TextUtils.isEmpty(null)) {
                                        zzr appInfo = (zzr) fourth;
                                        atomicReference.set(iMeasurementService.getConditionalUserProperties((String) second, (String) third, appInfo));
                                    } else {
                                        atomicReference.set(iMeasurementService.getConditionalUserPropertiesForApp(null, (String) second, (String) third));
                                    }
                                    serviceBinder.onServiceUsed();
                                } else {
                                    Diagnostics diagnostics = ((AppServiceHost) serviceBinder.host).diagnostics;
                                    AppServiceHost.ensureInitialized(diagnostics);
                                    diagnostics.errorLog.logTriple("(legacy) Failed to get conditional properties; not connected to service", null, (String) second, (String) third);
                                    // An empty list, not null, is stored on failure, so a waiter
                                    // reading the reference after wake-up gets a non-null result.
                                    atomicReference.set(Collections.EMPTY_LIST);
                                }
                            } catch (RemoteException e6) {
                                // A remote failure is logged with the property prefix and
                                // exception and also yields an empty list.
                                Diagnostics diagnostics2 = ((AppServiceHost) ((ServiceBinder) fifth).host).diagnostics;
                                AppServiceHost.ensureInitialized(diagnostics2);
                                diagnostics2.errorLog.logTriple("(legacy) Failed to get conditional properties; remote exception", null, (String) second, e6);
                                ((AtomicReference) first).set(Collections.EMPTY_LIST);
                            }
                        } catch (Throwable th3) {
                            ((AtomicReference) first).notify();
                            // Any other error still notifies the waiter before it propagates, so
                            // the waiting thread is not left blocked.
                            throw th3;
                        }
                        // Wakes the thread waiting for the result on every path
                        ((AtomicReference) first).notify();
                    }
                    return;
                }
            case 8:
                {
                    // Variant that reports through a callback instead of a shared reference: first
                    // and second are the two query strings and third is the app info.
                    com.google.android.gms.internal.measurement.m0_2 resultCallback = (com.google.android.gms.internal.measurement.m0_2) fourth;
                    String str28 = (String) second;
                    String str29 = (String) first;
                    ServiceBinder serviceBinder = (ServiceBinder) fifth;
                    AppServiceHost appServiceHost = (AppServiceHost) serviceBinder.host;
                    // Starts empty, so a disconnected service or a remote failure sends the
                    // callback an empty list.
                    ArrayList arrayList2 = new ArrayList<>();
                    try {
                        try {
                            IMeasurementService iMeasurementService2 = serviceBinder.service;
                            if (iMeasurementService2 != null) {
                                // The service result is converted into an ArrayList before
                                // delivery, and onServiceUsed is called only after a successful
                                // query.
                                arrayList2 = EventList.toArrayList(iMeasurementService2.getConditionalUserProperties(str29, str28, (zzr) third));
                                serviceBinder.onServiceUsed();
                            } else {
                                Diagnostics diagnostics3 = appServiceHost.diagnostics;
                                AppServiceHost.ensureInitialized(diagnostics3);
                                diagnostics3.errorLog.logPair(str29, str28, "Failed to get conditional properties; not connected to service");
                            }
                        } catch (RemoteException e7) {
                            Diagnostics diagnostics4 = appServiceHost.diagnostics;
                            AppServiceHost.ensureInitialized(diagnostics4);
                            diagnostics4.errorLog.logTriple("Failed to get conditional properties; remote exception", str29, str28, e7);
                        }
                    } catch (Throwable th4) {
                        EventList eventList3 = appServiceHost.eventList;
                        AppServiceHost.ensureNotNull(eventList3);
                        eventList3.sendResult(resultCallback, arrayList2);
                        throw th4;
                    }
                    EventList eventList = appServiceHost.eventList;
                    AppServiceHost.ensureNotNull(eventList);
                    eventList.sendResult(resultCallback, arrayList2);
                    return;
                }
            case 9:
                {
                    // Ad-request branch: first is the request state, second the zone id, third the
                    // listener, fourth optional ad options, and fifth supplies the timeout.
                    AdController controller = AdHub.controller();
                    boolean disabled = controller.disabled;
                    AdRequestState requestState = (AdRequestState) first;
                    // A disabled or shut-down controller logs the error and fails the request at
                    // once.
                    if (!disabled && !controller.shutDown) {
                        AdController controller2 = AdHub.controller();
                        // Blocks this thread for up to 15000 ms, 15 seconds, waiting for the
                        // launch gate to open.
                        controller2.launchGate.await(15000L);
                        // Fails only when the gate is still closed and AdHub reports blocked; a
                        // closed but unblocked gate proceeds.
                        if (!controller2.launchGate.open && AdHub.isBlocked()) {
                            AdUtils.notifyFailure(requestState);
                        } else {
                            HashMap zones = controller.zones;
                            String str30 = (String) second;
                            ZoneInfo zoneInfo = (ZoneInfo) zones.get(str30);
                            // A zone missing from the map is judged by the state of a freshly
                            // built ZoneInfo for that id.
                            int zoneState = (zoneInfo == null ? new ZoneInfo(str30) : zoneInfo).state;
                            // Zone states 1 and 2 fail the request; any other state goes on to
                            // create a session.
                            if (zoneState != 2 && zoneState != 1) {
                                AdUtils.markRequested(requestState);
                                // A request already finished by markRequested or elsewhere does
                                // not open a session.
                                if (!requestState.finished) {
                                    u3_2 sessions = controller.sessions();
                                    long timeout = ((androidx.compose.foundation.lazy.layout.w0_2) fifth).b();
                                    sessions.getClass();
                                    String sessionId = AdUtils.newId();
                                    AdController controller3 = AdHub.controller();
                                    String str31 = (String) second;
                                    AdSessionInfo adSessionInfo = new AdSessionInfo(sessionId, (AdListener) third, str31);
                                    // The request payload holds zone_id, fullscreen true, the
                                    // screen width and height, type 0 and the new session id.
                                    JsonObject jsonObject = new JsonObject();
                                    JsonUtils.putString(jsonObject, "zone_id", str31);
                                    JsonUtils.putBoolean(jsonObject, "fullscreen", true);
                                    controller3.deviceInfo().getClass();
                                    Rect rect = DeviceScale.screenBounds();
                                    JsonUtils.putInt(rect.width(), "width", jsonObject);
                                    JsonUtils.putInt(rect.height(), "height", jsonObject);
                                    JsonUtils.putInt(0, "type", jsonObject);
                                    JsonUtils.putString(jsonObject, "id", sessionId);
                                    ar_2 adOptions = (ar_2) fourth;
                                    // Options are attached to the session and payload only when
                                    // both the options object and its c field are non-null.
                                    if (adOptions != null) {
                                        JsonObject jsonObject2 = (JsonObject) adOptions.c;
                                        if (jsonObject2 != null) {
                                            adSessionInfo.options = adOptions;
                                            JsonUtils.putObject(jsonObject, "options", jsonObject2);
                                        }
                                    }
                                    ((ConcurrentHashMap) sessions.d).put(sessionId, adSessionInfo);
                                    ((ConcurrentHashMap) sessions.b).put(sessionId, new AdTimeoutTask(sessions, sessionId, str31, timeout, 1));
                                    // The session info and its timeout task are registered under
                                    // the new id before the request message is sent.
                                    new ActionMessage(1, "AdSession.on_request", jsonObject).send();
                                    // Schedules the stored timeout task after the timeout; for
                                    // example, a timeout of 5000 fires it 5000 ms after the
                                    // request is sent.
                                    AdUtils.postDelayed((Runnable) ((ConcurrentHashMap) sessions.b).get(sessionId), timeout);
                                }
                            } else {
                                AdUtils.notifyFailure(requestState);
                            }
                        }
                    } else {
                        AdHub.controller().logger().log(0, 0, "The AdColony API is not available while AdColony is disabled.", false);
                        AdUtils.notifyFailure(requestState);
                    }
                    return;
                }
            case 10:
                {
                    AdColonyAdView adColonyAdView;
                    try {
                        // Ad-view branch: a runtime error while building the view is logged and
                        // leaves the view null instead of propagating.
                        adColonyAdView = new AdColonyAdView((Context) first, (ActionMessage) second, (AdRequestListener) third);
                    } catch (RuntimeException e8) {
                        AdLog.log(0, 0, "" + e8.toString(), true);
                        adColonyAdView = null;
                    }
                    // Holding the lock makes removing the pending id and storing the view one step
                    // against other users of the same maps.
                    Object lock = ((u3_2) fifth).h;
                    synchronized (lock) {
                        // If the id in fourth is no longer pending, the view is dropped and the
                        // listener is not told.
                        if (((ConcurrentHashMap) ((u3_2) fifth).f).remove((String) fourth) == null) {
                            return;
                        }
                        // A failed build notifies the listener on the main thread through a
                        // ViewRunnable with type 21, and the id stays removed from pending.
                        if (adColonyAdView == null) {
                            u3_2 sessions = (u3_2) fifth;
                            AdRequestListener adRequestListener = (AdRequestListener) third;
                            sessions.getClass();
                            AdUtils.runOnMain(new ViewRunnable(adRequestListener, 21));
                            return;
                        }
                        ((Map) ((u3_2) fifth).g).put((String) fourth, adColonyAdView);
                    }
                    // Runs outside the lock: the listener's OMID manager moves to the view and is
                    // cleared on the listener just before it receives the filled view.
                    adColonyAdView.setOmidManager(((AdRequestListener) third).omidManager);
                    com.adcolony.sdk.b1_2 webView = adColonyAdView.getWebView();
                    // Only when the view's i field and its web view both exist is a task posted on
                    // the main thread with the web view's id and container.
                    if (adColonyAdView.i != null && webView != null) {
                        u3_2 sessions = AdHub.controller().sessions();
                        String str32 = webView.h;
                        AdContainer adContainer = webView.l;
                        sessions.getClass();
                        AdUtils.runOnMain(new androidx.media.g_2(sessions, str32, webView, adContainer, 15));
                    }
                    AdRequestListener adRequestListener2 = (AdRequestListener) third;
                    adRequestListener2.omidManager = null;
                    adRequestListener2.onRequestFilled(adColonyAdView);
                    return;
                }
            case 11:
                // The ML Kit job lives in its own method, which reads all five slots.
                runMlKitTask();
                return;
            default:
                try {
                    // Worker-foreground branch: promotion is skipped when the holder already holds
                    // a SuccessResult, and in every case the holder then completes with null.
                    if (!(((ListenableWorkerHolder) first).value instanceof SuccessResult)) {
                        String uuid = ((UUID) second).toString();
                        WorkSpecRecord workSpec = ((WorkManagerImpl) fifth).workSpecDao.getWorkSpec(uuid);
                        // A missing or already finished work spec throws, which the catch below
                        // turns into an exceptional completion of the holder.
                        if (workSpec == null || workSpec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkManagerImpl) fifth).processor.startForeground(uuid, (ForegroundInfo) third);
                        // After the processor records the foreground work, a start intent for the
                        // work's generational id and foreground info is sent with the context in
                        // fourth.
                        Intent intent = ServiceIntents.createStartForegroundIntent((Context) fourth, WorkerUtils.generationalId(workSpec), (ForegroundInfo) third);
                        ((Context) fourth).startService(intent);
                    }
                    ((ListenableWorkerHolder) first).set(null);
                } catch (Throwable th5) {
                    ((ListenableWorkerHolder) first).setException(th5);
                }
                // Any Throwable, including the state error above, completes the holder
                // exceptionally instead of escaping run().
                return;
        }
    }

    // Takes the fifth value first; the flag only tells this overload apart
    public TaskRunnable(Object fifth, Object first, Object second, Object third, Object fourth, int type, boolean reordered) {
        // Assignment order is not important; only the parameter positions differ from the
        // six-argument constructor.
        this.type = type;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
