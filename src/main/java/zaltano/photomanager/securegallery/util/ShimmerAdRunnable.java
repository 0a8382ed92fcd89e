/*
 * Hands a frame layout and its shimmer placeholder to one of four routines chosen by kind. Kind 0
 * hides the exit ad, 1 shows the exit ad layout, 2 calls NativeAdHelper.run, and any other value
 * calls NativeAdHelper.NativeAdListener.run.
 */
package zaltano.photomanager.securegallery.util;

import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerAdRunnable implements Runnable {
    public final FrameLayout frameLayout;
    public final ShimmerFrameLayout shimmerLayout;
    public final int kind;

    public ShimmerAdRunnable(FrameLayout frameLayout, ShimmerFrameLayout shimmerLayout, int kind) {
        this.kind = kind;
        this.frameLayout = frameLayout;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public final void run() {
        // Values outside 0 to 2, including negatives, reach the default branch.
        switch (kind) {
            case 0:
                AdManager.hideExitNativeAd(frameLayout, shimmerLayout);
                return;
            case 1:
                AdManager.ExitNativeAdListener.showAdLayout(frameLayout, shimmerLayout);
                return;
            case 2:
                NativeAdHelper.run(frameLayout, shimmerLayout);
                return;
            default:
                NativeAdHelper.NativeAdListener.run(frameLayout, shimmerLayout);
        }
    }
}
