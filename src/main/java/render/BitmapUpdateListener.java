package render;

/**
 * Given a new photo, puts it on the GL view itself (the beauty tool does, to set up its deform).
 */
public interface BitmapUpdateListener {
    /**
     * Called after the photo changes; the implementer redraws the GL view from it.
     */
    void updateBitmap();
}
