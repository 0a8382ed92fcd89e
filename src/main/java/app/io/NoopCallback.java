/*
 * Shared callback that casts its argument to ComposeState and returns null without doing anything
 * else. An argument of another type throws ClassCastException.
 */
package app.io;

import app.compose.ComposeState;
import kotlin.jvm.functions.Function1;

public final class NoopCallback implements Function1 {
    public static final NoopCallback INSTANCE = new NoopCallback();

    @Override
    public final Object invoke(Object value) {
        final ComposeState state = (ComposeState) value;
        return null;
    }
}
