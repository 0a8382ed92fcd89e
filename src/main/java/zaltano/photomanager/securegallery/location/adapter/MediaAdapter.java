/*
 * Feeds a RecyclerView grid that mixes date header rows with image cells from one static list of
 * Objects: a MediaItem becomes an image cell, and anything else is cast to a String header. Taps
 * reach handleItemClick. While selection mode (the static IsLongClick flag) is on, a tap toggles
 * the item in Image_Activity.selected_hide_image_data; otherwise it opens Imageshow_Activity at
 * the item's index in media_data. Because data and IsLongClick are static, every instance shares
 * one list and one mode, and constructing an adapter replaces the list.
 */
package zaltano.photomanager.securegallery.location.adapter;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ActionClickListener;
import zaltano.photomanager.securegallery.location.activity.Image_Activity;
import zaltano.photomanager.securegallery.location.activity.Imageshow_Activity;
import zaltano.photomanager.securegallery.location.model.MediaItem;

import com.bumptech.glide.util.Preconditions;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int type;
    final int devicewidth;
    final int deviceheight;
    final Image_Activity activity;
    /**
     * Compared with 5 in onBindViewHolder to choose between a sized, center-cropped thumbnail load
     * and a plain one.
     */
    final int intExtra;
    /**
     * Holds only the images in display order; the viewer is opened at an index in this list, not
     * at the adapter position.
     */
    final ArrayList<MediaItem> media_data;
    /**
     * Stays true exactly while the selected set is non-empty after a toggle, and binding reads it
     * to show or hide the selection overlays.
     */
    public static boolean IsLongClick = false;
    /**
     * The constructor points this at the caller's list, and setData and setSectionData refill that
     * same object in place, so the caller's list changes too.
     */
    public static ArrayList<Object> data;
    int screenWidth;
    final int screenHeight;
    final int headerHeight = (int) ((screenWidth * 19.0f) / 100);
    final int footerHeight;
    final LayoutInflater inflater;
    final zaltano.photomanager.securegallery.location.adapter.ItemClickListener listener;

    public MediaAdapter(Image_Activity activity, ArrayList<Object> data, ArrayList<MediaItem> media_data, int type, int intExtra, zaltano.photomanager.securegallery.location.adapter.ItemClickListener clickListener) {
        this.activity = activity;
        this.type = type;
        MediaAdapter.data = data;
        this.intExtra = intExtra;
        this.listener = clickListener;
        this.media_data = media_data;
        this.inflater = LayoutInflater.from(activity);
        int _8sdp = activity.getResources().getDimensionPixelSize(R.dimen._8sdp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The 8sdp margin is taken off the width and the rest split into four columns; for
        // example, with a width of 1080 px and a margin of 16 px, (1080 - 16) / 4 = 266, and
        // integer division drops any remainder.
        this.deviceheight = (displayMetrics.widthPixels - _8sdp) / 4;
        this.devicewidth = (displayMetrics.widthPixels - _8sdp) / 4;
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Eleven percent of the screen height; on a 2000 px tall screen this gives 2000 * 11 / 100
        // = 220.
        this.footerHeight = (int) ((this.screenHeight * 11.0f) / 100);
    }

    // Entry point used by the item click listener.
    public static void handleItemClick(MediaAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        if (IsLongClick) adapter.toggleSelection(holder);
        else adapter.openImageViewer(holder, v);
    }

    // A long press starts selection mode; in it a tap selects or unselects (the last one unselected ends it), and the screen updates its bar.
    private void toggleSelection(RecyclerView.ViewHolder holder) {
        // The item is looked up at the holder's current adapter position, and the cast on the next
        // line assumes the item is a MediaItem, not a header.
        Object item = data.get(holder.getAdapterPosition());
        // remove returns false when the item was absent, so a single call either drops the item or
        // adds it.
        if (!Image_Activity.selected_hide_image_data.remove(item)) Image_Activity.selected_hide_image_data.add((MediaItem) item);
        // For example, with one item selected, tapping it again empties the set, which turns the
        // flag off so the overlays disappear on the rebind.
        IsLongClick = !Image_Activity.selected_hide_image_data.isEmpty();
        // A full rebind is needed because entering or leaving selection mode changes the overlay
        // on every cell, not only the tapped one.
        notifyDataSetChanged();
        listener.onClick();
    }

    private void openImageViewer(RecyclerView.ViewHolder holder, View v) {
        // Header rows shift adapter positions, so the item is looked up in media_data instead. For
        // example, with data [header, A, B, header, C] and media_data [A, B, C], tapping C at
        // position 4 gives index 2.
        int imageIndex = media_data.indexOf(data.get(holder.getAdapterPosition()));
        final ArrayList<MediaItem> media_datas = zaltano.photomanager.securegallery.location.model.GalleryState.media_datas;
        // The shared list is refilled before the viewer starts, so the list and the "pos" index
        // describe the same order.
        media_datas.clear();
        media_datas.addAll(media_data);
        activity.startActivity(new Intent(activity, Imageshow_Activity.class).putExtra("pos", imageIndex));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist: 2 for images and 1 for anything else, which binding treats as
        // a String header.
        if (data.get(position) instanceof MediaItem) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read at the holder's current adapter position rather than at the position
        // argument, and the item lookups below do the same.
        int viewType = getItemViewType(holder.getAdapterPosition());
        if (viewType == 1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            String header = (String) data.get(holder.getAdapterPosition());

            // Headers must use this exact pattern and the default locale, or neither Today nor
            // Yesterday can match and the text falls through to the later branches.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE, MMM dd, yyyy");
            String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));

            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls back across month and year boundaries, so the day after the first
            // of a month still yields the previous day.
            calendar.add(Calendar.DATE, -1);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EE, MMM dd, yyyy");
            String dateee1 = simpleDateFormat1.format(calendar.getTime());

            if (date.equals(header)) {
                headerViewHolder.header.setText("Today");
            } else if (dateee1.equals(header)) {
                headerViewHolder.header.setText("Yesterday");
            } else if (header.contains(", " + Calendar.getInstance().get(Calendar.YEAR))) {
                headerViewHolder.header.setText(header.replace(", " + Calendar.getInstance().get(Calendar.YEAR), ""));
            } else {
                headerViewHolder.header.setText(header);
            }
        } else if (viewType == 2) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            MediaItem mediaItem = (MediaItem) data.get(holder.getAdapterPosition());
            // With intExtra 5, the thumbnail is loaded at the fixed headerHeight by footerHeight
            // size and center-cropped; otherwise Glide sizes it to the view and only the
            // placeholder is set.
            if (intExtra == 5) {
                Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestBuilder builder = com.bumptech.glide.Glide.with(activity).load(mediaItem.getPath()).override(headerHeight, footerHeight);
                RequestOptions loadOptions = new RequestOptions();
                DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
                builder.apply(loadOptions.transform(new CenterCrop()).placeholder(activity.getDrawable(R.drawable.piclist_icon_default))).into(imageHolder.image);
            } else {
                Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                com.bumptech.glide.Glide.with(activity).load(mediaItem.getPath()).placeholder(activity.getDrawable(R.drawable.piclist_icon_default)).into(imageHolder.image);
            }
            // In selection mode, every image shows an overlay, either filled or empty. Outside it,
            // the overlay is GONE and takes no space.
            if (IsLongClick) {
                imageHolder.selected.setVisibility(View.VISIBLE);
                if (Image_Activity.selected_hide_image_data.contains(mediaItem)) {
                    imageHolder.selected.setImageDrawable(activity.getDrawable(R.drawable.iv_selected));
                } else {
                    imageHolder.selected.setImageDrawable(activity.getDrawable(R.drawable.iv_unselect_all));
                }
            } else {
                imageHolder.selected.setVisibility(View.GONE);
            }
            // Listeners are set again on each bind because holders are recycled between items. The
            // long-press handler returns true to consume the event, so a long press does not also
            // run the click listener.
            imageHolder.itemView.setOnClickListener(new ActionClickListener(1, this, holder));
            imageHolder.itemView.setOnLongClickListener(v -> { toggleSelection(holder); return true; });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_header, parent, false));
        }
        if (viewType == 2) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_image1, parent, false));
        }
        // getItemViewType only produces 1 or 2, so this null is not reached for items in data.
        return null;
    }

    /**
     * The list passed here holds images only, so the grid ends up with no header rows, whereas
     * setSectionData can bring headers back.
     */
    public void setData(ArrayList<MediaItem> data) {
        MediaAdapter.data.clear();
        MediaAdapter.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setSectionData(ArrayList<Object> data) {
        MediaAdapter.data.clear();
        MediaAdapter.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Image cell made of the thumbnail and the selection overlay drawn over it.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final ImageView selected;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            selected = itemView.findViewById(R.id.selected);
        }
    }

    /**
     * Date header row with a single TextView.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView header;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            header = itemView.findViewById(R.id.header);
        }
    }
}
