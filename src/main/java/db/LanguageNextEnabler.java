/*
 * Two-argument suspend lambda that takes a Boolean and applies it to the language screen's next
 * button: enabled at full opacity, or disabled at half opacity. invoke goes through create, which
 * makes a fresh instance holding the value, then runs its body straight away without suspending.
 */
package db;

import android.view.View;

import com.elrino.firstopen.vsltemplate1.language.VslFOLanguageActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.resources2.ViewResources;

public final class LanguageNextEnabler extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final VslFOLanguageActivity activity;

    public LanguageNextEnabler(VslFOLanguageActivity activity, Continuation<Object> continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Boolean.
        boolean enabled = (boolean) obj;
        return ((LanguageNextEnabler) create(enabled, (Continuation<Object>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each value separate instead of overwriting enabled on this
        // shared lambda.
        LanguageNextEnabler languageNextEnabler = new LanguageNextEnabler(this.activity, (Continuation<Object>) continuation);
        languageNextEnabler.enabled = ((Boolean) obj).booleanValue();
        return languageNextEnabler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isEnabled = this.enabled;
        View viewById = this.activity.findViewById(ViewResources.buttonLanguageNext);
        viewById.setEnabled(isEnabled);
        // Example: false gives setEnabled(false) and alpha 0.5; true gives alpha 1.0.
        viewById.setAlpha(isEnabled ? 1.0f : 0.5f);
        return Unit.INSTANCE;
    }
}
