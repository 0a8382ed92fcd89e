/*
 * Holds one brush row's image view, where the adapter puts the icon, and its adapter, which is
 * handed to the click router with the holder.
 */
package brush;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter;

/**
 * One magic brush; a tap (click code 20) makes it the brush view's brush.
 */
public final class MagicBrushViewHolder extends RecyclerView.ViewHolder {
    public final MagicBrushAdapter adapter;
    public final ImageView imageView;

    public MagicBrushViewHolder(MagicBrushAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = itemView.findViewById(R.id.imgView);
        // Code 20 marks a brush row, while swatch rows use 19.
        itemView.setOnClickListener(new ClickRouter(this, 20));
    }
}
