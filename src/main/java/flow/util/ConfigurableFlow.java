/*
 * A flow that can be fused with a coroutine context, buffer capacity and overflow strategy into a
 * new flow.
 */
package flow.util;

import app.flow.Flow2;
import channels.OverflowStrategy;
import kotlin.coroutines.CoroutineContext;

public interface ConfigurableFlow extends Flow2 {
    Flow2 fuseWith(CoroutineContext context, int capacity, OverflowStrategy overflow);
}
