/*
 * Holds the icon and label views of one row inflated from the editing-tools layout, together with
 * the adapter that created it. The click listener goes on the wrapTool container, not on the row
 * root, and is built from this holder and the constant 22.
 */
package app.editing.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zaltano.photomanager.securegallery.R;

public final class EditToolViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final ToolsAdapter adapter;

    public EditToolViewHolder(ToolsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.imgToolIcon);
        title = (TextView) itemView.findViewById(R.id.txtTool);
        ((ConstraintLayout) itemView.findViewById(R.id.wrapTool)).setOnClickListener(new zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter(this, 22));
    }
}
