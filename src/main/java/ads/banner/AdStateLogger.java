/*
 * Coroutine body that records each banner ad state as an event: invoke builds a fresh instance
 * holding the received state through create, then runs invokeSuspend once, which logs the state's
 * simple class name through the controller.
 */
package ads.banner;

import app.ads.banner.AdState;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdStateLogger extends ContinuationImpl implements Function2 {
    public Object state;
    public final BannerAdController banner;

    public AdStateLogger(BannerAdController banner, Continuation completion) {
        super(2, completion);
        this.banner = banner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        // A LoadedState, for example, produces "adBannerState(LoadedState)"; a null state or one
        // that is not an AdState throws here instead.
        String state = "adBannerState(" + ((AdState) this.state).getClass().getSimpleName() + ")";
        this.banner.logEvent(state);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuationObj) {
        AdStateLogger logger = new AdStateLogger(this.banner, continuationObj);
        logger.state = value;
        return logger;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AdStateLogger) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
