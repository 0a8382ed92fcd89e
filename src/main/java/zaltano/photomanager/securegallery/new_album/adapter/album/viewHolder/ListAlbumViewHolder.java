/*
 * List-layout album view holder that adds nothing of its own; its constructor and loadImage only
 * delegate to BaseAlbumViewHolder.
 */
package zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder;

import android.view.View;
import android.widget.ImageView;

import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;

public class ListAlbumViewHolder extends BaseAlbumViewHolder {

    public ListAlbumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void loadImage(ImageView imageView, AlbumItem item) {
        super.loadImage(imageView, item);
    }
}
