/*
 * Continuation that keeps the resumed result and a label between suspensions. invokeSuspend stores
 * the result, flags the label, and re-enters its owner's execute with itself.
 */
package app.async;

import coroutines.BaseContinuation;
import util.channels.FlowContext;

public final class SuspendContinuation extends BaseContinuation {

    public final StateMachine owner;
    public Object result;
    public int label;
    public FlowContext parent;
    public StateMachine stateMachine;

    public SuspendContinuation(final StateMachine stateMachine, final BaseContinuation continuation) {
        super(continuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }

}
