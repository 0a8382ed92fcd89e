/*
 * Stores two ints read as width over height.
 */
package app.aspect;

/**
 * A width:height ratio, such as 4:5.
 */
public final class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Float division: 4:5 gives 0.8; a zero height gives infinity, or NaN for 0:0.
     */
    public float getValue() {
        return (float) width / height;
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }
}
