package editing;

/**
 * The screen the mosaic tool works for (the photo editor); the tool hands its result back to it.
 */
public interface EditorCallback {
}
