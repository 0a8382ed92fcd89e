/*
 * Continuation for CollectorWrapper.emit that, when resumed, stores the result, sets the top bit
 * of label and calls emit again with itself.
 */
package db;

public final class EmitContinuation extends xr.c_2 {
    public Object result;
    public int label;
    public final CollectorWrapper flow;

    public EmitContinuation(CollectorWrapper flow, vr.a_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
