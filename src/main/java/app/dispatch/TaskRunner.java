/*
 * Runs one deferred job picked by the integer type, casting the stored target and argument to
 * whatever that job needs, so a pair that does not match its type fails with ClassCastException
 * only when run. Case 0 carries out the full start-up of the measurement host: it creates and
 * initializes components in order, resolves app identity, applies default consent, reconciles
 * stored app ids and schedules trigger fetches. Cases 1 to 13 pass measurement work to the host
 * objects they receive. Cases 14 to 16 post render messages, 17 to 20 handle activity lifecycle
 * and foreground work, and the remaining cases drive ad signals, ad callbacks and ad web views.
 */
package app.dispatch;

import android.app.Application;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.u3_2;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.c1_2;
import com.adcolony.sdk.l0_2;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.ym_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.m8_2;
import com.google.android.gms.internal.measurement.zzdh;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzov;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.tasks.TaskCompletionSource;

import ad.views.ActionMessage;
import ad.views.AdConfig;
import ad.views.AdContainer;
import ads.AdModuleView;
import ads.AdOverlayActivity;
import ads.AdRequestError;
import ads.AdShowCallback;
import ads.AdSupport;
import ad.views.AdVideoView;
import ads.AdViewListener;
import ads.AudioStopHandler;
import ads.InterstitialAd;
import ad.views.JsonObject;
import ad.views.Module;
import ads.ModuleRegistry;
import ads.SpinnerView;
import ad.views.ViewCommandHandler;

import app.view.util.AdHub;
import app.view.util.JsonUtils;
import app.view.util.WorkIds;

import base.AdResponse;
import app.location.parcel.Preconditions;
import compat.ReceiverCompat;
import environment.AppInspector;
import environment.InstantAppCheck;
import foreground.ForegroundDispatcher;
import logging.AdLog;
import media.PlaybackItem;
import mediation.SignalCollector;
import model.EventInterceptor;
import model.WorkSpec;
import origin.AdOrigin;
import recreate.LifecycleWatcher;
import recreate.RecreationHelper;
import signals.SignalRequest;
import startup.Initializer;
import tasks.IndexedTask;
import video.RenderThread;
import work.WorkProcessor;
import work.WorkerWrapper;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several deferred tasks, chosen by {@code type}, on a target with an argument.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 each have their own case, and every other value,
     * negative ones included, runs the default branch.
     */
    public final int type;

    /**
     * Untyped payload that each branch casts to its own type. Nothing is checked at construction,
     * so a mismatch with type surfaces only inside run().
     */
    public final Object target;

    /**
     * Second untyped payload. Its meaning depends on type in the same way as target; in most
     * branches it holds the object that owns the state being changed.
     */
    public final Object argument;

    /**
     * Takes the argument before the target, so new TaskRunner(t, x, y) stores x as argument and y
     * as target; the other constructor takes them the other way round.
     */
    public TaskRunner(int type, Object argument, Object target) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case ends in return, so at most one branch runs per call and no case falls through
        // into the next.
        switch (type) {
            case 0: {
                // Case 0 needs the host as argument and the init params as target, and must run on
                // the host's worker thread; checkThread is called before any component is built.
                AppServiceHost host = (AppServiceHost) argument;
                WorkerThread worker = host.worker;
                AppServiceHost.checkComponent(worker);
                worker.checkThread();
                ConfigStore config = host.config;
                ((AppServiceHost) config.host).getClass();
                // Each component is created, initialized and then stored on the host. Later steps
                // read these fields back, so the order matters: host.identity is read again right
                // after the utils and state setup.
                AppStateMonitor stateMonitor = new AppStateMonitor(host);
                stateMonitor.start();
                host.stateMonitor = stateMonitor;
                InitParams params = (InitParams) target;
                zzdh initConfig = params.config;
                // A missing init config gives a config version of 0, which is passed to
                // AppIdentity together with the bundled version.
                long configVersion = initConfig == null ? 0L : initConfig.a;
                AppIdentity identity = new AppIdentity(host, params.bundledVersion, configVersion);
                identity.initialize();
                host.identity = identity;
                LocalStore localStore = new LocalStore(host);
                localStore.initialize();
                host.localStore = localStore;
                ServiceClient serviceClient = new ServiceClient(host);
                serviceClient.initialize();
                host.serviceClient = serviceClient;
                MeasurementUtils utils = host.utils;
                // Utils, state, identity and the upload scheduler each refuse a second
                // initialization with IllegalStateException. Each success adds one to
                // host.initializedCount, which is compared with componentCount once start-up
                // finishes.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.checkThread();
                Random random = new SecureRandom();
                long nextLong = random.nextLong();
                // A zero draw is tried once more. If the second draw is also zero, only a notice
                // is logged and that zero is what goes into randomSeed.
                if (nextLong == 0) {
                    nextLong = random.nextLong();
                    if (nextLong == 0) {
                        Diagnostics diagnostics = ((AppServiceHost) utils.host).diagnostics;
                        AppServiceHost.checkComponent(diagnostics);
                        diagnostics.notice.log("Utils falling back to Random for random id");
                    }
                }
                utils.randomSeed.set(nextLong);
                AppServiceHost utilsHost = (AppServiceHost) utils.host;
                utilsHost.initializedCount.incrementAndGet();
                utils.initialized = true;
                PersistedState state = host.state;
                if (state.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // Mode 0 is Context.MODE_PRIVATE. The flag is read before it is written, so
                // hasBeenOpened is false on the first start and true on every later one.
                SharedPreferences sharedPreferences = ((AppServiceHost) state.host).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                state.prefs = sharedPreferences;
                boolean opened = sharedPreferences.getBoolean("has_been_opened", false);
                state.hasBeenOpened = opened;
                if (!opened) {
                    SharedPreferences.Editor edit = state.prefs.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // The period flag is clamped at zero from below, and checkArgument then throws
                // IllegalArgumentException unless it is positive. A flag value of 0 or less stops
                // start-up here.
                long max = Math.max(0L, ((Long) Flags.healthMonitorPeriod.get(null)).longValue());
                ym_2 healthMonitor = new ym_2();
                // The monitor receives the state object, three preference keys that share the
                // health_monitor prefix, and the period taken from the flag.
                healthMonitor.e = state;
                Preconditions.checkNotEmpty("health_monitor");
                Preconditions.checkArgument(max > 0L);
                healthMonitor.b = "health_monitor:start";
                healthMonitor.c = "health_monitor:count";
                healthMonitor.d = "health_monitor:value";
                healthMonitor.a = max;
                state.healthMonitor = healthMonitor;
                ((AppServiceHost) state.host).initializedCount.incrementAndGet();
                state.initialized = true;
                AppIdentity appIdentity = host.identity;
                if (appIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                AppServiceHost identityHost = (AppServiceHost) appIdentity.host;
                Diagnostics diagnostics2 = identityHost.diagnostics;
                AppServiceHost.checkComponent(diagnostics2);
                Long l = appIdentity.sdkVersion;
                Long l2 = appIdentity.dynamiteVersion;
                diagnostics2.verbose.logValues(l, l2, "sdkVersion bundled with app, dynamiteVersion");
                Context context = identityHost.context;
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                Diagnostics diagnostics3 = identityHost.diagnostics;
                // Defaults used when lookups fail. installer stays "unknown" if
                // getInstallerPackageName throws, and noAppId is the value googleAppId takes when
                // resolution yields nothing.
                String versionName = "Unknown";
                String noAppId = "";
                String installer = "unknown";
                int versionCode;
                String appName;
                // Without a package manager, versionCode gets Integer.MIN_VALUE, both names are
                // "Unknown" and installer keeps its "unknown" default.
                if (packageManager == null) {
                    AppServiceHost.checkComponent(diagnostics3);
                    AppIdTag appIdTag = Diagnostics.wrapAppId(packageName);
                    diagnostics3.error.logValue(appIdTag, "PackageManager is null, app identity information might be inaccurate. appId");
                    versionCode = Integer.MIN_VALUE;
                    appName = "Unknown";
                    versionName = "Unknown";
                } else {
                    try {
                        installer = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException unused) {
                        AppServiceHost.checkComponent(diagnostics3);
                        AppIdTag appIdTag = Diagnostics.wrapAppId(packageName);
                        diagnostics3.error.logValue(appIdTag, "Error retrieving app installer package name. appId");
                    }
                    // A null installer becomes "manual_install", the one store package name
                    // checked here becomes an empty string, and any other installer name is kept
                    // as returned.
                    if (installer == null) {
                        installer = "manual_install";
                    } else if ("com.android.vending".equals(installer)) {
                        installer = "";
                    }
                    appName = "Unknown";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        // A blank application label still gives appName "Unknown", while
                        // versionName and versionCode are copied from the package info. A null
                        // package info gives the same sentinels as a missing package manager.
                        if (packageInfo != null) {
                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            appName = TextUtils.isEmpty(applicationLabel) ? "Unknown" : applicationLabel.toString();
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        } else {
                            versionCode = Integer.MIN_VALUE;
                            appName = "Unknown";
                            versionName = "Unknown";
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        AppServiceHost.checkComponent(diagnostics3);
                        AppIdTag appIdTag = Diagnostics.wrapAppId(packageName);
                        diagnostics3.error.logValues(appIdTag, appName, "Error retrieving package info. appId, appName");
                        versionCode = Integer.MIN_VALUE;
                    }
                }
                appIdentity.packageName = packageName;
                appIdentity.installerName = installer;
                appIdentity.versionName = versionName;
                appIdentity.versionCode = versionCode;
                appIdentity.appName = appName;
                appIdentity.buildHash = 0L;
                Flag skipAdMob = Flags.skipAdMobAppId;
                ConfigStore identityConfig = identityHost.config;
                // True only when the skip flag is off, an explicit app id is present and the
                // origin equals "am". The inner conditional always yields origin here, because the
                // first condition already needs the flag off. Example: flag off, explicit id "x",
                // origin "am" sets adMobAppId to "x" below.
                boolean useExplicitId = !identityConfig.isEnabled(null, skipAdMob) && !TextUtils.isEmpty(identityHost.explicitAppId()) && "am".equals(identityConfig.isEnabled(null, skipAdMob) ? null : identityHost.origin);
                int collectionState = identityHost.collectionState();
                String resourcePackage = identityHost.resourcePackage;
                // State 0 means collection is enabled. States 1, 3, 4, 6, 7 and 8 each log their
                // own reason, and any other value logs a generic line plus a severe one. This
                // block only logs and changes nothing.
                if (collectionState != 0) {
                    if (collectionState == 1) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.info.log("App measurement deactivated via the manifest");
                    } else if (collectionState == 3) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                    } else if (collectionState == 4) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.info.log("App measurement disabled via the manifest");
                    } else if (collectionState == 6) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                    } else if (collectionState == 7) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.info.log("App measurement disabled via the global data collection setting");
                    } else if (collectionState != 8) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.info.log("App measurement disabled");
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.severe.log("Invalid scion state in identity");
                    } else {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.info.log("App measurement disabled due to denied storage consent");
                    }
                } else {
                    AppServiceHost.checkComponent(diagnostics3);
                    diagnostics3.verbose.log("App measurement collection enabled");
                }
                // Both ids are reset first, so if resolution throws, googleAppId stays empty and
                // adMobAppId holds only the explicit id, if that was set.
                appIdentity.googleAppId = "";
                appIdentity.adMobAppId = "";
                if (useExplicitId) {
                    appIdentity.adMobAppId = identityHost.explicitAppId();
                }
                try {
                    String resolvedId = ResourceIds.resolveGoogleAppId(context, resourcePackage);
                    appIdentity.googleAppId = !TextUtils.isEmpty(resolvedId) ? resolvedId : noAppId;
                    // The admob_app_id resource is read only when the skip flag is off and a
                    // Google app id was resolved. Its result replaces any explicit id set above,
                    // even with null when the resource is absent.
                    if (!identityConfig.isEnabled(null, skipAdMob) && !TextUtils.isEmpty(resolvedId)) {
                        Resources resources = context.getResources();
                        // Uses the configured resource package when it is non-empty, otherwise the
                        // context's default package. getIdentifier returns 0 when there is no such
                        // resource.
                        int identifier = resources.getIdentifier("admob_app_id", "string", TextUtils.isEmpty(resourcePackage) ? ResourceIds.defaultPackage(context) : resourcePackage);
                        String adMobId;
                        if (identifier != 0) {
                            try {
                                adMobId = resources.getString(identifier);
                            } catch (Resources.NotFoundException unused) {
                                adMobId = null;
                            }
                        } else {
                            adMobId = null;
                        }
                        appIdentity.adMobAppId = adMobId;
                    }
                    if (collectionState == 0) {
                        AppServiceHost.checkComponent(diagnostics3);
                        // Logs the Google app id, or the AdMob id when the Google app id is empty.
                        diagnostics3.verbose.logValues(appIdentity.packageName, TextUtils.isEmpty(appIdentity.googleAppId) ? appIdentity.adMobAppId : appIdentity.googleAppId, "App measurement enabled for app package, google app id");
                    }
                } catch (IllegalStateException e) {
                    AppServiceHost.checkComponent(diagnostics3);
                    AppIdTag appIdTag = Diagnostics.wrapAppId(packageName);
                    diagnostics3.error.logValues(appIdTag, e, "Fetching Google App Id failed with exception. appId");
                }
                appIdentity.safelistedEvents = null;
                identityConfig.getClass();
                Preconditions.checkNotEmpty("analytics.safelisted_events");
                // The metadata entry holds a string-array resource id. A null bundle is logged as
                // an error and treated the same as a missing key.
                BaseBundle bundle = identityConfig.metadata();
                AppServiceHost configHost = (AppServiceHost) identityConfig.host;
                Integer resourceId;
                if (bundle == null) {
                    Diagnostics configDiagnostics = configHost.diagnostics;
                    AppServiceHost.checkComponent(configDiagnostics);
                    configDiagnostics.error.log("Failed to load metadata: Metadata bundle is null");
                    resourceId = null;
                } else if (bundle.containsKey("analytics.safelisted_events")) {
                    resourceId = bundle.getInt("analytics.safelisted_events");
                } else {
                    resourceId = null;
                }
                List list;
                if (resourceId != null) {
                    try {
                        String[] stringArray = configHost.context.getResources().getStringArray(resourceId);
                        if (stringArray != null) {
                            list = Arrays.asList(stringArray);
                        } else {
                            list = null;
                        }
                    } catch (Resources.NotFoundException e) {
                        Diagnostics configDiagnostics = configHost.diagnostics;
                        AppServiceHost.checkComponent(configDiagnostics);
                        configDiagnostics.error.logValue(e, "Failed to load string array from metadata: resource not found");
                        list = null;
                    }
                } else {
                    list = null;
                }
                // The list is kept only when it is absent or every entry is a valid event name.
                boolean acceptList = true;
                if (list != null) {
                    // An empty list is rejected with a warning. Validation stops at the first bad
                    // name, e.g. [a, bad, c] stops at bad and leaves safelistedEvents null.
                    if (list.isEmpty()) {
                        AppServiceHost.checkComponent(diagnostics3);
                        diagnostics3.warning.log("Safelisted event list is empty. Ignoring");
                        acceptList = false;
                    } else {
                        for (Object eventName : list) {
                            MeasurementUtils eventUtils = identityHost.utils;
                            AppServiceHost.checkState(eventUtils);
                            if (!eventUtils.isValidName("safelisted event", (String) eventName)) {
                                acceptList = false;
                                break;
                            }
                        }
                    }
                }
                if (acceptList) {
                    appIdentity.safelistedEvents = list;
                }
                if (packageManager != null) {
                    // Stored as 1 or 0. Without a package manager the instant-app check is skipped
                    // and 0 is stored.
                    appIdentity.instantApp = InstantAppCheck.isInstantApp(context) ? 1 : 0;
                } else {
                    appIdentity.instantApp = 0;
                }
                ((AppServiceHost) appIdentity.host).initializedCount.incrementAndGet();
                appIdentity.initialized = true;
                UploadScheduler uploadScheduler = new UploadScheduler(host);
                uploadScheduler.initialize();
                host.uploadScheduler = uploadScheduler;
                if (uploadScheduler.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // The scheduler gets its JobScheduler from the "jobscheduler" system service only
                // inside this guarded block, after initialize() has run.
                uploadScheduler.jobScheduler = (JobScheduler) ((AppServiceHost) uploadScheduler.host).context.getSystemService("jobscheduler");
                ((AppServiceHost) uploadScheduler.host).initializedCount.incrementAndGet();
                uploadScheduler.initialized = true;
                Diagnostics diagnostics4 = host.diagnostics;
                AppServiceHost.checkComponent(diagnostics4);
                config.getVersion();
                // The version logged is the fixed constant 119002.
                Long l4 = 119002L;
                LogChannel info = diagnostics4.info;
                info.logValue(l4, "App measurement initialized, version");
                AppServiceHost.checkComponent(diagnostics4);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appPackage = identity.getAppPackage();
                // The debug-mode hint is logged only when the host has no configured id. Which
                // message appears depends on whether the app package matches config.debugApp.
                if (TextUtils.isEmpty(host.configuredId)) {
                    if (utils.matchesDebugApp(appPackage, config.debugApp)) {
                        AppServiceHost.checkComponent(diagnostics4);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        AppServiceHost.checkComponent(diagnostics4);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appPackage)));
                    }
                }
                AppServiceHost.checkComponent(diagnostics4);
                LogChannel debug = diagnostics4.debug;
                debug.log("Debug-level message logging enabled");
                int componentCount = host.componentCount;
                AtomicInteger atomicInteger = host.initializedCount;
                int initializedCount = atomicInteger.get();
                LogChannel error = diagnostics4.error;
                // A mismatch between registered and initialized components is only logged, and
                // start-up continues. Example: 7 registered and 6 initialized logs both numbers.
                if (componentCount != initializedCount) {
                    AppServiceHost.checkComponent(diagnostics4);
                    error.logValues(host.componentCount, atomicInteger.get(), "Not all components initialized");
                }
                // The host is marked started before the upload, consent and app-id steps run.
                host.started = true;
                WorkerThread worker2 = host.worker;
                AppServiceHost.checkComponent(worker2);
                worker2.checkThread();
                Flag batchUploads = Flags.batchUploads;
                boolean scheduleUpload;
                // Uploads are scheduled only when the batch flag is on and the scheduler reports
                // status 2.
                if (config.isEnabled(null, batchUploads)) {
                    AppServiceHost.checkPresent(host.uploadScheduler);
                    scheduleUpload = host.uploadScheduler.getStatus() == 2;
                } else {
                    scheduleUpload = false;
                }
                m8_2.b();
                boolean triggersSupported = false;
                if (config.isEnabled(null, Flags.triggerUris)) {
                    utils.checkThread();
                    // Trigger support counts only when the trigger flag is on and the check
                    // returns exactly 1.
                    triggersSupported = utils.checkTriggerSupport() == 1L;
                }
                // The receiver always listens for TRIGGERS_AVAILABLE and also for
                // BATCHES_AVAILABLE when batching is on. SDK 33 and above and SDK 26 to 32
                // register through compat helpers, and older releases use the four-argument
                // registerReceiver with no permission or handler.
                if (triggersSupported || scheduleUpload) {
                    utils.checkThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    if (utilsHost.config.isEnabled(null, batchUploads)) {
                        intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    }
                    zzw receiver = new zzw(utilsHost);
                    int sdkInt = Build.VERSION.SDK_INT;
                    Context context2 = utilsHost.context;
                    if (sdkInt >= 33) {
                        ReceiverCompat.registerApi33(context2, receiver, intentFilter);
                    } else if (sdkInt >= 26) {
                        ReceiverCompat.registerApi26(context2, receiver, intentFilter);
                    } else {
                        context2.registerReceiver(receiver, intentFilter, null, null);
                    }
                    Diagnostics receiverDiagnostics = utilsHost.diagnostics;
                    AppServiceHost.checkComponent(receiverDiagnostics);
                    receiverDiagnostics.debug.log("Registered app receiver");
                    if (scheduleUpload) {
                        AppServiceHost.checkPresent(host.uploadScheduler);
                        // Only the batch path schedules an upload here, with the delay taken from
                        // its flag.
                        host.uploadScheduler.schedule((Long) Flags.uploadScheduleDelay.get(null));
                    }
                }
                ConsentState consent = state.getConsent();
                ConsentValue adStorage = config.readConsentFlag("google_analytics_default_allow_ad_storage", false);
                ConsentValue analyticsStorage = config.readConsentFlag("google_analytics_default_allow_analytics_storage", false);
                ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
                ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
                zzdh paramsConfig = params.config;
                Frontend frontend = host.frontend;
                ConsentState newConsent;
                // Manifest defaults win when either of the two storage defaults is set and source
                // -10 outranks the stored consent_source, which reads as 100 when absent. Both
                // values then go into a new ConsentState with source -10.
                if ((adStorage != uninitialized || analyticsStorage != uninitialized) && ConsentState.isHigherPriority(-10, state.getPrefs().getInt("consent_source", 100))) {
                    EnumMap enumMap = new EnumMap(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, adStorage);
                    enumMap.put(analyticsType, analyticsStorage);
                    newConsent = new ConsentState(enumMap, -10);
                } else {
                    newConsent = null;
                    boolean resetApplied = false;
                    if (!TextUtils.isEmpty(host.getIdentity().getGoogleAppId())) {
                        int source = consent.source;
                        // With a Google app id and a stored source of 0, 10, 30 or 40, an empty
                        // ConsentState at source -10 is applied with false, and the bundle path
                        // below is skipped.
                        if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                            AppServiceHost.checkActive(frontend);
                            frontend.applyConsent(new ConsentState(-10), false);
                            resetApplied = true;
                        }
                    }
                    // The bundle path needs the skip flag off, no Google app id and init params
                    // that carry a bundle, and source 30 must outrank the stored source.
                    if (!resetApplied && !config.isEnabled(null, Flags.skipAdMobAppId) && TextUtils.isEmpty(host.getIdentity().getGoogleAppId()) && paramsConfig != null) {
                        Bundle consentBundle = paramsConfig.g;
                        if (consentBundle != null && ConsentState.isHigherPriority(30, state.getPrefs().getInt("consent_source", 100))) {
                            ConsentState fromBundle = ConsentState.fromBundle(30, consentBundle);
                            // Used only when the bundle sets at least one consent value.
                            for (Object value : fromBundle.settings.values()) {
                                if ((ConsentValue) value != uninitialized) {
                                    newConsent = fromBundle;
                                    break;
                                }
                            }
                        }
                    }
                }
                // A newly chosen consent is applied with true and replaces the stored one. In
                // either case the resulting consent is handed to applyStoredConsent.
                if (newConsent != null) {
                    AppServiceHost.checkActive(frontend);
                    frontend.applyConsent(newConsent, true);
                    consent = newConsent;
                }
                AppServiceHost.checkActive(frontend);
                frontend.applyStoredConsent(consent);
                state.checkThread();
                // The stored DMA settings string is parsed only to learn its source, which decides
                // the branch taken below.
                int dmaSource = DmaConsent.parse(state.getPrefs().getString("dma_consent_settings", null)).source;
                ConsentValue personalization = config.readConsentFlag("google_analytics_default_allow_ad_personalization_signals", true);
                LogChannel verbose = diagnostics4.verbose;
                // The manifest personalization default is logged here and not applied.
                if (personalization != uninitialized) {
                    AppServiceHost.checkComponent(diagnostics4);
                    verbose.logValue(personalization, "Default ad personalization consent from Manifest");
                }
                ConsentValue adUserData = config.readConsentFlag("google_analytics_default_allow_ad_user_data", true);
                AppServiceHost frontendHost = (AppServiceHost) frontend.host;
                // Three exclusive outcomes. A manifest ad-user-data default that outranks the
                // stored DMA source is applied at -10. Otherwise, with a Google app id and a
                // stored source of 0 or 30, an all-null -10 DMA consent is applied. Otherwise the
                // init bundle may supply a DMA consent at source 30 and the personalization
                // property.
                if (adUserData != uninitialized && ConsentState.isHigherPriority(-10, dmaSource)) {
                    AppServiceHost.checkActive(frontend);
                    EnumMap enumMap = new EnumMap(ConsentType.class);
                    enumMap.put(ConsentType.AD_USER_DATA, adUserData);
                    frontend.applyDmaConsent(new DmaConsent(enumMap, -10, null, null), true);
                } else if (!TextUtils.isEmpty(host.getIdentity().getGoogleAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    AppServiceHost.checkActive(frontend);
                    frontend.applyDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else {
                    if (TextUtils.isEmpty(host.getIdentity().getGoogleAppId()) && paramsConfig != null) {
                        Bundle consentBundle = paramsConfig.g;
                        if (consentBundle != null && ConsentState.isHigherPriority(30, dmaSource)) {
                            DmaConsent dmaConsent = DmaConsent.fromBundle(30, consentBundle);
                            // The bundle consent is applied only if at least one of its values is
                            // set, so a bundle with no consent values changes nothing.
                            for (Object value : dmaConsent.settings.values()) {
                                if ((ConsentValue) value != uninitialized) {
                                    AppServiceHost.checkActive(frontend);
                                    frontend.applyDmaConsent(dmaConsent, true);
                                    break;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(host.getIdentity().getGoogleAppId()) && paramsConfig != null) {
                        Bundle consentBundle = paramsConfig.g;
                        // allow_personalized_ads is set only while no personalization value is
                        // stored. The Boolean becomes "true" or "false", with the init config's
                        // origin and the current time.
                        if (consentBundle != null && state.personalizationPref.getValue() == null) {
                            Boolean allowAds = DmaConsent.readPersonalization(consentBundle);
                            if (allowAds != null) {
                                AppServiceHost.checkActive(frontend);
                                String allowAdsText = allowAds.toString();
                                frontendHost.clock.getClass();
                                long currentTimeMillis = System.currentTimeMillis();
                                frontend.setUserProperty(paramsConfig.e, "allow_personalized_ads", allowAdsText, false, currentTimeMillis);
                            }
                        }
                    }
                }
                Boolean tcfEnabled = config.readBoolean("google_analytics_tcf_data_enabled");
                // The TCF client is registered unless the config reads false, so an absent value
                // counts as enabled.
                if (tcfEnabled == null || tcfEnabled) {
                    AppServiceHost.checkComponent(diagnostics4);
                    debug.log("TCF client enabled.");
                    AppServiceHost.checkActive(frontend);
                    frontend.checkThread();
                    Diagnostics diagnostics5 = frontendHost.diagnostics;
                    AppServiceHost.checkComponent(diagnostics5);
                    diagnostics5.debug.log("Register tcfPrefChangeListener.");
                    // The listener and its delayed task (code 2) are created once and reused, so
                    // repeated starts register the same listener object.
                    if (frontend.prefListener == null) {
                        frontend.tcfTask = new DelayedTask(frontend, frontendHost, 2);
                        frontend.prefListener = new TcfListener(frontend);
                    }
                    PersistedState hostState = frontendHost.state;
                    AppServiceHost.checkState(hostState);
                    hostState.getDefaultPrefs().registerOnSharedPreferenceChangeListener(frontend.prefListener);
                    AppServiceHost.checkActive(frontend);
                    frontend.refreshTcf();
                }
                LongPref firstOpenPref = state.firstOpenPref;
                long storedFirstOpen = firstOpenPref.get();
                long firstOpenTime = host.firstOpenTime;
                // First-open time is written only while the stored value is 0, so the value from
                // the first start is kept.
                if (storedFirstOpen == 0L) {
                    AppServiceHost.checkComponent(diagnostics4);
                    verbose.logValue(firstOpenTime, "Persisting first open");
                    firstOpenPref.set(firstOpenTime);
                }
                AppServiceHost.checkActive(frontend);
                MigrationState migration = frontend.migration;
                // A migration that is both pending and ready clears the deferred event preference.
                if (migration.isPending() && migration.isReady()) {
                    PersistedState migrationState = ((AppServiceHost) migration.host).state;
                    AppServiceHost.checkState(migrationState);
                    migrationState.deferredEventPref.setValue(null);
                }
                // When the host is not enabled, nothing is reconciled. If collection is on,
                // missing permissions and components are logged and uploading is reported as
                // impossible.
                if (!host.isEnabled()) {
                    if (host.isCollectionEnabled()) {
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            AppServiceHost.checkComponent(diagnostics4);
                            error.log("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AppServiceHost.checkComponent(diagnostics4);
                            error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context hostContext = host.context;
                        // The receiver and service checks are skipped when the inspector reports a
                        // restricted context or the config is package-side.
                        if (!AppInspector.of(hostContext).isRestricted() && !config.isPackageSide()) {
                            if (!MeasurementUtils.isReceiverEnabled(hostContext)) {
                                AppServiceHost.checkComponent(diagnostics4);
                                error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(hostContext)) {
                                AppServiceHost.checkComponent(diagnostics4);
                                error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        AppServiceHost.checkComponent(diagnostics4);
                        error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    boolean noGoogleAppId = TextUtils.isEmpty(host.getIdentity().getGoogleAppId());
                    AdConfig instanceIdPref = state.instanceIdPref;
                    // Reconciliation runs when there is a Google app id, or when the skip flag is
                    // off and an AdMob id exists.
                    if (!noGoogleAppId || !config.isEnabled(null, Flags.skipAdMobAppId) && !TextUtils.isEmpty(host.getIdentity().getAdMobAppId())) {
                        Flag skipAdMobFlag = Flags.skipAdMobAppId;
                        boolean appIdChanged;
                        // Under the skip flag, a change counts only when both the current and the
                        // stored Google ids are non-empty and differ, e.g. a null stored id never
                        // counts as a change.
                        if (config.isEnabled(null, skipAdMobFlag)) {
                            String googleAppId = host.getIdentity().getGoogleAppId();
                            state.checkThread();
                            String storedAppId = state.getPrefs().getString("gmp_app_id", null);
                            boolean emptyCurrent = TextUtils.isEmpty(googleAppId);
                            boolean emptyStored = TextUtils.isEmpty(storedAppId);
                            if (!emptyCurrent && !emptyStored) {
                                Preconditions.checkNotNull(googleAppId);
                                appIdChanged = !googleAppId.equals(storedAppId);
                            } else {
                                appIdChanged = false;
                            }
                        } else {
                            String googleAppId = host.getIdentity().getGoogleAppId();
                            state.checkThread();
                            String storedAppId = state.getPrefs().getString("gmp_app_id", null);
                            String adMobAppId = host.getIdentity().getAdMobAppId();
                            state.checkThread();
                            // Without the skip flag, utils compares the current and stored Google
                            // ids together with the current and stored AdMob ids.
                            appIdChanged = utils.appIdChanged(googleAppId, storedAppId, adMobAppId, state.getPrefs().getString("admob_app_id", null));
                        }
                        if (appIdChanged) {
                            AppServiceHost.checkComponent(diagnostics4);
                            info.log("Rechecking which service to use due to a GMP App Id change");
                            state.checkThread();
                            state.checkThread();
                            Boolean measurementEnabled;
                            // contains() is checked so an absent key stays absent after the clear,
                            // instead of being written back as the default true.
                            if (state.getPrefs().contains("measurement_enabled")) {
                                measurementEnabled = state.getPrefs().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            // All preferences are cleared, and then only measurement_enabled is
                            // restored. Event data, pending service work and the instance id are
                            // dropped, and first-open time is set again from the host.
                            SharedPreferences.Editor edit2 = state.getPrefs().edit();
                            edit2.clear();
                            edit2.apply();
                            if (measurementEnabled != null) {
                                state.checkThread();
                                SharedPreferences.Editor edit3 = state.getPrefs().edit();
                                edit3.putBoolean("measurement_enabled", measurementEnabled);
                                edit3.apply();
                            }
                            host.getEventStore().clearData();
                            host.serviceClient.clearPending();
                            host.serviceClient.cleanup();
                            firstOpenPref.set(firstOpenTime);
                            instanceIdPref.setValue(null);
                        }
                        // The current ids are written after the comparison so that the next start
                        // compares against them. Under the skip flag the AdMob id is stored as
                        // null.
                        String googleAppId = host.getIdentity().getGoogleAppId();
                        state.checkThread();
                        SharedPreferences.Editor edit4 = state.getPrefs().edit();
                        edit4.putString("gmp_app_id", googleAppId);
                        edit4.apply();
                        if (config.isEnabled(null, skipAdMobFlag)) {
                            state.checkThread();
                            SharedPreferences.Editor edit5 = state.getPrefs().edit();
                            edit5.putString("admob_app_id", null);
                            edit5.apply();
                        } else {
                            String adMobAppId = host.getIdentity().getAdMobAppId();
                            state.checkThread();
                            SharedPreferences.Editor edit5 = state.getPrefs().edit();
                            edit5.putString("admob_app_id", adMobAppId);
                            edit5.apply();
                        }
                    }
                    // The instance id is dropped unless analytics storage is granted, and the
                    // result is then published to the frontend.
                    if (!state.getConsent().isGranted(analyticsType)) {
                        instanceIdPref.setValue(null);
                    }
                    AppServiceHost.checkActive(frontend);
                    String instanceId = instanceIdPref.getValue();
                    frontend.instanceIdRef.set(instanceId);
                    // If the remote config class cannot be loaded, any stored rollouts are cleared
                    // with a notice.
                    try {
                        utilsHost.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException unused) {
                        AdConfig rolloutsPref = state.rolloutsPref;
                        if (!TextUtils.isEmpty(rolloutsPref.getValue())) {
                            AppServiceHost.checkComponent(diagnostics4);
                            diagnostics4.notice.log("Remote config removed with active feature rollouts");
                            rolloutsPref.setValue(null);
                        }
                    }
                    if (!TextUtils.isEmpty(host.getIdentity().getGoogleAppId()) || !config.isEnabled(null, Flags.skipAdMobAppId) && !TextUtils.isEmpty(host.getIdentity().getAdMobAppId())) {
                        boolean collectionEnabled = host.isCollectionEnabled();
                        SharedPreferences statePrefs = state.prefs;
                        // The deferred-collection flag is written only when the key is absent and
                        // the config sets no explicit collection flag. It stores the inverse of
                        // collectionEnabled.
                        if ((statePrefs == null ? true : !statePrefs.contains("deferred_analytics_collection")) && !config.hasExplicitCollectionFlag()) {
                            state.setDeferredCollection(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            AppServiceHost.checkActive(frontend);
                            frontend.enableCollection();
                        }
                        SessionTracker sessionTracker = host.sessionTracker;
                        AppServiceHost.checkActive(sessionTracker);
                        // The idle timer is reset, then the service client is asked for an app
                        // instance id with a fresh AtomicReference and sent the current consent
                        // snapshot.
                        sessionTracker.idleTimer.reset();
                        host.getServiceClient().requestAppInstanceId(new AtomicReference<>());
                        host.getServiceClient().sendConsent(state.consentSnapshot.read());
                    }
                }
                m8_2.b();
                if (config.isEnabled(null, Flags.triggerUris)) {
                    utils.checkThread();
                    if (utils.checkTriggerSupport() == 1L) {
                        // Target time since boot is the flag in seconds times 1000 plus 0 to 4999
                        // ms of jitter. Example: flag 90 and jitter 1200 give 91200; at 60000 ms
                        // uptime the wait is 31200 ms, and at 200000 ms it falls to the 500 ms
                        // floor.
                        long bootDelay = ((Integer) Flags.triggerBootDelaySeconds.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                        host.clock.getClass();
                        long delay = Math.max(500L, bootDelay - SystemClock.elapsedRealtime());
                        // The delay is logged only when it is above the 500 ms floor.
                        if (delay > 500L) {
                            AppServiceHost.checkComponent(diagnostics4);
                            verbose.logValue(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        AppServiceHost.checkActive(frontend);
                        frontend.checkThread();
                        // The trigger task (code 0) is created once and rescheduled on later
                        // starts.
                        if (frontend.triggerTask == null) {
                            frontend.triggerTask = new DelayedTask(frontend, frontendHost, 0);
                        }
                        frontend.triggerTask.schedule(delay);
                    }
                }
                // Set as the last step, so it becomes true only after every earlier start-up step
                // has completed without throwing.
                state.startupFlag.set(true);
                return;
            }
            case 1: {
                // Case 1 expects a ServiceBinder as argument and a zzai as target, and checks the
                // engine is ready before reading anything.
                ServiceBinder binder = (ServiceBinder) argument;
                binder.engine.checkReady();
                zzai zzai = (zzai) target;
                Object propertyValue = zzai.c.a0();
                Engine engine = binder.engine;
                // A null value from zzai.c clears the property and a non-null one stores it. Both
                // paths need a non-null app id, and an app that the engine has no info for is
                // skipped without logging.
                if (propertyValue == null) {
                    engine.getClass();
                    String appId = zzai.a;
                    Preconditions.checkNotNull(appId);
                    zzr appInfo = engine.appInfoFor(appId);
                    if (appInfo != null) {
                        engine.clearProperty(zzai, appInfo);
                    }
                } else {
                    engine.getClass();
                    String appId = zzai.a;
                    Preconditions.checkNotNull(appId);
                    zzr appInfo = engine.appInfoFor(appId);
                    if (appInfo != null) {
                        engine.storeProperty(zzai, appInfo);
                    }
                }
                return;
            }
            case 2: {
                AppServiceHost host = (AppServiceHost) ((Frontend) target).host;
                AppIdentity identity = host.getIdentity();
                String previous = identity.instanceTag;
                String value = (String) argument;
                // A refresh is triggered only when an earlier non-null tag differs from the new
                // one. The first assignment (earlier tag null), or setting the same value again,
                // refreshes nothing.
                boolean changed = previous != null && !previous.equals(value);
                identity.instanceTag = value;
                if (changed) {
                    host.getIdentity().refresh();
                }
                return;
            }
            case 3: {
                Frontend frontend = (Frontend) target;
                frontend.checkThread();
                // Triggers are handled only on SDK 30 and above, and on older releases the list is
                // ignored.
                if (Build.VERSION.SDK_INT >= 30) {
                    PersistedState state = ((AppServiceHost) frontend.host).state;
                    AppServiceHost.checkState(state);
                    SparseArray triggerStates = state.getTriggerStates();
                    for (zzov trigger : (List<zzov>) argument) {
                        int id = trigger.c;
                        // A trigger is skipped when its c field already has a stored value of at
                        // least its b field. Example: stored 5 skips b = 5 and queues b = 6.
                        if (triggerStates.contains(id) && (Long) triggerStates.get(id) >= trigger.b) {
                            continue;
                        }
                        frontend.pendingTriggers().add(trigger);
                    }
                    // Processing runs even when no trigger was queued.
                    frontend.processTriggers();
                }
                return;
            }
            case 4: {
                AdResponse component = (Frontend) argument;
                SessionTracker sessionTracker = ((AppServiceHost) component.host).sessionTracker;
                AppServiceHost.checkActive(sessionTracker);
                AppServiceHost sessionHost = (AppServiceHost) sessionTracker.host;
                PersistedState state = sessionHost.state;
                AppServiceHost.checkState(state);
                Long sessionId;
                // No session id is returned when analytics storage is denied, when the session has
                // expired, or when the stored id is 0.
                if (!state.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    Diagnostics diagnostics = sessionHost.diagnostics;
                    AppServiceHost.checkComponent(diagnostics);
                    diagnostics.warning.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    PersistedState sessionState = sessionHost.state;
                    AppServiceHost.checkState(sessionState);
                    sessionHost.clock.getClass();
                    if (!sessionState.isSessionExpired(System.currentTimeMillis())) {
                        LongPref sessionIdPref = sessionState.sessionIdPref;
                        if (sessionIdPref.get() != 0L) {
                            sessionId = sessionIdPref.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }
                AppServiceHost host = (AppServiceHost) component.host;
                m0_2 resultReceiver = (m0_2) target;
                // A found id is handed to the target through utils.returnLong. Otherwise T0(null)
                // is called on the target, and a RemoteException from it is logged and not
                // rethrown.
                if (sessionId != null) {
                    MeasurementUtils utils = host.utils;
                    AppServiceHost.checkState(utils);
                    utils.returnLong(resultReceiver, sessionId);
                } else {
                    try {
                        resultReceiver.T0(null);
                    } catch (RemoteException e) {
                        Diagnostics diagnostics = host.diagnostics;
                        AppServiceHost.checkComponent(diagnostics);
                        diagnostics.error.logValue(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 5:
                ((Frontend) argument).setCollectionEnabled((Boolean) target, true);
                return;
            case 6: {
                AdResponse component = (Frontend) argument;
                AppServiceHost host = (AppServiceHost) component.host;
                PersistedState state = host.state;
                AppServiceHost.checkState(state);
                state.checkThread();
                state.checkThread();
                DmaConsent stored = DmaConsent.parse(state.getPrefs().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) target;
                int storedSource = stored.source;
                int proposedSource = proposed.source;
                // The proposed DMA consent replaces the stored one only if its source outranks the
                // stored source. Otherwise it is dropped with an info log.
                boolean higherPriority = ConsentState.isHigherPriority(proposedSource, storedSource);
                Diagnostics diagnostics = host.diagnostics;
                if (higherPriority) {
                    SharedPreferences.Editor edit = state.getPrefs().edit();
                    edit.putString("dma_consent_settings", proposed.serialized);
                    edit.apply();
                    AppServiceHost.checkComponent(diagnostics);
                    diagnostics.verbose.logValue(proposed, "Setting DMA consent(FE)");
                    AppServiceHost componentHost = (AppServiceHost) component.host;
                    // A service that supports consent settings gets a ServiceTask with code 1.
                    // Otherwise an AppInfoTask with code 4 is queued, but only when canSend() is
                    // true.
                    if (componentHost.getServiceClient().supportsConsentSettings()) {
                        ServiceClient client = componentHost.getServiceClient();
                        client.checkThread();
                        client.checkInitialized();
                        client.enqueue(new ServiceTask(client, 1));
                    } else {
                        ServiceClient client = componentHost.getServiceClient();
                        client.checkThread();
                        client.checkInitialized();
                        if (client.canSend()) {
                            zzr appInfo = client.buildAppInfo(false);
                            client.enqueue(new AppInfoTask(client, appInfo, 4));
                        }
                    }
                } else {
                    AppServiceHost.checkComponent(diagnostics);
                    Integer source = proposedSource;
                    diagnostics.info.logValue(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 7: {
                Frontend frontend = ((AppMeasurementDynamiteService) argument).a.frontend;
                AppServiceHost.checkActive(frontend);
                EventInterceptor interceptor = (EventInterceptor) target;
                frontend.checkThread();
                frontend.checkInitialized();
                EventHook current = frontend.interceptor;
                // Installing a different interceptor while one is already set throws
                // IllegalStateException. Setting the same one again, or one when none is set,
                // passes.
                if (interceptor != current) {
                    Preconditions.checkState(current == null, "EventInterceptor already set.");
                }
                frontend.interceptor = interceptor;
                return;
            }
            case 8: {
                ServiceClient client = (ServiceClient) argument;
                MeasurementService service = client.service;
                AppServiceHost host = (AppServiceHost) client.host;
                // Without a bound service the screen is not sent, and only an error is logged.
                if (service == null) {
                    Diagnostics diagnostics = host.diagnostics;
                    AppServiceHost.checkComponent(diagnostics);
                    diagnostics.error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screen = (ScreenInfo) target;
                    // A null screen sends nulls and id 0. afterCall runs only when
                    // setCurrentScreen returns without a RemoteException.
                    if (screen == null) {
                        service.setCurrentScreen(null, null, 0L, host.context.getPackageName());
                    } else {
                        long screenId = screen.id;
                        service.setCurrentScreen(screen.name, screen.className, screenId, host.context.getPackageName());
                    }
                    client.afterCall();
                } catch (RemoteException e) {
                    Diagnostics diagnostics = ((AppServiceHost) client.host).diagnostics;
                    AppServiceHost.checkComponent(diagnostics);
                    diagnostics.error.logValue(e, "Failed to send current screen to the service");
                }
                return;
            }
            case 9:
                ServiceClient.onDisconnected(((ConnectionCallbacks) argument).client, (ComponentName) target);
                return;
            case 10: {
                ServiceClient client = ((ConnectionCallbacks) argument).client;
                // The service reference is cleared before either the retry or the reconnect is
                // started.
                client.service = null;
                // Error code 7777 retries the connection after a delay instead of reconnecting at once.
                if (((AppServiceHost) client.host).config.isEnabled(null, Flags.retryUnavailableService) && ((ConnectionResult) target).b == 7777) {
                    if (client.retryExecutor == null) {
                        client.retryExecutor = Executors.newScheduledThreadPool(1);
                    }
                    client.retryExecutor.schedule(new IndexedTask(this, 8), ((Long) Flags.serviceRetryDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                } else {
                    client.reconnect();
                }
                return;
            }
            case 11:
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobHost) (Service) ((JobRunner) target).service).finishJob((JobParameters) argument);
                return;
            case 12: {
                Engine engine = (Engine) target;
                engine.checkReady();
                engine.getWorker().checkThread();
                // The pending list is created on first use. runPending is called right after
                // adding, on the engine's worker thread.
                if (engine.pendingTasks == null) {
                    engine.pendingTasks = new ArrayList<>();
                }
                engine.pendingTasks.add((Runnable) argument);
                engine.runPending();
                return;
            }
            case 13: {
                Context context = (Context) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                // Completes the task with a null result on success. Any Exception from init
                // becomes the task's exception, while an Error still propagates.
                try {
                    Initializer.init(context);
                    taskCompletionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            }
            case 14:
                RenderThread.prepare((RenderThread) argument);
                // The render thread is prepared first. The surface texture is posted as message
                // 111 only if a handler exists, otherwise it is dropped.
                if (RenderThread.handlerOf((RenderThread) argument) != null) {
                    RenderThread.handlerOf((RenderThread) argument).obtainMessage(111, (SurfaceTexture) target).sendToTarget();
                    return;
                }
                return;
            case 15:
                RenderThread.prepare((RenderThread) argument);
                // Same pattern as the texture case, posting the surface holder as message 110.
                if (RenderThread.handlerOf((RenderThread) argument) != null) {
                    RenderThread.handlerOf((RenderThread) argument).obtainMessage(110, (SurfaceHolder) target).sendToTarget();
                    return;
                }
                return;
            case 16:
                RenderThread.prepare((RenderThread) argument);
                // Same pattern, posting the playback item as message 107.
                if (RenderThread.handlerOf((RenderThread) argument) != null) {
                    RenderThread.handlerOf((RenderThread) argument).obtainMessage(107, (PlaybackItem) target).sendToTarget();
                    return;
                }
                return;
            case 17:
                ((LifecycleWatcher) target).trackedObject = argument;
                return;
            case 18:
                ((Application) target).unregisterActivityLifecycleCallbacks((LifecycleWatcher) argument);
                return;
            case 19:
                try {
                    Method method = RecreationHelper.performStopWithReason;
                    Object activityThread = target;
                    // The stop method that takes a reason is preferred and passed false and the
                    // reason text. The older two-argument stop is used when that method is absent.
                    if (method != null) {
                        method.invoke(activityThread, argument, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStop.invoke(activityThread, argument, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses, other runtime failures and wrapped exceptions are
                    // logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                return;
            case 20: {
                WorkProcessor processor = ((ForegroundDispatcher) argument).workManager.processor;
                String workId = (String) target;
                Object lock = processor.lock;
                WorkSpec spec;
                // Running work is looked up first and pending work second, both under the
                // processor lock. An unknown id gives a null spec and nothing is tracked.
                synchronized (lock) {
                    WorkerWrapper wrapper = (WorkerWrapper) processor.runningById.get(workId);
                    if (wrapper == null) {
                        wrapper = (WorkerWrapper) processor.pendingById.get(workId);
                    }
                    spec = wrapper != null ? wrapper.spec : null;
                }
                // Only specs with constraints are tracked. The map, the list and the tracker are
                // updated together under the dispatcher lock, and the tracker receives the whole
                // list each time.
                if (spec != null && spec.hasConstraints()) {
                    synchronized (((ForegroundDispatcher) argument).lock) {
                        ((ForegroundDispatcher) argument).specsById.put(WorkIds.idOf(spec), spec);
                        ((ForegroundDispatcher) argument).trackedSpecs.add(spec);
                        ForegroundDispatcher dispatcher = (ForegroundDispatcher) argument;
                        dispatcher.constraintsTracker.replace(dispatcher.trackedSpecs);
                    }
                }
                return;
            }
            case 21: {
                String signals = (String) target;
                boolean isEmpty = signals.isEmpty();
                SignalRequest request = (SignalRequest) argument;
                // Non-empty signals go to onSuccess, and an empty string goes to onEmptySignals. A
                // null target throws NullPointerException at isEmpty().
                if (!isEmpty) {
                    ((SignalCallbacks) ((SignalCollector) request.handler).callbacks).onSuccess(signals);
                    return;
                }
                ((SignalCollector) request.handler).onEmptySignals();
                return;
            }
            case 22: {
                // Turns the string argument into a request error and reports it to the listener as
                // not filled.
                AdRequestError requestError = AdSupport.errorFor((String) argument);
                ((AdViewListener) target).onRequestNotFilled(requestError);
                return;
            }
            case 23: {
                // Same as the previous case, but reported to a show callback.
                AdRequestError requestError = AdSupport.errorFor((String) argument);
                ((AdShowCallback) target).onRequestNotFilled(requestError);
                return;
            }
            case 24: {
                Context appContext = AdHub.appContext;
                boolean overlayShown = appContext instanceof AdOverlayActivity;
                InterstitialAd ad = (InterstitialAd) argument;
                u3_2 adManager = (u3_2) target;
                // When the current context is the overlay activity, the target's static a method
                // receives a new JSON object and a reload message. Otherwise the listener is told
                // the ad closed and then detached, the ad is released, removed from the map by its
                // id, and the controller is marked as not showing.
                if (overlayShown) {
                    JsonObject jsonObject = new JsonObject();
                    adManager.getClass();
                    u3_2.a(appContext, jsonObject, "Controller was reloaded and current ad was closed");
                } else {
                    AdShowCallback listener = ad.listener;
                    if (listener != null) {
                        listener.onClosed(ad);
                        ad.listener = null;
                    }
                    ad.release();
                    ((ConcurrentHashMap) AdHub.controller().adManager().d).remove(ad.adId);
                    AdHub.controller().showing = false;
                }
                AdContainer container = ad.container;
                // In both paths any container is passed to the target's d method and then detached
                // from the ad.
                if (container != null) {
                    adManager.d(container);
                    ad.container = null;
                }
                return;
            }
            case 25: {
                AdVideoView adVideoView = (AdVideoView) argument;
                Context context = (Context) target;
                adVideoView.spinner = new SpinnerView(adVideoView, context);
                // The spinner is a square four density units per side, pushed down by a top margin
                // of the container height minus that size. Example: density 2 on a 600 px
                // container gives an 8 px square at offset 592.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (adVideoView.density * 4.0f), (int) (adVideoView.density * 4.0f));
                layoutParams.setMargins(0, adVideoView.container.viewHeight - ((int) (adVideoView.density * 4.0f)), 0, 0);
                layoutParams.gravity = 0;
                adVideoView.container.addView(adVideoView.spinner, layoutParams);
                return;
            }
            case 26: {
                AdContainer adContainer = ((ViewCommandHandler) argument).container;
                ActionMessage actionMessage = (ActionMessage) target;
                JsonObject payload = actionMessage.payload;
                int viewId = payload.getInt("id");
                boolean isModule = payload.getBoolean("is_module");
                Module controller = AdHub.controller();
                b1_2 webView = null;
                b1_2 created;
                // A module view must already exist in the controller's modules. A missing id is
                // logged and creation is finished with a null view.
                if (isModule) {
                    created = (b1_2) controller.modules.get(payload.getInt("module_id"));
                    if (created == null) {
                        AdLog.log(0, 0, "Module WebView created with invalid id", false);
                        adContainer.finishCreate(webView, AdOrigin.OTHER);
                        return;
                    }
                    created.g(actionMessage, viewId, adContainer);
                    created.i();
                } else {
                    try {
                        created = b1_2.a(adContainer.context, actionMessage, viewId, adContainer);
                    } catch (RuntimeException e) {
                        String message = e.toString() + ": during WebView initialization.";
                        String disableMessage = message + " Disabling AdColony.";
                        AdHub.controller().logger().print(0, 0, disableMessage, false);
                        AdSupport.disable();
                        adContainer.finishCreate(webView, AdOrigin.OTHER);
                        return;
                    }
                }
                webView = created;
                // The view is stored under the same id in both maps, which the removal case later
                // needs. The reply carries module_id, and mraid_module_id for l0_2 views, and is
                // sent before creation is finished.
                adContainer.webViews.put(viewId, webView);
                adContainer.views.put(viewId, webView);
                JsonObject reply = new JsonObject();
                JsonUtils.put(webView.getWebViewModuleId(), "module_id", reply);
                if (webView instanceof l0_2) {
                    JsonUtils.put(((l0_2) webView).getAdcModuleId(), "mraid_module_id", reply);
                }
                actionMessage.reply(reply).send();
                adContainer.finishCreate(webView, AdOrigin.OTHER);
                return;
            }
            case 27: {
                AdContainer adContainer = ((ViewCommandHandler) argument).container;
                ActionMessage actionMessage = (ActionMessage) target;
                int viewId = actionMessage.payload.getInt("id");
                Module controller = AdHub.controller();
                // Both maps lose the entry first. The view is removed and any module unregistered
                // only when both lookups found something; otherwise the target's static b method
                // receives the message type and the formatted id.
                View view = (View) adContainer.views.remove(Integer.valueOf(viewId));
                b1_2 webView = (b1_2) adContainer.webViews.remove(Integer.valueOf(viewId));
                if (webView != null && view != null) {
                    if (webView instanceof AdModuleView) {
                        ModuleRegistry registry = controller.moduleRegistry();
                        AdModuleView moduleView = (AdModuleView) webView;
                        registry.getClass();
                        registry.unregister(moduleView.getAdcModuleId());
                    }
                    adContainer.removeView(webView);
                    return;
                }
                u3_2 adManager = controller.adManager();
                String idText = AdLog.formatId(viewId, "");
                String messageType = actionMessage.type;
                adManager.getClass();
                u3_2.b(messageType, idText);
                return;
            }
            case 28: {
                c1_2 messageView = (c1_2) target;
                // The update script is sent only when messages are enabled. It embeds the argument
                // text and the view's y field.
                if (messageView.getEnableMessages()) {
                    messageView.f("NativeLayer.dispatch_messages(ADC3_update(" + (String) argument + "), '" + messageView.y + "');");
                }
                return;
            }
            default: {
                // Any type without its own case lands here. The ad is found by the payload id, and
                // onAudioStopped is called only when both the ad and its listener exist.
                InterstitialAd ad = (InterstitialAd) ((ConcurrentHashMap) ((AudioStopHandler) argument).adManager.d).get(((ActionMessage) target).payload.getString("id"));
                if (ad != null) {
                    AdShowCallback listener = ad.listener;
                    if (listener != null) {
                        listener.onAudioStopped(ad);
                    }
                }
                return;
            }
        }
    }

    /** Takes the target before the argument; the flag is not used. */
    public TaskRunner(int type, Object target, Object argument, boolean targetFirst) {
        // Fields are assigned by name, so both constructors give the same runner for the same
        // target and argument.
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
}
