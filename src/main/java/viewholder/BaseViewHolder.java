package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list row holders.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * itemView must not be null; the RecyclerView.ViewHolder constructor throws
     * IllegalArgumentException for null.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
