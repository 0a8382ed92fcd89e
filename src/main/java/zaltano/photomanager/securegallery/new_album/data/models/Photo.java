/*
 * A still image item, made by AlbumItem.getInstance for image types other than GIF and RAW.
 */
package zaltano.photomanager.securegallery.new_album.data.models;

/**
 * A still image.
 */
public class Photo extends AlbumItem {
    public Photo(String path, long dateTaken) {
        super(path, dateTaken);
    }
}
