/*
 * Collector that passes each value to the flow of its target, which must be a FlowHolder or the
 * cast throws. It returns the suspended marker unchanged and Unit otherwise.
 */
package flow.util;

import app.flow.FlowCollector;
import channels.FlowHolder;
import channels.FlowTarget;
import continuation.Continuation2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class ForwardingCollector implements FlowCollector {
   public final FlowTarget target;

   public ForwardingCollector(FlowTarget target) {
      this.target = target;
   }

   @Override
   public final Object emit(Object value, Continuation2 continuation) {
      value = ((FlowHolder)this.target).flow.emit(value, continuation);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : Unit.INSTANCE;
   }
}
