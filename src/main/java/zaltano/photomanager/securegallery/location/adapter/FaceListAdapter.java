/*
 * Shows up to ten named image groups in a RecyclerView, each as a thumbnail of its first image
 * with its key as the name and its image count. The adapter holds a map from group key to media
 * list plus an ordered key list, and position i shows key i. setData swaps both and redraws every
 * row. A tap fills the shared GalleryState.media_datas with that group's images and then starts
 * Image_Activity, so the viewer reads its images from that shared list.
 */
package zaltano.photomanager.securegallery.location.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.location.activity.Image_Activity;
import zaltano.photomanager.securegallery.location.activity.LocationActivity;
import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.MediaItem;

public class FaceListAdapter extends RecyclerView.Adapter<FaceListAdapter.FaceViewHolder> {


    final Activity activity;
    final int type;
    final LayoutInflater inflater;
    View view;

    Context context;

    /**
     * deviceheight and devicewidth hold the same value, a third of the screen width after the
     * margin is taken off; for example, 1080 px wide with a 42 px margin gives (1080 - 42) / 3 =
     * 346.
     */
    final int margin, deviceheight, devicewidth;
    HashMap<String, ArrayList<MediaItem>> facelist_datas;

    /**
     * Ordered group keys: their order fixes which group each position shows, and each key is
     * expected to have an entry in facelist_datas.
     */
    ArrayList<String> key;


    public FaceListAdapter(Activity activity, int type, HashMap<String, ArrayList<MediaItem>> facelist_datas, ArrayList<String> key) {
        this.activity = activity;
        this.context = activity;
        this.type = type;
        inflater = LayoutInflater.from(activity);
        this.margin = activity.getResources().getDimensionPixelSize(R.dimen._16sdp);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.deviceheight = (metrics.widthPixels - margin) / 3;
        this.devicewidth = (metrics.widthPixels - margin) / 3;

        this.facelist_datas = facelist_datas;
        this.key = key;

    }

    // Entry point for PositionClickListener
    public static void dispatchItemClick(FaceListAdapter adapter, int pos, View view) {
        adapter.openImage(pos, view);
    }

    private void openImage(int pos, View view) {

        GalleryApp.Ads_Counter++;
        // The shared list is cleared and then filled with this group's images only.
        // requireNonNull throws if the key has no entry in the map.
        GalleryState.media_datas.clear();
        GalleryState.media_datas.addAll(Objects.requireNonNull(facelist_datas.get(key.get(pos))));
        Intent intent = new Intent(activity, Image_Activity.class);
        // Only type and pos travel in the intent; the images reach Image_Activity through
        // GalleryState.media_datas, so the list must be filled before this start call.
        intent.putExtra("type", type);
        intent.putExtra("pos", pos);
        activity.startActivity(intent);
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public FaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_image, parent, false);
        return new FaceViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Toggles the shared empty view and shows at most ten entries
    @Override
    public int getItemCount() {
        // The empty view follows the full key list, not the capped count, and this runs on every
        // count query, so the static LocationActivity.empty_view must already be set.
        if (key.isEmpty()) {
            LocationActivity.empty_view.setVisibility(View.VISIBLE);
        } else {
            LocationActivity.empty_view.setVisibility(View.GONE);
        }
        // With 14 keys only rows 0 to 9 are created; keys past ten stay in the list but are never
        // bound.
        return Math.min(key.size(), 10);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(HashMap<String, ArrayList<MediaItem>> facelist_datas, ArrayList<String> key) {
        this.facelist_datas = facelist_datas;
        this.key = key;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FaceViewHolder holder, int position) {

        // The group's first media item is the thumbnail, so each group's list must be non-empty,
        // and requireNonNull throws if the key has no map entry.
        Glide.with(activity).load(Objects.requireNonNull(facelist_datas.get(key.get(holder.getAdapterPosition()))).get(0).getPath()).centerCrop().into(holder.image);
        // setPadding takes raw pixels, so this is 16 px on each side whatever the screen density.
        holder.itemView.setPadding(16, 0, 16, 0);
        holder.name_lay.setVisibility(View.VISIBLE);
        holder.things_lay.setVisibility(View.GONE);
        holder.name.setText(key.get(holder.getAdapterPosition()));
        holder.count.setText(String.valueOf(Objects.requireNonNull(facelist_datas.get(key.get(holder.getAdapterPosition()))).size()));
        // The listener captures the position passed at bind time, not getAdapterPosition(), so it
        // opens the group that held that position when the row was last bound.
        holder.itemView.setOnClickListener(v -> openImage(position, v));

    }

    public static class FaceViewHolder extends RecyclerView.ViewHolder {
        final ShapeableImageView image;
        final TextView name, thing_name, count, count_things;
        final LinearLayout name_lay, things_lay;
        final RelativeLayout root_lay;

        public FaceViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            thing_name = view.findViewById(R.id.thing_name);
            count = view.findViewById(R.id.count);
            count_things = view.findViewById(R.id.count_things);
            name_lay = view.findViewById(R.id.name_lay);
            things_lay = view.findViewById(R.id.things_lay);
            root_lay = view.findViewById(R.id.root_lay);
        }
    }
}
