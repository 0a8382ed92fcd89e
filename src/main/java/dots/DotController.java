/*
 * Interface for dot position, animation state, listeners, count, reset and emptiness.
 */
package dots;

public interface DotController {
    int getCurrent();
    void setCurrent(int position);
    boolean isAnimating();
    void addListener(DotListener listener);
    int getCount();
    void reset();
    boolean isEmpty();
}
