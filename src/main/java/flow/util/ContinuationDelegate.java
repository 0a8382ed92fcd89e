/*
 * Continuation that forwards resumption to a wrapped continuation but reports its own coroutine
 * context. getCallerFrame exposes the wrapped continuation as the caller frame when it implements
 * CallerFrame, and returns null otherwise.
 */
package flow.util;

import continuation.Continuation2;
import coroutines.CallerFrame;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationDelegate implements Continuation2, CallerFrame {
   public final Continuation2 delegate;
   public final CoroutineContext context;

   public ContinuationDelegate(CoroutineContext context, Continuation2 delegate) {
      this.delegate = delegate;
      this.context = context;
   }

   @Override
   public final CallerFrame getCallerFrame() {
      Continuation2 current = this.delegate;
      CallerFrame frame;
      if (current instanceof CallerFrame) {
         frame = (CallerFrame)current;
      } else {
         frame = null;
      }

      return frame;
   }

   @Override
   public final CoroutineContext getContext() {
      return this.context;
   }

   @Override
   public final void resumeWith(Object result) {
      // Success and failure results alike go to the delegate unchanged, and the context held here
      // plays no part.
      this.delegate.resumeWith(result);
   }
}
