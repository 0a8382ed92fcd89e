/*
 * Coroutine body that reacts to one lifecycle event for the banner controller. invoke stores the
 * event in a fresh instance via create and runs invokeSuspend once. The event is compared against
 * each constant in turn, so at most one branch does work: hiding views, cancelling a request,
 * stopping auto refresh or logging. Every path returns Unit.
 */
package ads.banner;

import android.view.View;

import androidx.lifecycle.r_2;

import app.ads.banner.LoadedBanner;

import com.applovin.mediation.ads.MaxAdView;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerLifecycleCoroutine extends ContinuationImpl implements Function2 {
    public Object event;
    public final BannerAdController banner;

    public BannerLifecycleCoroutine(BannerAdController banner, Continuation completion) {
        super(2, completion);
        this.banner = banner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        r_2 event = (r_2) this.event;
        // On ON_CREATE with no banner ready, the container and shimmer are both set to GONE (8); a
        // null view is skipped.
        if (event == r_2.ON_CREATE && !this.banner.isBannerReady()) {
            View container = this.banner.container;
            if (container != null) {
                container.setVisibility(8);
            }
            View shimmer = this.banner.shimmerLayout;
            if (shimmer != null) {
                shimmer.setVisibility(8);
            }
        }
        // cancelRequest runs on resume only when the banner is not visible and the resumePending
        // flag is set; both conditions must hold.
        if (event == r_2.ON_RESUME && !this.banner.isVisible() && this.banner.resumePending.get()) {
            this.banner.cancelRequest();
        }
        if (event == r_2.ON_PAUSE) {
            // Any Throwable thrown while reading the pending request's view or stopping its
            // refresh is caught and wrapped as a failure Result, so a pause never throws out of
            // this coroutine.
            try {
                Result.Companion success = Result.Companion;
                BannerAdController banner = this.banner;

                LoadedBanner request = banner.pendingRequest;
                View view = request == null ? null : request.bannerAd.getView();

                // Auto refresh is stopped only for a MaxAdView belonging to a pendingRequest, and
                // only when config3.c() returns true; with no pending request the view is null and
                // nothing happens.
                if (view instanceof MaxAdView) {
                    if (banner.config3.c()) {
                        ((MaxAdView) view).stopAutoRefresh();
                    }
                }
                Result.constructor_impl(Unit.INSTANCE);
            } catch (Throwable error) {
                Result.Companion failure = Result.Companion;
                Result.constructor_impl(ResultKt.createFailure(error));
            }
        }
        if (event == r_2.ON_STOP) {
            this.banner.config3.getClass();
            this.banner.logEvent("cancelAutoReload");
            try {
                Result.constructor_impl(null);
            } catch (Throwable error) {
                Result.Companion failure = Result.Companion;
                Result.constructor_impl(ResultKt.createFailure(error));
            }
        }
        if (event == r_2.ON_START) {
            this.banner.config3.getClass();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuationObj) {
        BannerLifecycleCoroutine coroutine = new BannerLifecycleCoroutine(this.banner, continuationObj);
        coroutine.event = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BannerLifecycleCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
