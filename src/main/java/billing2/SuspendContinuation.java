/*
 * Continuation frame that records the resumed value and re-enters its owning StateMachine's
 * execute with itself.
 */
package billing2;

import coroutines.ContinuationFrame;

public final class SuspendContinuation extends ContinuationFrame {
  public StateMachine frame;
  public Object result;
  public int label;
  public final StateMachine owner;

  public SuspendContinuation(StateMachine machine, ContinuationFrame restore) {
    super(restore);
    owner = machine;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // Sets the sign bit of label before handing this frame back to owner.execute.
    label |= Integer.MIN_VALUE;
    return owner.execute(this);
  }
}
