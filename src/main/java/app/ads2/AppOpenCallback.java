/*
 * Reacts to full-screen events of app-open ads for an AppOpenManager, with the variant picking
 * which of the manager's three ad slots (mediumAd, normalAd, highFloorAd) each event touches.
 * Showing an ad sets the shared static isShowingAd flag and empties that slot. Dismissal, or a
 * failure to show, empties the slot, resets the flag and asks the manager to load again. Clicks
 * are logged against the manager's current activity. Manager fields are read when each event
 * fires, not captured at construction.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdEventLogger;
import app.view.util.AdDebugToastKt;

public final class AppOpenCallback extends FullScreenContentCallback {
    // 0 = medium ad, 1 = normal ad, anything else = high floor ad
    public final int variant; public final AppOpenManager owner;

    /**
     * Both arguments are stored as given, so one instance serves one slot for its whole life.
     */
    public AppOpenCallback(AppOpenManager owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * All three branches behave the same. A click is logged, with null as the second argument,
     * only while the owner holds a non-null activity.
     */
    @Override public final void onAdClicked() {
        switch (this.variant) {
            case 0:
                super.onAdClicked();
                Activity activity = owner.activity;
                if (activity != null) AdEventLogger.logUserClickAd(activity, null);
                break;
            case 1:
                super.onAdClicked();
                Activity activity2 = owner.activity;
                if (activity2 != null) AdEventLogger.logUserClickAd(activity2, null);
                break;
            default:
                super.onAdClicked();
                Activity activity3 = owner.activity;
                if (activity3 != null) AdEventLogger.logUserClickAd(activity3, null);
                break;
        }
    }
    
    /**
     * The slot is emptied and the static flag reset before loadAd(), so the next load starts with
     * that slot empty and no ad marked as showing.
     */
    @Override public final void onAdDismissedFullScreenContent() {
        switch (this.variant) {
            case 0: owner.mediumAd = null; AppOpenManager.isShowingAd = false; owner.loadAd(); break;
            case 1: owner.normalAd = null; AppOpenManager.isShowingAd = false; owner.loadAd(); break;
            default: owner.highFloorAd = null; AppOpenManager.isShowingAd = false; owner.loadAd(); break;
        }
    }
    
    /**
     * A loading dialog still on screen is dismissed only when the activity exists and is not
     * destroyed. An exception from dismiss is printed and swallowed, so the slot is still emptied
     * and loadAd(false) still runs.
     */
    @Override public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.variant) {
            case 0: Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage()); AppOpenManager m0 = owner; m0.getClass(); Activity a0 = m0.activity; if (a0 != null && !a0.isDestroyed() && m0.loadingDialog != null && m0.loadingDialog.isShowing()) { Log.d("AppOpenManager", "dismiss dialog loading ad open: "); try { m0.loadingDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); } } m0.mediumAd = null; AppOpenManager.isShowingAd = false; m0.loadAd(false); break;
            case 1: Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage()); AppOpenManager m1 = owner; m1.getClass(); Activity a1 = m1.activity; if (a1 != null && !a1.isDestroyed() && m1.loadingDialog != null && m1.loadingDialog.isShowing()) { Log.d("AppOpenManager", "dismiss dialog loading ad open: "); try { m1.loadingDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); } } m1.normalAd = null; AppOpenManager.isShowingAd = false; m1.loadAd(false); break;
            default: Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage()); AppOpenManager m2 = owner; m2.getClass(); Activity a2 = m2.activity; if (a2 != null && !a2.isDestroyed() && m2.loadingDialog != null && m2.loadingDialog.isShowing()) { Log.d("AppOpenManager", "dismiss dialog loading ad open: "); try { m2.loadingDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); } } m2.highFloorAd = null; AppOpenManager.isShowingAd = false; m2.loadAd(false); break;
        }
    }
    
    @Override public final void onAdImpression() {
        switch (this.variant) { case 0: super.onAdImpression(); Activity a0 = owner.activity; break; case 1: super.onAdImpression(); Activity a1 = owner.activity; break; default: super.onAdImpression(); Activity a2 = owner.activity; break; }
    }
    
    /**
     * The slot's ad is read into a local before the slot is nulled, because the toast lambda needs
     * its ad unit id later on the UI thread. The flag is set right away and does not wait for the
     * toast.
     */
    @Override public final void onAdShowedFullScreenContent() {
        switch (this.variant) {
            case 0: Activity a0 = owner.activity; AppOpenAd ad0 = owner.mediumAd; a0.runOnUiThread(() -> AdDebugToastKt.showAdToast(a0, d8.AdType.APP_OPEN, ad0.getAdUnitId())); AppOpenManager.isShowingAd = true; owner.mediumAd = null; Log.d("AppOpenManager", "onAdShowedFullScreenContent: Medium"); break;
            case 1: Activity a1 = owner.activity; AppOpenAd ad1 = owner.normalAd; a1.runOnUiThread(() -> AdDebugToastKt.showAdToast(a1, d8.AdType.APP_OPEN, ad1.getAdUnitId())); AppOpenManager.isShowingAd = true; owner.normalAd = null; Log.d("AppOpenManager", "onAdShowedFullScreenContent: Normal"); break;
            default: Activity a2 = owner.activity; AppOpenAd ad2 = owner.highFloorAd; a2.runOnUiThread(() -> AdDebugToastKt.showAdToast(a2, d8.AdType.APP_OPEN, ad2.getAdUnitId())); AppOpenManager.isShowingAd = true; owner.highFloorAd = null; Log.d("AppOpenManager", "onAdShowedFullScreenContent: High Floor"); break;
        }
    }
}
