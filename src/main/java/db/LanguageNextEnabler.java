package db;

import android.view.View;

import com.elrino.firstopen.vsltemplate1.language.VslFOLanguageActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.resources2.ViewResources;

import coroutines.i_2;

/**
 * Coroutine block that enables or disables the language Next button according to the emitted
 * boolean.
 */
public final class LanguageNextEnabler extends i_2 implements Function2 {
    public boolean enabled;
    public final VslFOLanguageActivity activity;

    public LanguageNextEnabler(VslFOLanguageActivity activity, vr.a_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean enabled = (boolean) obj;
        return ((LanguageNextEnabler) create(enabled, (vr.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final vr.a_2 create(Object obj, vr.a_2 continuation) {
        LanguageNextEnabler languageNextEnabler = new LanguageNextEnabler(this.activity, continuation);
        // Each invocation gets a fresh instance that holds its own value, so emissions never share
        // state.
        languageNextEnabler.enabled = ((Boolean) obj).booleanValue();
        return languageNextEnabler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        wr.a_2 coroutineSingletons = wr.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean isEnabled = this.enabled;
        // The activity layout must contain buttonLanguageNext, or the next line throws
        // NullPointerException.
        View viewById = this.activity.findViewById(ViewResources.buttonLanguageNext);
        viewById.setEnabled(isEnabled);
        // A disabled button is drawn at half opacity, for example 0.5f instead of 1.0f.
        viewById.setAlpha(isEnabled ? 1.0f : 0.5f);
        return Unit.INSTANCE;
    }
}
