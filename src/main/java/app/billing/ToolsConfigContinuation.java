/*
 * Runs as a coroutine body that publishes a ToolsConfig into the view model's configFlow. When the
 * captured config is null, it publishes an empty ToolsConfig(null, null) instead. create builds a
 * fresh instance carrying the same captured fields, and invoke creates one and runs it at once.
 * The body has no suspension point, so it always finishes in one step.
 */
package app.billing;

import com.elrino.billing.model.ToolsConfig;

import app.activity.viewmodel.ToolViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToolsConfigContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ToolViewModel repository;
	public final ToolsConfig toolsConfig;

	public ToolsConfigContinuation(ToolViewModel toolViewModel, ToolsConfig toolsConfig, Continuation continuation) {
		super(2, continuation);
		this.repository = toolViewModel;
		this.toolsConfig = toolsConfig;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// The incoming obj is ignored; only the captured view model and config are copied into the
		// new continuation.
		return new ToolsConfigContinuation(repository, toolsConfig, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ToolsConfigContinuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure result instead of running the body.
		ResultKt.throwOnFailure(obj);
		MutableStateFlow<ToolsConfig> configFlow = repository.configFlow;
		ToolsConfig toolsConfig = this.toolsConfig;
		// Collectors of configFlow therefore never receive null.
		if (toolsConfig == null) {
			toolsConfig = new ToolsConfig(null, null);
		}
		configFlow.setValue(toolsConfig);
		return Unit.INSTANCE;
	}
}
