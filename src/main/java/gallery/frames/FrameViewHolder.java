/*
 * Holds one frame row for FrameAdapter, caching its img ImageView so onBindViewHolder can load
 * into it without looking it up each time.
 */
package gallery.frames;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import zaltano.photomanager.securegallery.R;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public FrameViewHolder(View view){
        super(view);
        image = view.findViewById(R.id.img);
    }
}
