/*
 * Wraps each SplashItem shape with its index and shows the shapes as a RecyclerView row of images,
 * drawing a border only on the row at selectedPosition.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.IndexedItem;
import app.gallery.ItemViewHolder;
import shapes.SplashItem;
import zaltano.photomanager.securegallery.R;

/**
 * The splash tool's shape list; a tap puts the shape on the dialog's splash view.
 */
public final class SplashAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ArrayList<IndexedItem> items = new ArrayList<>();
    public final DialogFragment resultDialog;
    /**
     * Starts at 0, so the first shape is outlined at first; changing it redraws nothing by itself,
     * since rows pick up the new border only when they are bound again.
     */
    public int selectedPosition;

    public SplashAdapter(DialogFragment resultDialog, List<SplashItem> shapes) {
        this.resultDialog = resultDialog;
        // The loop index goes into each IndexedItem, so every wrapped shape keeps its position in
        // the given list.
        for (int i = 0; i < shapes.size(); i++) items.add(new IndexedItem(shapes.get(i), i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is handed this adapter with its row; inflating with attachToRoot false
        // leaves attaching the row to RecyclerView.
        return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.imageView.setImageDrawable(items.get(position).photo.drawable);
        // Every bind sets a background either way, so a recycled row that was once selected loses
        // its border.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.border_view : R.drawable.border_transparent_view);
    }
}
