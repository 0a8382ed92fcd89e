/*
 * Holds one swatch row's inner square, whose fill the adapter sets, and its adapter, which is
 * handed to the click router with the holder.
 */
package brush;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter;

/**
 * One swatch; a tap (click code 19) selects its colour.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ColorAdapter adapter;
    public final View squareView;

    public ColorViewHolder(ColorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.squareView = itemView.findViewById(R.id.squareView);
        // The whole row takes taps, not only the inner square.
        itemView.setOnClickListener(new ClickRouter(this, 19));
    }
}
