/*
 * Continuation for ChannelOwner.receive. On resume it stores the result, sets the sign bit of
 * suspendFlags and calls receive again with a null first argument and itself.
 */
package app.coroutine;

import coroutines.Continuation2;

import stream.ChannelSink;
import stream.FlowSource;

public final class ChannelContinuation extends Continuation2 {
    public ChannelSink sink;
    public ChannelSink nextSink;
    public FlowSource collector;
    public Object result;
    public int suspendFlags;
    public final ChannelOwner owner;

    public ChannelContinuation(ChannelOwner owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR keeps the low bits of suspendFlags as they were.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.receive(null, this);
    }
}
