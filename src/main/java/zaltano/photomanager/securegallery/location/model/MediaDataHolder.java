/*
 * Wraps a media list in one Serializable object; serializing it works because MediaItem is
 * Serializable too.
 */
package zaltano.photomanager.securegallery.location.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaDataHolder implements Serializable {
    ArrayList<MediaItem> data = new ArrayList<>();

    public ArrayList<MediaItem> getData() {
        return data;
    }

    public void setData(ArrayList<MediaItem> data) {
        this.data = data;
    }
}
