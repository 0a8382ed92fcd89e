/*
 * A video item, made by AlbumItem.getInstance for any video/ type.
 */
package zaltano.photomanager.securegallery.new_album.data.models;

/**
 * A video.
 */
public class Video extends AlbumItem {
    public Video(String path, long dateTaken) {
        super(path, dateTaken);
    }
}
