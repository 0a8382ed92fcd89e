package zaltano.photomanager.securegallery.new_album.data.models;

import java.util.ArrayList;

/**
 * An album of the albums screens: a folder of the device's storage, or a virtual album that
 * gathers files from many folders. Its items are ordered newest first.
 */
public class Album {
    private final String name;
    private final String path;
    /**
     * The list passed in is kept, not copied, so changes the caller makes to it show in the album.
     */
    private final ArrayList<AlbumItem> albumItems;

    public Album(String name, String path, ArrayList<AlbumItem> albumItems) {
        this.name = name;
        this.path = path;
        this.albumItems = albumItems;
    }

    public String getName() {
        return name;
    }

    /** The folder path, or the key of a virtual album. */
    public String getPath() {
        return path;
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return albumItems;
    }

    /** The date of the newest item, or 0 for an empty album. */
    public long getDateTaken() {
        // The first item is the newest only while the list stays ordered newest first.
        return albumItems.isEmpty() ? 0 : albumItems.get(0).getDateTaken();
    }
}
