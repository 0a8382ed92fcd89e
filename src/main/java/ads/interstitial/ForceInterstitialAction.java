/*
 * Force-shows an interstitial ad when invoked, then hands control to the ad callbacks. It first
 * checks the time of the last stored impression and whether the holder has a loaded ad; if either
 * check fails, it goes straight to proceedNext. Otherwise it marks the holder used and updates the
 * first-open and daily bookkeeping in shared preferences. It then checks the billing state and the
 * ad unit's stored count, shows a non-cancelable loading dialog, and posts a MediaUiRunnable 800
 * ms later. Every path that does not show the ad ends in finish or proceedNext on the callbacks.
 */
package ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.s_2;
import androidx.lifecycle.t0_2;

import ad.views.ViewsConfig;
import adconfig.AdConfig;
import adconfig.ForceShowCallback;
import adunit.AdUnitConfig;
import app.ads.AdShowCallback;
import app.ads2.AdsManager;
import app.ads2.FullScreenCallback;
import billing.BillingManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import dialogs.LoadingDialog;
import dispatch.MediaUiRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForceInterstitialAction implements Function0 {
    public final AppCompatActivity activity;
    public final AdUnitConfig adHolder;
    public final InterstitialCallbacks callback;


    public ForceInterstitialAction(AppCompatActivity activity, AdUnitConfig adHolder, InterstitialCallbacks callback) {
        this.activity = activity;
        this.adHolder = adHolder;
        this.callback = callback;
    }


    @Override
    public final Object invoke() {
        AdConfig config = AdConfig.getInstance();
        long now = System.currentTimeMillis();
        Context context = this.activity;
        long sinceLastImpression = now - context.getSharedPreferences("elrino_ad_pref", 0).getLong("KEY_LAST_IMPRESSION_INTERSTITIAL_TIME", 0L);
        AdConfig.getInstance().views.getClass();
        InterstitialCallbacks callback = this.callback;
        // The threshold is zero, so this branch runs only when the stored last-impression time is
        // later than now.
        if (sinceLastImpression < 0 * 1000L) {
            Log.i("ElrinoAd", "forceShowInterstitial: ignore by interval impression interstitial time");
            callback.proceedNext();
        } else {
            AdUnitConfig holder = this.adHolder;
            if (holder != null && holder.interstitialAd != null) {
                ViewsConfig views = config.views;
                holder.markUsed();
                views.getClass();
                // All later outcomes go through this wrapper's finish or onShowStart rather than
                // straight to callback.
                AdShowCallback showCallback = new ForceShowCallback(callback, context, holder);
                AdsManager adsManager = AdsManager.getInstance();
                InterstitialAd interstitialAd = holder.interstitialAd;
                // showCount is forced to 3 before the increment below, so the show threshold is
                // met on this path.
                adsManager.showCount = 3;

                // On the first open, the daily window starts now and the flag is cleared, so later
                // calls take the elapsed-time branch.
                if (context.getSharedPreferences("setting.pref", 0).getBoolean("IS_FIRST_OPEN", false)) {
                    context.getSharedPreferences("setting_admod.pref", 0).edit().putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply();
                    context.getSharedPreferences("setting.pref", 0).edit().putBoolean("IS_FIRST_OPEN", false).apply();
                } else {
                    long firstTime = context.getSharedPreferences("setting_admod.pref", 0).getLong("KEY_FIRST_TIME", System.currentTimeMillis());
                    // Reset the per-ad counters once a day has passed
                    if (System.currentTimeMillis() - firstTime >= 86400000L) {
                        context.getSharedPreferences("setting_admod.pref", 0).edit().clear().apply();
                        // The clear and the put are queued in this order, so the new
                        // KEY_FIRST_TIME survives the clear.
                        context.getSharedPreferences("setting_admod.pref", 0).edit().putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply();
                    }
                }

                // While billing is acknowledging, no ad is shown and the flow ends through finish.
                if (BillingManager.getInstance().isAcknowledging) {
                    showCallback.finish();
                } else if (interstitialAd == null) {
                    showCallback.finish();
                } else {
                    // The full-screen callback is attached before any show, so the ad's dismiss
                    // and failure events reach adsManager and showCallback.
                    interstitialAd.setFullScreenContentCallback(new FullScreenCallback(adsManager, showCallback, context, interstitialAd));
                    String adUnitId = interstitialAd.getAdUnitId();

                    // The stored count is read under the ad unit id as the key; a missing key
                    // counts as 0. The ad is shown only while that count is below 100.
                    if (context.getSharedPreferences("setting_admod.pref", 0).getInt(adUnitId, 0) < 100) {
                        ++adsManager.showCount;
                        // For example, showCount goes from 3 to 4 here, so this branch runs and
                        // showCount is reset to 0 afterwards.
                        if (adsManager.showCount >= 3) {
                            // When the check against s_2.RESUMED fails, no dialog is shown and the
                            // flow ends through finish.
                            if (t0_2.i.f.d.a(s_2.RESUMED)) {
                                try {
                                    Dialog currentDialog = adsManager.dialog;
                                    // Any dialog that is still showing is dismissed before it is
                                    // replaced, so two loading dialogs never stack.
                                    if (currentDialog != null && currentDialog.isShowing()) {
                                        try {
                                            adsManager.dialog.dismiss();
                                        } catch (Exception dismissError) {
                                            dismissError.printStackTrace();
                                        }
                                    }

                                    adsManager.dialog = new LoadingDialog(context, 0);
                                    adsManager.dialog.setCancelable(false);

                                    try {
                                        showCallback.onShowStart();
                                        adsManager.dialog.show();
                                    } catch (Exception showError) {
                                        // If showing the dialog throws, the flow ends here and the
                                        // delayed runnable is never posted.
                                        showCallback.finish();
                                        return Unit.INSTANCE;
                                    }
                                } catch (Exception dialogError) {
                                    // If building the dialog fails in any other way,
                                    // adsManager.dialog is cleared, but the delayed runnable is
                                    // still posted.
                                    adsManager.dialog = null;
                                    dialogError.printStackTrace();
                                }

                                (new Handler()).postDelayed(new MediaUiRunnable(adsManager, context, showCallback, interstitialAd, 18), 800L);
                            } else {
                                showCallback.finish();
                            }

                            adsManager.showCount = 0;
                        } else {
                            Dialog currentDialog = adsManager.dialog;
                            if (currentDialog != null) {
                                try {
                                    currentDialog.dismiss();
                                } catch (Exception dismissError) {
                                    dismissError.printStackTrace();
                                }
                            }

                            showCallback.finish();
                        }
                    } else {
                        showCallback.finish();
                    }
                }
            } else {
                // A missing holder or an unloaded ad skips all the preference updates.
                Log.e("ElrinoAd", "forceShowInterstitial: ApInterstitialAd is not ready");
                callback.proceedNext();
            }
        }

        return Unit.INSTANCE;
    }
}
