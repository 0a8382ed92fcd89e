/*
 * Blurs the bitmap of an image holder off the main thread and sets it as the puzzle view's
 * background, with the activity's loading state switched on while the blur runs.
 */
package app.editor.async;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

import app.puzzle.adapter.ImageHolder;
import ui.filter.BitmapScaler;

public final class BlurBackgroundTask extends AsyncTask {
    public final PuzzleViewActivity activity;
    public final ImageHolder holder;

    public BlurBackgroundTask(PuzzleViewActivity puzzleViewActivity, ImageHolder imageHolder) {
        this.activity = puzzleViewActivity;
        this.holder = imageHolder;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The holder's drawable must be a BitmapDrawable, or this cast throws in the background
        // thread.
        return BitmapScaler.blur(((BitmapDrawable) this.holder.drawable).getBitmap(), 5.0f);
    }

    @Override
    public final void onPreExecute() {
        this.activity.setLoading(true);
    }

    @Override
    public final void onPostExecute(Object result) {
        this.activity.setLoading(false);
        // Wrapping the result with the activity's resources makes the drawable use the screen's
        // density.
        this.activity.puzzleView.setBackground(new BitmapDrawable(this.activity.getResources(), (Bitmap) result));
    }
}
