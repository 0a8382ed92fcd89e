/*
 * Singleton continuation that ignores any result or exception it is resumed with. Its context is
 * EmptyCoroutineContext, assigned in the static block.
 */
package flow.util;

import continuation.Continuation2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation2 {
   public static final EmptyContinuation INSTANCE = new EmptyContinuation();
   public static final EmptyCoroutineContext EMPTY_CONTEXT;

   @Override
   public final CoroutineContext getContext() {
      return EMPTY_CONTEXT;
   }

   @Override
   public final void resumeWith(Object result) {
   }

   static {
      EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
      EMPTY_CONTEXT = context;
   }
}
