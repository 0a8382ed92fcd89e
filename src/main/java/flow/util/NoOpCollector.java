/*
 * Singleton collector that drops every value and returns Unit at once, so it never suspends.
 */
package flow.util;

import app.flow.FlowCollector;
import continuation.Continuation2;
import kotlin.Unit;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
