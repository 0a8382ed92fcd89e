/*
 * Binds filter previews to a horizontal list, where row i shows thumbnails[i] with the name of
 * filters[i], coloured as selected when i equals selectedPosition. Each holder is its own click
 * listener. A click records the position, hands that filter's config to the listener and rebinds
 * every row so the highlight moves.
 */
package ui.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import crop.FilterListener;
import zaltano.photomanager.securegallery.R;

/**
 * A row of filter previews (thumbnail and name); a tap hands the filter's config to the listener.
 */
public final class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.FilterHolder> {
    public final List thumbnails;
    public final FilterListener listener;
    public final Context context;
    public final List<FilterItem> filters;
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    public int selectedPosition;

    public PuzzleAdapter(List thumbnails, FilterListener listener, Context context, List<FilterItem> filters) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        // The count is the shorter of the two lists, so a short thumbnail list hides trailing
        // filters instead of indexing past its end.
        return Math.min(thumbnails.size(), filters.size());
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // The thumbnail list is untyped, so each entry is cast to Bitmap here.
        holder.image.setImageBitmap((Bitmap) thumbnails.get(position));
        holder.name.setText(filters.get(position).name);
        holder.name.setTextColor(context.getColor(position == selectedPosition ? R.color.textColorPrimary : R.color.unselected_color));
    }

    public final class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView name;

        FilterHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgFilterView);
            name = itemView.findViewById(R.id.txtFilterName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns a negative NO_POSITION while the holder is unbound or
            // being removed, and such clicks are ignored.
            if (position < 0) return;
            selectedPosition = position;
            listener.onFilterSelected(filters.get(position).config);
            notifyDataSetChanged();
        }
    }
}
