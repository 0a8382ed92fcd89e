/*
 * Holds the icon and label views of one piece-tools row and its owning adapter. Unlike the
 * edit-tool holder, the click listener covers the whole row view and is built with the constant
 * 23.
 */
package app.editing.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zaltano.photomanager.securegallery.R;

public final class PieceToolViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final ToolsAdapter adapter;

    public PieceToolViewHolder(ToolsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.imgToolIcon);
        title = (TextView) itemView.findViewById(R.id.txtTool);
        itemView.setOnClickListener(new zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter(this, 23));
    }
}
