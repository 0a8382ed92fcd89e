/*
 * Continuation frame for SuspendingCollector.emit that holds the values emit saves across a
 * suspension. On resume it stores the result, sets the sign bit of stateBits and re-enters emit
 * with itself, passing null as the value.
 */
package flow.util;

import collectors.SuspendingCollector;
import continuation.Continuation2;
import coroutines.BaseContinuation;

public final class EmitContinuation extends BaseContinuation {
   public SuspendingCollector wrapper;
   public Object savedState;
   public Object savedResult;
   public int stateBits;
   public final SuspendingCollector owner;

   public EmitContinuation(SuspendingCollector owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      this.stateBits |= Integer.MIN_VALUE;
      return this.owner.emit((Object)null, this);
   }
}
