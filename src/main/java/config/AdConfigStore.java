package config;

/** The lock object type of the app's preference singletons; the kind tells the holders apart. */
public final class AdConfigStore {
    public final int kind;

    /**
     * The kind is final, so a lock never changes holder.
     */
    public AdConfigStore(int kind) {
        this.kind = kind;
    }
}
