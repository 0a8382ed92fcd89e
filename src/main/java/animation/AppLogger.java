/*
 * Writes warnings to the Android log under the LOTTIE tag, at most once for each distinct message
 * text. It remembers every logged text in the static LoggedMessages.messages set.
 */
package animation;

import android.util.Log;

import java.util.HashSet;

public abstract class AppLogger {
    public static final LoggedMessages lock;

    public static void checkReady() {
        lock.getClass();
    }

    public static void warn(String message) {
        lock.getClass();
        final HashSet messages = LoggedMessages.messages;
        // Messages are compared with equals, so two warnings with the same text but different
        // throwables are logged only once.
        if (messages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, null);
        // The text is recorded only after it has been logged, and the set only grows.
        messages.add(message);

    }

    public static void warn(String message, Throwable throwable) {
        lock.getClass();
        final HashSet messages = LoggedMessages.messages;
        if (messages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, throwable);
        messages.add(message);

    }

    static {
        lock = new LoggedMessages();
    }
}
