/*
 * Describes one media file by name, path, length and modified date, and can hold a list of nested
 * items. Database1 stores lists of these as JSON through Gson, which writes every non-transient
 * field, so each item's nested albumItems and other fields are saved with it.
 */
package zaltano.photomanager.securegallery.location.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaItem implements Serializable {
    String name;
    String path;
    long length;
    String folderPath;
    /**
     * Set only by the constructor and never changed afterwards.
     */
    final String modifieddate;
    int section=0;
    String tempdate =null;




    /**
     * No setter exists; callers fill it through the live list that getAlbumItems returns.
     */
    private final ArrayList<MediaItem> albumItems;

    public MediaItem(String name, String path, long length, String modifieddate) {
        this.albumItems = new ArrayList<>();
        this.name = name;
        this.path = path;
        this.length = length;
        this.modifieddate = modifieddate;
    }

    public ArrayList<MediaItem> getAlbumItems() {
        return this.albumItems;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public long getLength() {
        return this.length;
    }

    public String getModifieddate() {
        return this.modifieddate;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getTempdate() {
        return this.tempdate;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSection(int i) {
        this.section = i;
    }

    public void setTempdate(String str) {
        this.tempdate = str;
    }
}
