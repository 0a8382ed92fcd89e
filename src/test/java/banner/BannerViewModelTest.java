/*
 * Builds a BannerViewModel in a bare activity, requests a banner into a FrameLayout slot and
 * searches the slot's view tree for the AdView that landed there. AdNetwork.failLoadsWith switches
 * the test network between failing and filling. The after-hook resets it and the premium flag on
 * the BillingManager singleton, so one test's setting cannot carry into the next.
 */
package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdNetwork;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.adunit.BannerAdUnitId;
import app.view.util.NativeRequestParams;
import billing.BillingManager;
import com.elrino.firstopen.core.ads.AdUnitId;

/** The splash banner as the splash builds it: one unit, or a high-floor unit with an all-price fallback. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewModelTest {

    @After
    public void networkFillsAgainAndNobodyOwnsPremium() {
        AdNetwork.failLoadsWith(null);
        BillingManager.Companion.getInstance().isAcknowledging = false;
    }

    /**
     * Depth-first search that returns the first AdView found, or null when the slot holds none, as
     * after a failed single-unit load.
     */
    private static AdView bannerIn(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = bannerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Requests the banner; the first load answered fails when failFirst, later ones fill. */
    private static FrameLayout request(AdUnitId units, boolean failFirst) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        BannerViewModel banner = new BannerViewModel(activity, new BannerAdUnitId(units));
        banner.setContentView(slot);
        // Failure is switched on only while requestAds issues its first request and off again
        // before the looper is idled, so only that first request fails and a later fallback
        // request fills.
        if (failFirst) AdNetwork.failLoadsWith(3);
        banner.requestAds(NativeRequestParams.DEFAULT);
        AdNetwork.failLoadsWith(null);
        shadowOf(Looper.getMainLooper()).idle();
        return slot;
    }

    @Test
    public void aDualUnitBannerFallsBackToItsAllPriceUnitASingleUnitShowsNothingOnAFailure() {
        // Double unit: when filling, the high-floor id is shown; when the first load fails, the
        // all-price id is loaded instead.
        assertEquals("ca-app-pub-1/banner-high", bannerIn(request(new AdUnitId.AdUnitIdDouble("ca-app-pub-1/banner-high", "ca-app-pub-1/banner-all"), false)).getAdUnitId());
        assertEquals("ca-app-pub-1/banner-all", bannerIn(request(new AdUnitId.AdUnitIdDouble("ca-app-pub-1/banner-high", "ca-app-pub-1/banner-all"), true)).getAdUnitId());
        assertEquals("ca-app-pub-1/banner", bannerIn(request(new AdUnitId.AdUnitIdSingle("ca-app-pub-1/banner"), false)).getAdUnitId());
        // A single unit has no fallback, so a failed load leaves the slot without any AdView.
        assertNull(bannerIn(request(new AdUnitId.AdUnitIdSingle("ca-app-pub-1/banner"), true)));
    }

    @Test
    public void anOwnerOfPremiumGetsNoBanner() {
        BillingManager.Companion.getInstance().isAcknowledging = true;
        // With the premium flag set, even a network that fills puts no AdView in the slot.
        assertNull(bannerIn(request(new AdUnitId.AdUnitIdDouble("ca-app-pub-1/banner-high", "ca-app-pub-1/banner-all"), false)));
    }
}
