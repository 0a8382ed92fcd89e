package app.ratio;

import app.aspect.AspectRatio;

/**
 * Told which ratio was picked in a ratio list.
 */
public interface RatioListener {
    /**
     * Called on every tap, including a tap on the ratio that is already selected.
     */
    void applyRatio(AspectRatio ratio);
}
