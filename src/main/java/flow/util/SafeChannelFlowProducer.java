/*
 * Child job of a flow producer that treats a ChildCancelledException as a cancellation straight
 * away. For any other cause, the result of cancelInternal decides.
 */
package flow.util;

import continuation.Continuation2;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class SafeChannelFlowProducer extends scope.FlowChildJob {
    @Override
    public final boolean isCancellation(Throwable cause) {
        if (cause instanceof ChildCancelledException) {
            return true;
        }
        return cancelInternal(cause);
    }

    public SafeChannelFlowProducer(CoroutineContext context, Continuation2 continuation) {
        super(context, continuation);
    }
}
