/*
 * Shows the palette's colours, minus its last two, as a RecyclerView of swatches. Each bound row
 * fills its square by parsing the colour string and gets a border when its position equals
 * selectedPosition. Taps go through each holder's click router.
 */
package brush;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.ColorPalette;
import zaltano.photomanager.securegallery.R;

/**
 * A row of colour swatches; the picked one is bordered and reported to the listener.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
    public final Context context;
    public final ColorListener listener;
    public final ArrayList<String> colors;
    /**
     * Starts at 0, so the first swatch is bordered. A new value shows only once rows are rebound.
     */
    public int selectedPosition;

    public ColorAdapter(Context context, ColorListener listener) {
        this.context = context;
        this.listener = listener;
        // The palette needs at least two entries, or subList throws. The copy keeps this list
        // separate from the palette.
        ArrayList<String> palette = ColorPalette.colors();
        // The palette ends with two clear entries, which a swatch list leaves out.
        this.colors = new ArrayList<>(palette.subList(0, palette.size() - 2));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.squareView.setBackgroundColor(Color.parseColor(colors.get(position)));
        holder.itemView.setBackground(context.getDrawable(selectedPosition == position ? R.drawable.border_view : R.drawable.border_transparent_view));
    }
}
