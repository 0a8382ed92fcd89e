package zaltano.photomanager.securegallery;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.Media;

/**
 * Hands the clicked album, its media list and the clicked position to the viewer.
 */
public class AlbumHolder {
    /**
     * Static fields: set before the viewer opens and read there. They keep their values until they
     * are replaced.
     */
    public static Album album;
    public static ArrayList<Media> mediaArrayList;
    public static int pos;
}
