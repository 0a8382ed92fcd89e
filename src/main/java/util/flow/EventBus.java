/*
 * Wraps an EventBuffer made by DelayHelper.create(0, 16, 1). emitEvent may suspend the caller,
 * while tryEmitEvent hands the event over without waiting.
 */
package util.flow;

import kotlin.Unit;

import coroutines.BaseContinuation;
import coroutines.intrinsics.CoroutineSingletons;
import util.channels.OverflowMode;
import util.delay.DelayHelper;
import util.delay.EventBuffer;

public final class EventBus {

    public final EventBuffer events;

    public EventBus() {
        OverflowMode mode = OverflowMode.SUSPEND;
        events = DelayHelper.create(0, 16, 1);
    }

    public final Object emitEvent(final Event event, BaseContinuation continuation) {
        Object emit = this.events.emit(event, continuation);
        // The suspension marker is passed through so the caller suspends; any other result becomes
        // Unit.
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }

    public final void tryEmitEvent(final Event event) {
        this.events.tryEmit(event);
    }

}
