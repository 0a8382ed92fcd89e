/*
 * Continuation base whose context is always the EmptyCoroutineContext singleton; construction
 * rejects any completion that carries another context.
 */
package coroutines;

import continuation.Continuation2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {
  @Override
  public final CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }

  public RestrictedContinuation(Continuation2 completion) {
    super(completion);
    // A null completion skips the check; a non-null one must hold exactly the singleton, compared
    // by reference.
    if (completion != null) {
      boolean valid = completion.getContext() == EmptyCoroutineContext.INSTANCE;
      if (!valid) {
        throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
    }
  }
}
