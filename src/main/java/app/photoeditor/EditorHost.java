package app.photoeditor;

/**
 * The screen the beauty tool works for (the photo editor); the tool hands it the reshaped photo.
 */
public interface EditorHost {
}
