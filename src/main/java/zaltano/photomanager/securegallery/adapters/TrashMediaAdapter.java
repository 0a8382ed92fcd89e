/*
 * Shows a list of Media as thumbnails with checkboxes and keeps the host TrashMediaActivity's
 * recover and delete menu items in step with the selection. Binding loads each thumbnail with
 * Glide, sets the iv_play icon by file extension and attaches two listeners carrying the bound
 * position: the checkbox reaches toggleSelection and the row reaches onItemClick. Selection lives
 * in each Media's selected flag, and removeItem, selectAll and clearAll edit the list or those
 * flags and then notify the RecyclerView.
 */
package zaltano.photomanager.securegallery.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.puzzle.adapter.ItemCheckListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ItemRecycleBinActivity;
import zaltano.photomanager.securegallery.activities.TrashMediaActivity;
import zaltano.photomanager.securegallery.data.Media;

public class TrashMediaAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, so removals and selection flags change the caller's list too.
     */
    private final ArrayList<Media> binArraylist;
    /**
     * Used for Glide and for starting activities, and cast to TrashMediaActivity for its
     * menuTrash, so it must be that activity with its menu already created before any toggle.
     */
    private final Context context;

    public TrashMediaAdapter(Context context2, ArrayList<Media> arrayList) {
        this.binArraylist = arrayList;
        this.context = context2;
    }

    // Entry point for PositionClickListener
    public static void onItemClick(TrashMediaAdapter adapter, int position, View v) {
        adapter.openItemDetail(position, v);
    }

    // Entry point for ItemCheckListener
    public static void toggleSelection(TrashMediaAdapter adapter, TrashViewHolder holder, int position, View v) {
        adapter.toggleItemSelection(holder, position, v);
    }

    @NonNull
    public TrashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrashViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_trash, parent, false));
    }

    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TrashViewHolder) holder, position);
    }

    public void onBindViewHolder(@NotNull TrashViewHolder holder, int position) {

        String path = this.binArraylist.get(position).getPath();

        try {

            // Paths under a Trash/ folder may be served from Glide's memory cache; other paths
            // skip the memory cache on every bind.
            if (path.contains("Trash/")) {
                Glide.with(this.context).load(path).skipMemoryCache(false).transform(new CenterCrop()).dontAnimate().into(holder.iv_image);
            } else {
                Glide.with(this.context).load(this.binArraylist.get(position).getPath()).skipMemoryCache(true).transform(new CenterCrop()).dontAnimate().into(holder.iv_image);
            }

            // Image extensions are tested first and hide the play icon, while video extensions
            // show it. Matching is by substring, not by suffix.
            if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png")) {
                holder.iv_play.setVisibility(View.GONE);
            } else if (path.contains(".3gp") || path.contains(".mp4") || path.contains(".avi")) {
                holder.iv_play.setVisibility(View.VISIBLE);
            }

            holder.checkBox.setChecked(this.binArraylist.get(position).isSelected());
            holder.checkBox.setOnCheckedChangeListener(null);
            // Both listeners capture this bind's position, and the checkbox listener also keeps
            // the holder so the toggle can set its check state.
            holder.checkBox.setOnClickListener(new ItemCheckListener(this, holder, position, 1));
            holder.itemView.setOnClickListener(new PositionClickListener(position, 1, this));

        } catch (Exception ignored) {

        }
    }

    /**
     * Sets the checkbox to the flipped flag before flipping the flag, so both end up agreeing. The
     * full list is then rescanned: one or more selected items shows both menu items, and none
     * hides them. Example: with one item selected, unticking it leaves zero selected and hides
     * recover and delete.
     */
    private void toggleItemSelection(TrashViewHolder holder, int position, View v) {
        holder.checkBox.setChecked(!this.binArraylist.get(position).isSelected());
        this.binArraylist.get(position).setSelected(!this.binArraylist.get(position).isSelected());

        if (getSelectedMediaArray().size() > 0) {
            ((TrashMediaActivity) this.context).menuTrash.findItem(R.id.recover_selected).setVisible(true);
            ((TrashMediaActivity) this.context).menuTrash.findItem(R.id.delete_selected).setVisible(true);
            return;
        }

        ((TrashMediaActivity) this.context).menuTrash.findItem(R.id.recover_selected).setVisible(false);
        ((TrashMediaActivity) this.context).menuTrash.findItem(R.id.delete_selected).setVisible(false);
    }

    private void openItemDetail(int position, View v) {
        // Passes the tapped position and the whole list as extras, which is why the list must hold
        // Parcelable Media.
        this.context.startActivity(new Intent(this.context, ItemRecycleBinActivity.class).putExtra("position", position).putParcelableArrayListExtra("binArraylist", this.binArraylist));
    }

    public int getItemCount() {
        return this.binArraylist.size();
    }

    public static class TrashViewHolder extends RecyclerView.ViewHolder {

        final ImageView iv_image;
        final ImageView iv_play;
        final CheckBox checkBox;

        public TrashViewHolder(View itemView) {
            super(itemView);
            this.iv_image = (ImageView) itemView.findViewById(R.id.iv_thumb);
            this.iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    /**
     * Skips entries of timeline types 101 and 103 and removes only the first match.
     */
    public void removeItem(@Nullable Media media) {
        for (int i = 0; i < this.binArraylist.size(); i++) {
            Media media2 = this.binArraylist.get(i);
            if (media2.getTimelineType() != 101 && media2.getTimelineType() != 103 && media2.equals(media)) {
                this.binArraylist.remove(i);
                // The rows below rebind too, so their click listeners take their new positions.
                notifyItemRemoved(i);
                // Example: with five items and index 1 removed, four remain and positions 1 to 3
                // are rebound.
                notifyItemRangeChanged(i, this.binArraylist.size() - i);
                return;
            }
        }
    }

    /**
     * Marks every item selected, then rebinds all rows so the checkboxes show it.
     */
    public void selectAll() {
        int numItems = this.binArraylist.size();
        for (int i = 0; i < numItems; i++) {
            this.binArraylist.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Every item is reset, those selected by checkbox taps as well as by selectAll.
        for (int i = 0; i < this.binArraylist.size(); i++) {
            this.binArraylist.get(i).setSelected(false);
        }
        notifyDataSetChanged();
        ((TrashMediaActivity) this.context).menuTrash.findItem(R.id.recover_selected).setVisible(false);
        ((TrashMediaActivity) this.context).menuTrash.findItem(R.id.delete_selected).setVisible(false);
    }

    /**
     * Returns a new list of the selected Media in list order, which is empty when nothing is
     * selected; the Media objects themselves are shared with the adapter's list.
     */
    public ArrayList<Media> getSelectedMediaArray() {
        ArrayList<Media> list = new ArrayList<>();
        for (int i = 0; i < this.binArraylist.size(); i++) {
            if (this.binArraylist.get(i).isSelected()) {
                list.add(this.binArraylist.get(i));
            }
        }
        return list;
    }
}
