/*
 * Bundles a map from a key to its media items with a boolean flag, so the pair can travel inside
 * an EventMessage2.
 */
package zaltano.photomanager.securegallery.location.model;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumEvent {

    public AlbumEvent(HashMap<String, ArrayList<MediaItem>> dataList, boolean isfirst) {
        this.dataList = dataList;
        this.isfirst=isfirst;
    }

    /**
     * The constructor body runs after this initializer and replaces the map, so passing null
     * leaves the field null.
     */
    HashMap<String, ArrayList<MediaItem>> dataList = new HashMap<>();
    boolean isfirst;


    public HashMap<String, ArrayList<MediaItem>> getDataList() {
        return dataList;
    }

    public void setDataList(HashMap<String, ArrayList<MediaItem>> dataList) {
        this.dataList = dataList;
    }

    public boolean isIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }
}
