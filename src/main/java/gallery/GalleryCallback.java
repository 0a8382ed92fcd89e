package gallery;

/**
 * The screen the splash and blur dialog works for (the photo editor); the dialog hands it the
 * finished photo.
 */
public interface GalleryCallback {
}
