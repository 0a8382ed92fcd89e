/*
 * A RAW image item, made for image/x- types and image/dng.
 */
package zaltano.photomanager.securegallery.new_album.data.models;

/**
 * A camera RAW image.
 */
public class RAWImage extends AlbumItem {
    public RAWImage(String path, long dateTaken) {
        super(path, dateTaken);
    }
}
