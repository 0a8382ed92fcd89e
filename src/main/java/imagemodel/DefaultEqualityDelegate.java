/*
 * Stateless singleton whose only behavior is returning a fixed name from toString.
 */
package imagemodel;

public final class DefaultEqualityDelegate {

    public static final DefaultEqualityDelegate INSTANCE = new DefaultEqualityDelegate();

    @Override
    public final String toString() {
        return "AsyncImageModelEqualityDelegate.Default";
    }
}
