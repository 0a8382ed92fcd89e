/*
 * Cancels a posted callback: dispose removes the stored Runnable from the dispatcher's handler, so
 * it will not run if it is still pending.
 */
package app.coroutines2;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerDisposable implements DisposableHandle {
    public final Runnable block;
    public final PatternBaseTwo dispatcher;

    public HandlerDisposable(PatternBaseTwo handlerDispatcher, Runnable runnable) {
        this.dispatcher = handlerDispatcher;
        this.block = runnable;
    }

    @Override
    public void dispose() {
        this.dispatcher.handler.removeCallbacks(this.block);
    }
}
