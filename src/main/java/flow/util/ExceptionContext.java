/*
 * Coroutine context that pairs a delegate context with a Throwable. fold, get, minusKey and plus
 * all go straight to the delegate, so the cause is readable only through its field. Combined or
 * reduced contexts come back unwrapped and no longer carry it.
 */
package flow.util;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {
   public final CoroutineContext delegate;
   public final Throwable cause;

   public ExceptionContext(CoroutineContext delegate, Throwable cause) {
      this.delegate = delegate;
      this.cause = cause;
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return this.delegate.fold(initial, operation);
   }

   @Override
   public final Element get(Key key) {
      return this.delegate.get(key);
   }

   @Override
   public final CoroutineContext minusKey(Key key) {
      return this.delegate.minusKey(key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return this.delegate.plus(context);
   }
}
