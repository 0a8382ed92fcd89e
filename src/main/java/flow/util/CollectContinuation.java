/*
 * Continuation frame for the suspending emit call on ThemeOptionClickListener. On resume it stores
 * the result, sets the sign bit of stateBits and calls emit again with itself, so emit can
 * continue from its saved state.
 */
package flow.util;

import continuation.Continuation2;
import coroutines.BaseContinuation;

public final class CollectContinuation extends BaseContinuation {
   public Object result;
   public int stateBits;
   public final ThemeOptionClickListener owner;

   public CollectContinuation(ThemeOptionClickListener owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
