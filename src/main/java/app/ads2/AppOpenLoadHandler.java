package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Load callback for the all-price resume app-open ad: keeps it in the manager's normal slot and
 * sends its paid events to the manager.
 */
public final class AppOpenLoadHandler extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager owner;

    public AppOpenLoadHandler(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        Log.d("AppOpenManager", "onAdLoaded: ads Open Resume " + ad.getAdUnitId());
        // Stored even when the slot already holds an ad; loadAd requests this only while the slot
        // is empty.
        owner.normalAd = ad;
        ad.setOnPaidEventListener(new AppOpenPaidListener(this, ad, 0));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The slot stays empty after a failure, so the next loadAd asks again.
        Log.d("AppOpenManager", "onAppOpenAdFailedToLoad: " + loadAdError.getMessage());
    }
}
