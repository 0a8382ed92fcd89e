/*
 * An animated GIF item; AlbumItem.getInstance creates it for the image/gif type.
 */
package zaltano.photomanager.securegallery.new_album.data.models;

/**
 * An animated GIF.
 */
public class Gif extends AlbumItem {
    public Gif(String path, long dateTaken) {
        super(path, dateTaken);
    }
}
