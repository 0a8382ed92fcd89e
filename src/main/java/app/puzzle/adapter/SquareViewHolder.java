/*
 * Holds one swatch row and handles its clicks. A click records the row as the adapter's selection,
 * applies the swatch to the host activity's puzzle view, and rebinds the list so the border
 * follows the selection. A solid color sets background mode 0, a resource id mode 1, and a
 * drawable mode 2, with a BlurBackgroundTask run on the activity and the clicked ImageHolder.
 */
package app.puzzle.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.photomanager.securegallery.R;

import app.editor.async.BlurBackgroundTask;

public final class SquareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SquareAdapter adapter;
    public final ImageView imageView;
    public final View squareView;
    public final ConstraintLayout wrapSquareView;

    public SquareViewHolder(SquareAdapter squareAdapter, View view) {
        super(view);
        this.adapter = squareAdapter;
        this.squareView = view.findViewById(R.id.squareView);
        this.wrapSquareView = (ConstraintLayout) view.findViewById(R.id.wrapSquareView);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.imgView);
        this.imageView = imageView2;
        // Hidden by default; only the drawable branch of SquareAdapter.onBindViewHolder makes it
        // visible.
        imageView2.setVisibility(View.GONE);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This is RecyclerView.NO_POSITION (-1) while the adapter has a change not yet laid out,
        // and items.get then throws.
        int adapterPosition = getAdapterPosition();
        SquareAdapter squareAdapter = this.adapter;
        squareAdapter.selectedPosition = adapterPosition;
        ImageHolder imageHolder = (ImageHolder) squareAdapter.items.get(adapterPosition);
        // A SquareAdapter built with a PuzzleHost that is not a PuzzleViewActivity throws
        // ClassCastException here; a null host passes the cast and getClass then throws
        // NullPointerException.
        PuzzleViewActivity puzzleViewActivity = (PuzzleViewActivity) squareAdapter.host;
        puzzleViewActivity.getClass();
        if (imageHolder.isColor) {
            puzzleViewActivity.puzzleView.setBackgroundColor(imageHolder.color);
            puzzleViewActivity.puzzleView.setBackgroundResourceMode(0);
        } else {
            Drawable drawable = imageHolder.drawable;
            if (drawable != null) {
                puzzleViewActivity.puzzleView.setBackgroundResourceMode(2);
                new BlurBackgroundTask(puzzleViewActivity, imageHolder).execute(new Void[0]);
            } else {
                puzzleViewActivity.puzzleView.setBackgroundResource(imageHolder.color);
                puzzleViewActivity.puzzleView.setBackgroundResourceMode(1);
            }
        }
        squareAdapter.notifyDataSetChanged();
    }
}
