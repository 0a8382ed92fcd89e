/*
 * Starts a native ad load into a frame layout that has a shimmer placeholder, and picks the
 * routine by kind. Kind 0 advances the exit-screen ad through AdManager, and any other value loads
 * through NativeAdHelper. All inputs are captured at construction, so the object can be posted and
 * run later.
 */
package zaltano.photomanager.securegallery.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerActivityRunnable implements Runnable {
    public final Activity activity;
    public final FrameLayout frameLayout;
    public final ShimmerFrameLayout shimmerLayout;
    public final int kind;

    public ShimmerActivityRunnable(Activity activity, FrameLayout frameLayout, ShimmerFrameLayout shimmerLayout, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public final void run() {
        // Any kind other than 0, including negatives, reaches the NativeAdHelper load.
        switch (kind) {
            case 0:
                ShimmerFrameLayout shimmerLayout = this.shimmerLayout;
                AdManager.advanceExitNativeAd(activity, frameLayout, shimmerLayout);
                return;
            default:
                ShimmerFrameLayout shimmerLayout2 = this.shimmerLayout;
                NativeAdHelper.loadNativeAd(activity, frameLayout, shimmerLayout2);
        }
    }
}
