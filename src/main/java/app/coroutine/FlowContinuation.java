/*
 * Continuation for FlowCollector.emit. Resuming saves the incoming result, sets the sign bit of
 * label while keeping its other bits, and calls emit on wrapper with a null value and this
 * continuation.
 */
package app.coroutine;

import app.persist.FlowCollector;

import coroutines.Continuation2;

import stream.Collector;

public final class FlowContinuation extends Continuation2 {
    public FlowCollector collector;
    public Object first;
    public Collector target;
    public Object second;
    public Object result;
    public int label;
    public final FlowCollector wrapper;

    public FlowContinuation(FlowCollector wrapper, Continuation2 completion) {
        super(completion);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return wrapper.emit(null, this);
    }
}
