/*
 * Runs one of four image jobs for the puzzle editor on a background thread, chosen by the taskType
 * given at construction. Type 0 applies a named filter to every piece, 1 builds filter thumbnails
 * from the first piece, 2 builds thumbnails for the piece being handled, and any other value
 * merges two bitmaps and saves the result. onPreExecute turns the activity's loading state on for
 * every type. doInBackground does the heavy work, and onPostExecute applies its result on the UI
 * thread and turns loading off. Types 0 to 2 read the activity's puzzle view, so its pieces must
 * exist before execute.
 */
package app.editor.async;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.dialogs.ScanCompletedListener;
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.DemoCollage.photoeditor.activities.SaveAndShareActivity;
import zaltano.photomanager.securegallery.util.BitmapUtils;

import app.puzzle.PuzzlePiece;
import ui.filter.BitmapScaler;
import ui.filter.FilterDialogFragment;
import ui.filter.PuzzleAdapter;

public final class PuzzleTask extends AsyncTask {
    public static final int TASK_LOAD = 0;
    public final int taskType;
    public final PuzzleViewActivity activity;

    public PuzzleTask(PuzzleViewActivity puzzleViewActivity, int taskType) {
        this.taskType = taskType;
        this.activity = puzzleViewActivity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0:
                // Parameters must be Strings, and only the first, the filter name, is used.
                String[] args = (String[]) params;
                ArrayList filtered = new ArrayList();
                Iterator it = this.activity.pieceDrawables.iterator();
                while (it.hasNext()) {
                    // Each piece drawable must be a BitmapDrawable. The filtered bitmaps keep the
                    // order of pieceDrawables, and onPostExecute relies on that order to match
                    // them to pieces by index.
                    filtered.add(BitmapScaler.applyFilter(((BitmapDrawable) ((Drawable) it.next())).getBitmap(), args[0]));
                }
                return filtered;
            case 1:
                this.activity.filterThumbnails.clear();
                // Type 1 fills the activity's filterThumbnails list here and returns null, because
                // onPostExecute reads the list itself. The source is a centred 100 by 100
                // thumbnail of the first piece, so at least one piece is required.
                this.activity.filterThumbnails.addAll(BitmapScaler.getBitmaps(ThumbnailUtils.extractThumbnail(((BitmapDrawable) ((PuzzlePiece) this.activity.puzzleView.getPuzzlePieces().get(0)).drawable).getBitmap(), 100, 100)));
                return null;
            case 2:
                // Builds the same kind of thumbnail set from the piece being handled. A null
                // handling piece throws here, before onPostExecute can run.
                return BitmapScaler.getBitmaps(ThumbnailUtils.extractThumbnail(((BitmapDrawable) this.activity.puzzleView.getHandlingPiece().drawable).getBitmap(), 100, 100));
            default:
                // Draws the overlay on top of the base bitmap and saves the result
                String savedPath = null;
                Bitmap bitmap = ((Bitmap[]) params)[0];
                Bitmap overlay = ((Bitmap[]) params)[1];
                // The output takes the base bitmap's size, and the overlay is stretched to the
                // same rectangle. For example, a 1000 by 800 base with a 500 by 400 overlay draws
                // the overlay at twice its size.
                Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(bitmap, null, new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), null);
                canvas.drawBitmap(overlay, null, new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), null);
                // Both inputs are recycled once they are drawn, so callers must not use them after
                // execute.
                bitmap.recycle();
                overlay.recycle();
                File savedFile = BitmapUtils.saveBitmapAsFile(result);
                if (savedFile != null) {
                    try {
                        // Once a file exists, the merged bitmap is recycled on every path: after
                        // the scan request, on an Exception, or before any other Throwable is
                        // rethrown. The path is returned only when scanFile does not throw;
                        // otherwise null is returned.
                        MediaScannerConnection.scanFile(this.activity.getApplicationContext(), new String[]{savedFile.getAbsolutePath()}, null, new ScanCompletedListener(2));
                        result.recycle();
                        savedPath = savedFile.getAbsolutePath();
                    } catch (Exception e) {
                        result.recycle();
                    } catch (Throwable th) {
                        result.recycle();
                        throw th;
                    }
                }
                return savedPath;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.taskType) {
            case 0:
                List list = (List) result;
                int i = 0;
                // Element i of the filtered list replaces the drawable of piece i, so the view
                // must hold at least as many pieces as pieceDrawables had.
                while (i < list.size()) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), (Bitmap) list.get(i));
                    bitmapDrawable.setAntiAlias(true);
                    bitmapDrawable.setFilterBitmap(true);
                    ((PuzzlePiece) this.activity.puzzleView.getPuzzlePieces().get(i)).setDrawable(bitmapDrawable);
                    i++;
                }
                this.activity.puzzleView.invalidate();
                this.activity.setLoading(false);
                return;
            case 1:
                // The adapter receives the thumbnails collected in doInBackground together with
                // the filter names from BitmapScaler.FILTERS.
                this.activity.filterRecyclerView.setAdapter(new PuzzleAdapter(this.activity.filterThumbnails, this.activity, this.activity.getApplicationContext(), Arrays.asList(BitmapScaler.FILTERS)));
                // Swaps the tools panel for the filter panel, then unlocks the puzzle view and
                // disables touch on it.
                this.activity.slideDown(this.activity.toolsLayout);
                this.activity.slideUp(this.activity.filterLayout);
                this.activity.setLoading(false);
                this.activity.puzzleView.setLocked(false);
                this.activity.puzzleView.setTouchEnable(false);
                return;
            case 2:
                List thumbnails = (List) result;
                this.activity.setLoading(false);
                // The handling piece may have changed since doInBackground ran. If no piece is
                // handled now, the thumbnails are dropped and no dialog is shown.
                if (this.activity.puzzleView.getHandlingPiece() != null) {
                    Bitmap bitmap = ((BitmapDrawable) this.activity.puzzleView.getHandlingPiece().drawable).getBitmap();
                    FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
                    filterDialogFragment.bitmap = bitmap;
                    filterDialogFragment.listener = this.activity;
                    filterDialogFragment.thumbnails = thumbnails;
                    filterDialogFragment.show(this.activity.getSupportFragmentManager(), "FilterDialogFragment");
                    return;
                }
                return;
            default:
                // The path is null when saving failed and is passed on unchanged to the share
                // screen.
                String path = (String) result;
                this.activity.setLoading(false);
                Intent intent = new Intent(this.activity, SaveAndShareActivity.class);
                intent.putExtra("path", path);
                intent.setFlags(65536);
                this.activity.startActivity(intent);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.taskType) {
            case 0:
                this.activity.setLoading(true);
                return;
            case 1:
                this.activity.setLoading(true);
                return;
            case 2:
                this.activity.setLoading(true);
                return;
            default:
                this.activity.setLoading(true);
                return;
        }
    }
}
