package zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.util.animators.ToolbarAnimator;

/**
 * A cell of an album's grid showing one item's picture.
 */
public class BaseAlbumViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both fields stay null until loadImage runs, so fadeIn does nothing before the first bind.
     */
    private ImageView image;
    private AlbumItem item;

    public BaseAlbumViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the item's picture, cropped to the cell. */
    public void loadImage(ImageView imageView, AlbumItem item) {
        this.image = imageView;
        this.item = item;
        // The item's signature is the cache key, so the picture loads again when the path or date
        // changes.
        Glide.with(imageView.getContext())
                .load(item.getPath())
                .apply(item.getGlideRequestOptions(imageView.getContext()).centerCrop())
                .into(imageView);
    }

    /** Brings the picture from grey to colour, once per item. */
    protected void fadeIn() {
        if (image == null || item == null) return;
        // The flag is set before the animation starts, so a rebind during the fade already sees
        // it.
        item.hasFadedIn = true;
        ToolbarAnimator.fadeSaturation(image);
    }
}
