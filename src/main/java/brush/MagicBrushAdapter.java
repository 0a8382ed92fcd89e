/*
 * Lists the four magic brushes by icon. loadBrushes builds the list once and keeps it in a static
 * field, so every adapter and every other caller share the same MagicBrush objects and bitmaps.
 * Binding shows the icon and borders the row at selectedPosition.
 */
package brush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.photomanager.securegallery.R;

/**
 * The magic brushes offered by the brush tool; the picked one is bordered.
 */
public final class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushViewHolder> {
    /** The brushes, loaded once and shared by every list. */
    public static ArrayList<MagicBrush> brushes;

    public final Context context;
    public final EditImageActivity editor;
    /**
     * Starts at 0, so the first brush is bordered.
     */
    public int selectedPosition;

    public MagicBrushAdapter(Context context, EditImageActivity editor) {
        this.context = context;
        this.editor = editor;
        // Must run before getItemCount, which reads the static list directly.
        loadBrushes(context);
    }

    public static ArrayList<MagicBrush> loadBrushes(Context context) {
        // Only the first call's context renders the bitmaps. Later calls return the cached list
        // and ignore their context.
        if (brushes == null) {
            brushes = new ArrayList<>();
            // The first and third brushes alternate two stamps, while the second and fourth use
            // one. Each brush's icon is also its first stamp.
            brushes.add(new MagicBrush(context, R.drawable.magic_brush_1, R.drawable.magic_brush_1, R.drawable.magic_brush_2));
            brushes.add(new MagicBrush(context, R.drawable.magic_brush_2, R.drawable.magic_brush_2));
            brushes.add(new MagicBrush(context, R.drawable.magic_brush_3, R.drawable.magic_brush_3, R.drawable.magic_brush_4));
            brushes.add(new MagicBrush(context, R.drawable.magic_brush_4, R.drawable.magic_brush_4));
        }
        return brushes;
    }

    @Override
    public int getItemCount() {
        return brushes.size();
    }

    @Override
    public MagicBrushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MagicBrushViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_view, parent, false));
    }

    @Override
    public void onBindViewHolder(MagicBrushViewHolder holder, int position) {
        holder.imageView.setImageResource(brushes.get(position).iconRes);
        // Made visible on every bind because the row uses item_square_view, the same layout as the
        // colour list.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.itemView.setBackground(context.getDrawable(selectedPosition == position ? R.drawable.border_view : R.drawable.border_transparent_view));
    }
}
