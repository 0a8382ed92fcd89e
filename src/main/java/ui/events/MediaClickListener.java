/*
 * Callback that receives the album, its media list and the position of the tapped item.
 */
package ui.events;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.Media;

public interface MediaClickListener {
    void onMediaClick(Album album, ArrayList<Media> photos, int position);
}
