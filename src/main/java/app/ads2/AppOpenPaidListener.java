package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Paid-event listener for an app-open ad; the variant picks a branch, and the ad passed to the
 * constructor is not kept.
 */
public final class AppOpenPaidListener implements OnPaidEventListener {
    public final int variant;

    public final AppOpenLoadHandler owner;

    public AppOpenPaidListener(AppOpenLoadHandler owner, AppOpenAd ad, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // always ends in a NullPointerException
        switch (this.variant) {
            case 0: owner.owner.getClass(); throw null;
            default: owner.owner.getClass(); throw null;
        }
    }
}
