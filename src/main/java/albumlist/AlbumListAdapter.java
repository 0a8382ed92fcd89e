/*
 * Shows a list of AlbumItem in a RecyclerView, choosing FadeInAlbumViewHolder for Gif items (view
 * type 1) and GridAlbumViewHolder for all others. Both holders use the same item_album_item
 * layout. Binding loads the item's image through its holder, shows the play mark only for Video
 * items and passes taps to the ItemClickListener by position. The list is kept as given, so
 * removeAt also changes the caller's list.
 */
package albumlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder.BaseAlbumViewHolder;
import zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder.FadeInAlbumViewHolder;
import zaltano.photomanager.securegallery.new_album.adapter.album.viewHolder.GridAlbumViewHolder;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.data.models.Gif;
import zaltano.photomanager.securegallery.new_album.data.models.Video;

/**
 * The grid of one album's items; GIFs play in their cells, videos show a play mark.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<BaseAlbumViewHolder> {
    /** Hears a tap on the item at a position. */
    public interface ItemClickListener {
        /**
         * Receives the holder's binding position at the moment of the tap.
         */
        void onItemClick(int position);
    }

    /**
     * Every item that is not a Gif gets view type 0.
     */
    private static final int TYPE_GIF = 1;
    private final ArrayList<AlbumItem> items;
    private final ItemClickListener listener;

    public AlbumListAdapter(ArrayList<AlbumItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** Drops the item at position from the list; the caller notifies the change. */
    public void removeAt(int position) {
        // Later items shift down one, so removing index 2 of 5 moves items 3 and 4 to 2 and 3; an
        // index outside the list throws IndexOutOfBoundsException.
        items.remove(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Gif ? TYPE_GIF : 0;
    }

    @NonNull
    @Override
    public BaseAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_item, parent, false);
        // The view type from getItemViewType picks the holder class; the inflated view is the same
        // either way.
        return viewType == TYPE_GIF ? new FadeInAlbumViewHolder(view) : new GridAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAlbumViewHolder holder, int position) {
        AlbumItem item = items.get(position);
        holder.loadImage((ImageView) holder.itemView.findViewById(R.id.album_item_image), item);
        // The mark is set both ways because holders are recycled, so a row reused from a video
        // would otherwise keep its play mark.
        holder.itemView.findViewById(R.id.album_item_play).setVisibility(item instanceof Video ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens rather than at bind time, so a tap after a
        // removeAt reports the current position; RecyclerView gives NO_POSITION (-1) for a holder
        // being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
