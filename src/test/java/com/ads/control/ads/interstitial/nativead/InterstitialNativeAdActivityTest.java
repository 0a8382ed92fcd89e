/*
 * Drives InterstitialNativeAdActivity through its lifecycle with a native request and a listener
 * seeded under the key inter_native in InterstitialNativeStore, the key passed in the Intent. It
 * first checks the loading state: a running shimmer, an empty slot, a hidden close icon and the
 * full-screen flag raised. It then checks the filled state after resume, the five-second lock on
 * the close icon, the order of listener events, and that the full-screen flag drops once the
 * screen stops.
 */
package com.ads.control.ads.interstitial.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ads.nativeflow.NativeAdRequest;
import app.ads2.AdsConfig;
import com.ads.control.ads.Ads;
import interstitial.InterstitialNativeStore;
import t7.AdListenerBase;
import zaltano.photomanager.securegallery.R;

/**
 * The native shown as an interstitial, as its caller hands it over: the native request and the
 * listener under one key in InterstitialNativeStore, the key in the Intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ads.control.ads.interstitial.nativead")
public class InterstitialNativeAdActivityTest {

    @Test
    public void theNativeShowsAfterItsShimmerAndTheScreenClosesOnlyAfterFiveSeconds() {
        List<String> events = new ArrayList<>();
        // Seeded before the activity is built, as the caller does, so the activity can find both
        // entries under the Intent's key.
        InterstitialNativeStore.INSTANCE.getNativeAds().put("inter_native", new NativeAdRequest(R.layout.custom_size_native_admob_medium, "ca-app-pub-1/native", false));
        InterstitialNativeStore.INSTANCE.getCallbacks().put("inter_native", new AdListenerBase() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdClose() { events.add("closed"); }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialNativeAdActivity.class)
                .putExtra(Ads.NATIVE_INTERSTITIAL_KEY, "inter_native");
        // Stopping at start lets the state before resume be inspected; the ad appears only after
        // resume and an idle of the main looper.
        ActivityController<InterstitialNativeAdActivity> controller = Robolectric.buildActivity(InterstitialNativeAdActivity.class, intent).create().start();
        InterstitialNativeAdActivity activity = controller.get();
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer_container_native);
        ViewGroup slot = activity.findViewById(R.id.frInterstitialNativeAds);
        View close = activity.findViewById(R.id.iconInterstitialNativeClose);
        // loading: the shimmer runs, no ad yet, no way out; a full-screen ad is showing
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertTrue(shimmer.isShimmerStarted());
        assertEquals(0, slot.getChildCount());
        // INVISIBLE rather than GONE keeps the close icon's space in the layout.
        assertEquals(View.INVISIBLE, close.getVisibility());
        assertTrue(AdsConfig.getInstance().isFullScreenAdShowing());

        controller.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // the network filled: the ad takes the shimmer's place and the close icon shows
        assertEquals(View.GONE, shimmer.getVisibility());
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, close.getVisibility());

        // before five seconds a close is refused
        close.performClick();
        assertFalse(activity.isFinishing());
        // Five seconds of looper time pass, after which the same click finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        close.performClick();
        assertTrue(activity.isFinishing());
        // loaded arrives twice over the run from create to resume, then closed once; the refused
        // click adds no event.
        assertEquals(List.of("loaded", "loaded", "closed"), events);
        controller.pause().stop();
        // The full-screen flag raised at create is cleared by the time the screen has paused and
        // stopped.
        assertFalse(AdsConfig.getInstance().isFullScreenAdShowing());
    }
}
