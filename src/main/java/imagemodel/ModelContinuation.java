/*
 * Continuation that resumes AppOpenManager.execute. invokeSuspend stores the resumed value in
 * result, sets the sign bit of label while keeping its lower bits, and calls execute again with
 * null arguments and itself.
 */
package imagemodel;

import coroutines.Continuation2;

import request.RequestFlow;

public final class ModelContinuation extends Continuation2 {
    public RequestFlow flow;
    public final AppOpenManager owner;
    public Object result;
    public int label;

    public ModelContinuation(AppOpenManager appOpenManager, Continuation2 continuation2) {
        super(continuation2);
        this.owner = appOpenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, null, this);
    }
}
