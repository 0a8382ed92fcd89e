package animation;

import java.util.HashSet;

/** Messages that have already been logged, so each warning is written only once. */
public final class LoggedMessages {

    /**
     * AppLogger adds to this set and nothing here removes entries, so it grows for the life of the
     * process.
     */
    public static final HashSet messages = new HashSet();

}
