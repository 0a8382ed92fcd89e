package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Paid-event listener for an app-open ad; the variant picks a branch, and each sends the ad's paid
 * value to the manager.
 */
public final class AppOpenPaidListener implements OnPaidEventListener {
    public final int variant;

    public final AppOpenLoadHandler owner;

    public final AppOpenAd ad;

    public AppOpenPaidListener(AppOpenLoadHandler owner, AppOpenAd ad, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        switch (this.variant) {
            case 0: owner.owner.onPaid(ad, adValue.getValueMicros()); break;
            default: owner.owner.onPaid(ad, adValue.getValueMicros()); break;
        }
    }
}
