/*
 * Callback that receives the media list once the background query finishes.
 */
package zaltano.photomanager.securegallery.database;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.data.Media;

public interface MediaListCallback {
    void onDataReceived(ArrayList<Media> mediaList);
}
