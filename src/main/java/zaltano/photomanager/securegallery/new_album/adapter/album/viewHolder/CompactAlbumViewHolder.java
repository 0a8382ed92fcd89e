/*
 * Compact-layout album view holder with no behavior of its own; construction and image loading
 * both pass straight to BaseAlbumViewHolder.
 */
package zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder;

import android.view.View;
import android.widget.ImageView;

import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;

public class CompactAlbumViewHolder extends BaseAlbumViewHolder {
    public CompactAlbumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void loadImage(ImageView iv, AlbumItem item) {
        super.loadImage(iv, item);
    }
}
