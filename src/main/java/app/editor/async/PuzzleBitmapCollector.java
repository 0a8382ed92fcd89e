package app.editor.async;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Iterator;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView;

/**
 * Collects decoded bitmaps one at a time and fills the puzzle view once exactly targetCount have
 * arrived; a count above or below that never triggers the fill.
 */
public final class PuzzleBitmapCollector implements Target {
    public final PuzzleViewActivity activity;
    public final ArrayList bitmaps;
    public final int targetCount;

    public PuzzleBitmapCollector(PuzzleViewActivity activity, ArrayList bitmaps, int targetCount) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.targetCount = targetCount;
    }

    public final void addBitmap(Bitmap bitmap) {
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        // Tall images are scaled down so their height does not exceed their width
        float max = Math.max(1.0f, height / width);
        if (max > 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / max), (int) (height / max), false);
        }
        this.bitmaps.add(bitmap);
        if (this.bitmaps.size() == this.targetCount) {
            // Compares the activity's selected image count, not the collected list, against the
            // layout's area count.
            if (this.activity.selectedImages.size() < this.activity.puzzleLayout.getAreaCount()) {
                // Fewer images than areas: fill the areas by cycling through the images
                for (int i = 0; i < this.activity.puzzleLayout.getAreaCount(); i++) {
                    try {
                        // Areas reuse the collected bitmap objects in turn; a failing addPiece only
                        // shows a toast and the loop goes on to the next area.
                        this.activity.puzzleView.addPiece((Bitmap) this.bitmaps.get(i % this.bitmaps.size()));
                    } catch (Exception e) {
                        Toast.makeText(this.activity, "An error occurred while loading image", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                PuzzleView puzzleView = this.activity.puzzleView;
                Iterator it = this.bitmaps.iterator();
                while (it.hasNext()) {
                    puzzleView.addPiece((Bitmap) it.next());
                }
                // Redraw is requested from this branch only; the branch that repeats the first
                // image does not call postInvalidate.
                puzzleView.postInvalidate();
            }
        }
        // Runs on every call, not only when the target is reached, so this collector leaves the
        // pending list after its first bitmap.
        this.activity.pendingLoaders.remove(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        addBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A photo that cannot be loaded leaves its collector waiting no longer.
        this.activity.pendingLoaders.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
