/*
 * Suspend lambda taking a flow collector, a throwable and a continuation that, when run, marks a
 * banner flag on one of four splash activities and then moves that activity along. The
 * templateIndex picks the activity type and the pair of calls. invoke creates a fresh lambda bound
 * to the same activity and index and runs its invokeSuspend at once, so the body completes without
 * suspending and the result is always Unit.
 */
package app.splash;

import com.elrino.firstopen.core.splash.FOCoreSplashActivity;
import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity;
import com.elrino.firstopen.vsltemplate2.splash.VslTemplate2SplashActivity;
import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity;
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class AdLoadCallback extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final FOCoreSplashActivity activity;
    /**
     * Selects the activity type: 0 is VslTemplate3SplashActivity, 1 VslFOSplashActivity, 2
     * VslTemplate2SplashActivity, any other value VslTemplate4SplashActivity; the activity passed
     * in must match or the casts below throw ClassCastException.
     */
    public final int templateIndex;

    public AdLoadCallback(FOCoreSplashActivity activity, Continuation<Object> continuation, int i) {
        super(3, continuation);
        this.templateIndex = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object flowCollector, Object th, Object continuation) {
        // The collector and throwable are only cast, so arguments of other types fail with
        // ClassCastException; the new lambda receives just the continuation.
        switch (this.templateIndex) {
            case 0:
                FlowCollector<?> flowCollector0 = (FlowCollector<?>) flowCollector;
                Throwable th0 = (Throwable) th;
                return new AdLoadCallback((VslTemplate3SplashActivity) this.activity, (Continuation<Object>) continuation, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                FlowCollector<?> flowCollector1 = (FlowCollector<?>) flowCollector;
                Throwable th1 = (Throwable) th;
                return new AdLoadCallback((VslFOSplashActivity) this.activity, (Continuation<Object>) continuation, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                FlowCollector<?> flowCollector2 = (FlowCollector<?>) flowCollector;
                Throwable th2 = (Throwable) th;
                return new AdLoadCallback((VslTemplate2SplashActivity) this.activity, (Continuation<Object>) continuation, 2).invokeSuspend(Unit.INSTANCE);
            // The default branch rebuilds with index 3, which lands in the default branch of
            // invokeSuspend again, so an instance made with any index outside 0 to 2 behaves as
            // template 4.
            default:
                FlowCollector<?> flowCollector3 = (FlowCollector<?>) flowCollector;
                Throwable th3 = (Throwable) th;
                return new AdLoadCallback((VslTemplate4SplashActivity) this.activity, (Continuation<Object>) continuation, 3).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.templateIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons0 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when handed a failure result; invoke passes Unit, which never fails.
                ResultKt.throwOnFailure(obj);
                VslTemplate3SplashActivity vslTemplate3Splash = (VslTemplate3SplashActivity) this.activity;
                // The flag is set before runFullScreenCallback so that anything run from that call
                // already sees the banner marked disabled.
                vslTemplate3Splash.getBannerAdDisabled().set(true);
                vslTemplate3Splash.runFullScreenCallback();
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                VslFOSplashActivity vslFOSplash = (VslFOSplashActivity) this.activity;
                vslFOSplash.getBannerSkipped().set(true);
                vslFOSplash.proceedWhenReady();
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                VslTemplate2SplashActivity vslTemplate2Splash = (VslTemplate2SplashActivity) this.activity;
                vslTemplate2Splash.getBannerUnavailable().set(true);
                vslTemplate2Splash.scheduleNextScreen();
                return Unit.INSTANCE;
            // Each branch keeps the same order, flag first and then the next step.
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                VslTemplate4SplashActivity vslTemplate4Splash = (VslTemplate4SplashActivity) this.activity;
                vslTemplate4Splash.getBannerAdFinished().set(true);
                vslTemplate4Splash.startSplashFlow();
                return Unit.INSTANCE;
        }
    }
}
