package zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder;

import android.view.View;

import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;

/**
 * A page of the album item viewer: its view and the item it shows.
 */
public class AlbumItemViewHolder {
    /**
     * Both fields are fixed at construction, so a page always shows the same item.
     */
    public final View itemView;
    public final AlbumItem item;

    public AlbumItemViewHolder(View itemView, AlbumItem item) {
        this.itemView = itemView;
        this.item = item;
    }
}
