/*
 * Coroutine body that runs a Function0 at most once across all coroutines that share the same
 * AtomicBoolean. create copies the flag and the action into a fresh instance for each start.
 * invoke builds that instance and runs it at once with Unit. invokeSuspend never suspends and
 * always returns Unit.
 */
package ads.interstitial;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ImpressionOnce extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AtomicBoolean flag;
    public final Function0 action;


    public ImpressionOnce(AtomicBoolean flag, Function0 action, Continuation completion) {
        super(2, completion);
        this.flag = flag;
        this.action = action;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImpressionOnce(this.flag, this.action, completion);
    }


    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImpressionOnce) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the flag is touched, so a failure does not use
        // up the single allowed run.
        ResultKt.throwOnFailure(result);
        // Runs the action only the first time
        if (this.flag.compareAndSet(false, true)) {
            this.action.invoke();
        }

        return Unit.INSTANCE;
    }
}
