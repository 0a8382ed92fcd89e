/*
 * Shows a loaded native ad inside a frame layout and picks the display routine by kind. Kind 0
 * goes to the exit-screen display in AdManager, and every other value goes to the general display
 * in NativeAdHelper. The activity and layout are fixed at construction.
 */
package zaltano.photomanager.securegallery.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final FrameLayout frameLayout;
    public final int kind;

    public AdLoadedListener(Activity activity, FrameLayout frameLayout, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Any kind other than 0, such as 1 or -1, falls to the default branch.
        switch (kind) {
            case 0:
                AdManager.showExitNativeAd(activity, frameLayout, ad);
                return;
            default:
                NativeAdHelper.showNativeAd(activity, frameLayout, ad);
                return;
        }
    }
}
