/*
 * Lists puzzle layouts as small previews, each drawn in a SquarePuzzleView and filled with the
 * shared bitmaps. Binding highlights the row at selectedIndex and attaches an ItemCheckListener in
 * mode 0. A click through that listener applies the layout to the activity's editor, updates
 * selectedIndex and rebinds every row.
 */
package app.puzzle.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import layout.PuzzleLayout;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.DemoCollage.photoeditor.features.puzzle.SquarePuzzleView;
import zaltano.photomanager.securegallery.R;

public final class PuzzleAdapter extends RecyclerView.Adapter {
    /**
     * While this is null, a click only moves the selection and the editor's layout is left
     * unchanged.
     */
    public PuzzleViewActivity activity;
    public ArrayList bitmaps;
    public ArrayList layouts;
    public int selectedIndex;

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        // A null layouts list counts as empty.
        ArrayList arrayList = this.layouts;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PuzzleViewHolder puzzleViewHolder = (PuzzleViewHolder) holder;
        PuzzleLayout puzzleLayout = (PuzzleLayout) this.layouts.get(i);
        puzzleViewHolder.puzzleView.setNeedDrawLine(true);
        SquarePuzzleView squarePuzzleView = puzzleViewHolder.puzzleView;
        squarePuzzleView.setNeedDrawOuterLine(true);
        squarePuzzleView.setTouchEnable(false);
        squarePuzzleView.setLineSize(6);
        squarePuzzleView.setLineColor(puzzleViewHolder.itemView.getContext().getColor(R.color.textColor));
        squarePuzzleView.setPuzzleLayout(puzzleLayout);
        // The text-colored line set above is overridden for the selected row; other rows get
        // background color 0, which is transparent.
        if (this.selectedIndex == i) {
            squarePuzzleView.setLineColor(puzzleViewHolder.itemView.getContext().getColor(R.color.selected_item));
        } else {
            squarePuzzleView.setBackgroundColor(0);
        }
        puzzleViewHolder.itemView.setOnClickListener(new ItemCheckListener(this, puzzleLayout, i, 0));
        ArrayList arrayList = this.bitmaps;
        if (arrayList != null) {
            int size = arrayList.size();
            int i2 = 0;
            // Fewer bitmaps than areas: reuse them in a cycle
            if (size > 0 && puzzleLayout.getAreaCount() > size) {
                // Example: 2 bitmaps and 5 areas add indices 0, 1, 0, 1, 0; this branch returns
                // without reaching the postInvalidate below.
                while (i2 < puzzleLayout.getAreaCount()) {
                    squarePuzzleView.addPiece((Bitmap) this.bitmaps.get(i2 % size));
                    i2++;
                }
                return;
            }
            // With at least as many bitmaps as areas, each is added once; an empty list adds
            // nothing, and a null list skips pieces entirely.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                squarePuzzleView.addPiece((Bitmap) it.next());
            }
            squarePuzzleView.postInvalidate();
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PuzzleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_puzzle, viewGroup, false));
    }
}
