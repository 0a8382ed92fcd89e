/*
 * Continuation for CachePolicy.continueWith. Resuming saves the incoming result, sets the top bit
 * of label, and hands itself back to continueWith for the same policy.
 */
package app.coroutine;

import coroutines.Continuation2;

import stream.PeekableSource;

public final class OwnerContinuation extends Continuation2 {
    public Object first;
    public PeekableSource source;
    public Object result;
    public int label;
    public final CachePolicy policy;

    public OwnerContinuation(CachePolicy policy, Continuation2 completion) {
        super(completion);
        this.policy = policy;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return CachePolicy.continueWith(this.policy, this);
    }
}
