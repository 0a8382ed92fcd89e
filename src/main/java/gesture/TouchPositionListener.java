package gesture;

/**
 * Told where the finger is on the beauty tool's photo: setPosition on touch down, updatePosition on
 * each move, and hideLoadingView once the photo is shown.
 */
public interface TouchPositionListener {
    void setPosition(float x, float y);

    void updatePosition(float x, float y);

    /**
     * Not a touch callback: it only signals that the photo is now shown.
     */
    void hideLoadingView();
}
