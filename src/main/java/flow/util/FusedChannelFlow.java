/*
 * Flow producer that collects its upstream flow directly. collectFlow hands the collector to the
 * wrapped flow's collect, passing the suspended marker through and returning Unit otherwise.
 * createChannelFlow returns a copy on the same flow with a new context, capacity and overflow
 * strategy, and getFlow exposes the wrapped flow.
 */
package flow.util;

import app.flow.Flow2;
import app.flow.FlowCollector;
import channels.OverflowStrategy;
import continuation.Continuation2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class FusedChannelFlow extends SourceFlowProducer {
    @Override
    public final FlowProducer createChannelFlow(CoroutineContext context, int capacity, OverflowStrategy overflow) {
        return new FusedChannelFlow(capacity, context, overflow, super.flow);
    }

    @Override
    public final Flow2 getFlow() {
        return this.flow;
    }

    @Override
    public final Object collectFlow(FlowCollector collector, Continuation2 continuation) {
        Object result = this.flow.collect(collector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public FusedChannelFlow(int capacity, CoroutineContext context, OverflowStrategy overflow, Flow2 flow) {
        super(capacity, context, overflow, flow);
    }
}
