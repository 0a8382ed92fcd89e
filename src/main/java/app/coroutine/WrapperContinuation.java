/*
 * Continuation for FlowCollector.collect. Resuming records the result, ORs the sign bit into
 * label, and calls collect on wrapper again with a null first argument and itself.
 */
package app.coroutine;

import app.persist.FlowCollector;

import coroutines.Continuation2;

public final class WrapperContinuation extends Continuation2 {
    public FlowCollector collector;
    public CachePolicy policy;
    public boolean flag;
    public Object result;
    public int label;
    public final FlowCollector wrapper;

    public WrapperContinuation(FlowCollector wrapper, Continuation2 completion) {
        super(completion);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return wrapper.collect(null, this);
    }
}
