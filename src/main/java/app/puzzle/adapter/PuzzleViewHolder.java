/*
 * Row holder for the layout list that looks up the SquarePuzzleView with id puzzle once, so each
 * PuzzleAdapter bind can reuse it.
 */
package app.puzzle.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zaltano.DemoCollage.photoeditor.features.puzzle.SquarePuzzleView;
import zaltano.photomanager.securegallery.R;

public final class PuzzleViewHolder extends RecyclerView.ViewHolder {
    public final SquarePuzzleView puzzleView;

    public PuzzleViewHolder(View view) {
        super(view);
        this.puzzleView = (SquarePuzzleView) view.findViewById(R.id.puzzle);
    }
}
