package ui.insta;

/**
 * The screen the square preview works for (the photo editor); the preview hands it the framed photo.
 */
public interface ImageAdapter {
}
