/*
 * Flow producer that pairs a channel-flow source block with an upstream flow, a coroutine context,
 * a capacity and an overflow strategy. createChannelFlow makes a copy with a new context, capacity
 * and overflow strategy that keeps the same block and flow. collectFlow runs inside a new scope
 * built from an EventStoreHolder for this producer and the collector. The suspended marker is
 * passed through, and any other result becomes Unit.
 */
package flow.util;

import app.flow.Flow2;
import app.flow.FlowCollector;
import builders.CoroutineBuilders;
import channels.OverflowStrategy;
import continuation.Continuation2;
import coroutines.SuspendBlock;
import functions.ChannelFlowSource;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class CombinedChannelFlow extends SourceFlowProducer {
   public final SuspendBlock channelFlow;

   public CombinedChannelFlow(ChannelFlowSource source, Flow2 flow, CoroutineContext context, int capacity, OverflowStrategy overflow) {
      super(capacity, context, overflow, flow);
      // The source must also be a SuspendBlock, or this cast throws ClassCastException.
      this.channelFlow = (SuspendBlock)source;
   }

   @Override
   public final FlowProducer createChannelFlow(CoroutineContext context, int capacity, OverflowStrategy overflow) {
      return new CombinedChannelFlow((ChannelFlowSource)this.channelFlow, super.flow, context, capacity, overflow);
   }

   @Override
   public final Object collectFlow(FlowCollector collector, Continuation2 continuation) {
      Object result = CoroutineBuilders.withScope(new EventStoreHolder(this, collector, (Continuation2)null), (Continuation2)continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
