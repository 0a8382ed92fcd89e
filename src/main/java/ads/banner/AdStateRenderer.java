/*
 * Coroutine body that applies one banner ad state to the controller's views. invoke stores the
 * state in a fresh instance via create and runs invokeSuspend once. That call sets the container
 * and shimmer visibility from the state and, for a loaded state, hands the loaded result to the
 * controller to display.
 */
package ads.banner;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.c_2;

import app.ads.banner.AdState;
import app.ads.banner.EmptyState;
import app.ads.banner.LoadedState;
import app.ads.banner.LoadingState;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdStateRenderer extends ContinuationImpl implements Function2 {
    public Object state;
    public final BannerAdController banner;

    public AdStateRenderer(BannerAdController banner, Continuation completion) {
        super(2, completion);
        this.banner = banner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        AdState state = (AdState) this.state;
        FrameLayout container = this.banner.container;
        boolean visible = this.banner.isVisible();
        c_2 config = this.banner.config3;

        if (!visible && container != null) {
            config.getClass();
        }
        if (container != null) {
            // 0 is View.VISIBLE and 8 is View.GONE: the container shows only when the state is not
            // loading and isVisible() returns true at this moment.
            container.setVisibility(!(state instanceof LoadingState) && this.banner.isVisible() ? 0 : 8);
        }
        View shimmer = this.banner.shimmerLayout;
        if (shimmer != null) {
            // The shimmer shows only for an EmptyState with no pendingRequest; an EmptyState while
            // a request is pending keeps it gone.
            shimmer.setVisibility((!(state instanceof EmptyState) || this.banner.pendingRequest != null) ? 8 : 0);
        }
        if (state instanceof LoadedState) {
            if (container != null) {
                // Nothing is shown when container is null, even for a loaded state.
                this.banner.showBanner(container, ((LoadedState) state).result, this.banner.index);
            }
        } else if (state instanceof LoadingState && container != null) {
            config.getClass();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AdStateRenderer renderer = new AdStateRenderer(this.banner, completion);
        renderer.state = value;
        return renderer;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AdStateRenderer) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
