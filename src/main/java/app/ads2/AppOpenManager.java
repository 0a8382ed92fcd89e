package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdEventLogger;
import billing.BillingManager;
import dialogs.LoadingDialog;

/**
 * The resume app-open ad: keeps one ad loaded in each of its three slots (high floor, medium floor,
 * all price) and, when the app comes back to the foreground, shows the best one over the screen the
 * user returns to, behind a loading dialog. No ad for an owner of premium, over a full-screen ad,
 * right after an ad click, or over the screens AdsConfig turned it off for.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /** Whether an app-open ad is on screen now. */
    public static boolean isShowingAd = false;

    public AppOpenAd highFloorAd;
    public AppOpenAd mediumAd;
    public AppOpenAd normalAd;
    public long highFloorTime;
    public long mediumFloorTime;
    public Activity activity;
    public Dialog loadingDialog;

    private final Application application;
    private final String highFloorId;
    private final String mediumFloorId;
    private final String allPriceId;
    /**
     * Started minus stopped activities; 0 means no screen of the app is visible.
     */
    private int started = 0;
    /**
     * Starts false, so the first launch of the process never shows a resume ad.
     */
    private boolean inBackground = false;
    /**
     * Set by the first start after a background stay and spent by the next resume.
     */
    private boolean returning = false;

    public AppOpenManager(Application application, String highFloorId, String mediumFloorId, String allPriceId) {
        this.application = application;
        this.highFloorId = highFloorId;
        this.mediumFloorId = mediumFloorId;
        this.allPriceId = allPriceId;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void loadAd() {
        loadAd(false);
    }

    /** Loads each empty slot; a splash load hands its ad to the splash instead of keeping it. */
    public void loadAd(boolean isSplash) {
        // No requests at all for an owner of premium or while ads are turned off.
        if (BillingManager.Companion.getInstance().isPurchased() || !AdsManager.getInstance().isEnabled()) return;
        // Each slot requests only while it is empty, so a loaded ad is not replaced by a new load.
        if (highFloorAd == null) {
            AppOpenAd.load(application, highFloorId, AdsManager.getInstance().buildAdRequest(null, highFloorId),
                    new AppOpenResumeHighFloorCallback(this, isSplash));
        }
        if (mediumAd == null) {
            AppOpenAd.load(application, mediumFloorId, AdsManager.getInstance().buildAdRequest(null, mediumFloorId),
                    new AppOpenResumeMediumFloorCallback(this, isSplash));
        }
        if (normalAd == null) {
            AppOpenAd.load(application, allPriceId, AdsManager.getInstance().buildAdRequest(null, allPriceId),
                    new AppOpenLoadHandler(this));
        }
    }

    /** Logs the ad's revenue; the revenue log also reports to Facebook, so it waits for its SDK (no app id here). */
    public void onPaid(AppOpenAd ad, long valueMicros) {
        Log.d("AppOpenManager", "onPaid: " + ad.getAdUnitId() + " " + valueMicros);
        if (FacebookSdk.isInitialized()) AdEventLogger.logPaidAdEvent(application, valueMicros, 0, ad.getAdUnitId(),
                ad.getResponseInfo().getMediationAdapterClassName(), "Admob", null, d8.AdType.APP_OPEN, null);
    }

    /** Shows the highest-floor ad loaded over the activity, once the loading dialog has been up. */
    private void showAdIfAvailable(Activity activity) {
        AdsConfig config = AdsConfig.getInstance();
        // The skip is spent on this one return, whether or not an ad was ready.
        if (config.getSkipNextAppOpen()) {
            config.setSkipNextAppOpen(false);
            return;
        }
        if (isShowingAd || config.isFullScreenAdShowing() || config.getDisabledActivities().contains(activity.getClass())
                || BillingManager.Companion.getInstance().isPurchased()) return;
        // High floor first, then medium, then all price.
        AppOpenAd ad = highFloorAd != null ? highFloorAd : mediumAd != null ? mediumAd : normalAd;
        if (ad == null) {
            // Nothing ready: a load starts and this return shows nothing; the loaded ad waits for
            // the next return.
            loadAd();
            return;
        }
        ad.setFullScreenContentCallback(new AppOpenCallback(this, ad == highFloorAd ? 2 : ad == mediumAd ? 0 : 1));
        loadingDialog = new LoadingDialog(activity, 0);
        // Not cancelable, so the user cannot dismiss it during the wait.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Kept in a local, so this callback never dismisses a later dialog stored in the field.
        Dialog dialog = loadingDialog;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // the dialog ends whether or not the ad shows (its screen may be gone by now)
            if (dialog.isShowing()) dialog.dismiss();
            // A screen destroyed during the wait gets no ad, and the ad stays in its slot for the
            // next return.
            if (activity.isDestroyed()) return;
            Log.d("AppOpenManager", "showAdIfAvailable: " + ad.getAdUnitId());
            ad.show(activity);
        }, 800);
    }

    @Override public void onActivityStarted(Activity activity) {
        this.activity = activity;
        // Only the 0 to 1 start after a background stay sets returning; every other start resets
        // it.
        returning = started++ == 0 && inBackground;
    }

    @Override public void onActivityResumed(Activity activity) {
        this.activity = activity;
        // Checked on resume rather than start, so the ad shows over a resumed screen.
        if (returning) {
            returning = false;
            inBackground = false;
            showAdIfAvailable(activity);
        }
    }

    /** A screen stopped to be recreated (a theme change) does not take the app to the background. */
    @Override public void onActivityStopped(Activity activity) {
        // Rotating the last screen, for example, takes started to 0 but leaves inBackground false,
        // so the recreated screen is not a return.
        if (--started == 0 && !activity.isChangingConfigurations()) inBackground = true;
    }

    @Override public void onActivityDestroyed(Activity activity) {
        // Cleared so the field never holds a destroyed screen.
        if (this.activity == activity) this.activity = null;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
