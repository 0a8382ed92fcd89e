/*
 * RecyclerView adapter that shows frame images from a list of string sources. It loads each one
 * with Glide into a FrameViewHolder row and attaches a position-based click listener that refers
 * back to this adapter.
 */
package gallery.frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.adapters.PositionClickListener;

public final class FrameAdapter extends RecyclerView.Adapter {

    public final FragmentActivity activity;
    public final AppCompatActivity appActivity;
    public final ArrayList frames;

    public FrameAdapter(FragmentActivity activity, FrameCallback frameCallback, ArrayList arrayList) {
        this.activity = activity;
        // The FrameCallback argument must also be an AppCompatActivity; otherwise this cast throws
        // ClassCastException.
        appActivity = (AppCompatActivity) frameCallback;
        frames = arrayList;
    }

    @Override
    public final int getItemCount() {
        return frames.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_offline_frames, viewGroup, false);
        return new FrameViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        FrameViewHolder frameHolder = (FrameViewHolder) holder;
        ((RequestBuilder) Glide.with(activity).load(((String) frames.get(i))).skipMemoryCache(true)).into(frameHolder.image);
        // Captures the bind-time position i. An insert or removal that is not followed by a rebind
        // leaves the listener holding the old index.
        frameHolder.itemView.setOnClickListener(new PositionClickListener(i, 5, this));
    }
}
