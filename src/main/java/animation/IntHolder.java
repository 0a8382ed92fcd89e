package animation;

/**
 * Mutable holder for a single int value.
 */
public final class IntHolder {
    /**
     * Starts at 0; callers read and write it directly.
     */
    public int value;
}
