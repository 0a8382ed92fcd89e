/*
 * Lists nine fixed width:height pairs as AspectRatio rows and marks the row at selectedPosition
 * with a bottom border. A click stores the clicked row's position, passes that ratio to the
 * listener if one is set, then rebinds every row so the border moves. selectedPosition starts at
 * 0, so the first pair is marked before any tap.
 */
package app.ratio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.aspect.AspectRatio;
import zaltano.photomanager.securegallery.R;

/**
 * A row of fixed ratios (1:1 first); a tap selects one and tells the listener.
 */
public final class FixedRatioAdapter extends RecyclerView.Adapter<FixedRatioAdapter.RatioHolder> {
    public final List<AspectRatio> ratios = new ArrayList<>();
    public RatioListener listener;
    public int selectedPosition;

    public FixedRatioAdapter(int mode) {
        // Each pair is {width, height} in display order; index 0 is the 1:1 pair that the initial
        // selectedPosition of 0 marks.
        int[][] values = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {16, 9}, {4, 3}, {3, 2}, {5, 4}};
        for (int[] v : values) ratios.add(new AspectRatio(v[0], v[1]));
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        holder.label.setText(ratios.get(position).toString());
        // Resource 0 clears the background, so a recycled row that last showed the selection loses
        // its border.
        holder.label.setBackgroundResource(position == selectedPosition ? R.drawable.border_bottom : 0);
    }

    public final class RatioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;

        RatioHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtRatio);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no bound position,
            // and such clicks are dropped.
            if (position < 0) return;
            selectedPosition = position;
            if (listener != null) listener.applyRatio(ratios.get(position));
            // A full refresh rebinds both the previously and the newly selected rows, so each
            // border moves in one pass.
            notifyDataSetChanged();
        }
    }
}
