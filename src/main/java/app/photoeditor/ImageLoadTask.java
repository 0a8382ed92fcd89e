/*
 * AsyncTask that produces an edited bitmap for one of two hosts chosen by constructor: mode 0
 * serves BeautyDialogFragment and mode 1 serves EditImageActivity. For the fragment it blocks
 * touches and shows the loading view, waits in the background for the editor view to hand over its
 * bitmap, then shows it, takes the GL result as the next starting photo and, when applyFilter is
 * set, passes the bitmap to the activity and closes the dialog. For the activity it pairs the
 * current bitmap with a greyscale or a scaled copy and shows both in a ResultDialog.
 */
package app.photoeditor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;

import app.render.FilterSession;
import app.gallery.ResultDialog;
import ui.filter.BitmapScaler;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;

public final class ImageLoadTask extends AsyncTask<Void, Void, Object> {
    /**
     * Object because it is the fragment in mode 0 and the activity in mode 1; each callback casts
     * it by mode.
     */
    public final Object host;
    public final int mode;
    /**
     * In mode 0 decides whether the result goes to the activity and the dialog closes; in mode 1
     * picks the greyscale copy over the scaled one.
     */
    public boolean applyFilter;

    /**
     * applyFilter keeps its default false, so the result stays in the dialog.
     */
    public ImageLoadTask(BeautyDialogFragment fragment) {
        this.mode = 0;
        this.host = fragment;
    }

    // The int argument only selects this overload, which turns the filter on.
    public ImageLoadTask(BeautyDialogFragment fragment, int i) {
        this.mode = 0;
        this.host = fragment;
        this.applyFilter = true;
    }

    public ImageLoadTask(EditImageActivity activity, boolean applyFilter) {
        this.mode = 1;
        this.host = activity;
        this.applyFilter = applyFilter;
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                var fragment = (BeautyDialogFragment) host;
                // Touches are blocked while the task runs; onPostExecute clears the same flag.
                fragment.requireDialog().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fragment.loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                ((EditImageActivity) host).setLoadingVisible(true);
                break;
        }
    }

    @Override
    public final Object doInBackground(Void... voids) {
        switch (mode) {
            case 0:
                // One-element array used as a box shared with BitmapHolder, which fills slot 0
                // from its callback.
                var bitmapHolder = new Bitmap[1];
                var fragment = (BeautyDialogFragment) host;
                fragment.photoEditorView.requestBitmap(new BitmapHolder(bitmapHolder, 0));
                // wait until the callback has delivered the bitmap
                while (bitmapHolder[0] == null) {
                    try {
                        // Polls every 100 ms; an interrupt is only printed and the wait goes on,
                        // and if slot 0 stays null the loop does not end.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return bitmapHolder[0];
            default:
                var activity = (EditImageActivity) host;
                // Index 0 of the result is always this unmodified bitmap; the branch below
                // supplies index 1.
                var bitmap = activity.photoEditor.getCurrentBitmap();
                var result = new ArrayList<Bitmap>();
                result.add(bitmap);
                if (applyFilter) {
                    var session = FilterSession.getInstance();
                    // begin and end are paired by the outer finally, so end runs even if the
                    // handler throws.
                    session.begin();

                    Bitmap filteredBitmap;
                    try {
                        var handler = new CGEImageHandler();
                        try {
                            handler.initWithBitmap(bitmap);
                            // A saturation of 0 removes all colour, giving a greyscale copy.
                            handler.setFilterWithConfig("@adjust saturation 0");
                            handler.processFilters();

                            filteredBitmap = handler.getResultBitmap();
                        } finally {
                            // Frees the native handler before the session ends, even when
                            // processing fails.
                            handler.release();
                        }
                    } finally {
                        session.end();
                    }
                    result.add(filteredBitmap);
                } else {
                    // Without the filter the second entry is BitmapScaler's result for factor 3.0.
                    result.add(BitmapScaler.scale(bitmap, 3.0F));
                }

                return result;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                var fragment = (BeautyDialogFragment) host;
                var bitmap = (Bitmap) result;
                fragment.photoEditorView.setImageSource(bitmap);
                fragment.loadingView.setVisibility(View.GONE);
                // requireDialog throws if the fragment no longer has a dialog; the catch lets the
                // remaining steps run in that case.
                try {
                    var dialog = fragment.requireDialog();
                    var window = dialog.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception ignored) {
                }

                var glSurfaceView = fragment.glSurfaceView;
                // The reshaped photo is now the one shown: its result becomes the photo the next
                // reshape starts from, on a fresh deform mesh.
                glSurfaceView.getResultBitmap(shown -> {
                    fragment.originalBitmap = shown;
                    new DeformLayoutTask(fragment, 1).run();
                });

                if (applyFilter) {
                    // Requires editActivity to be an EditImageActivity; editMode is set to 1
                    // before the dialog is dismissed.
                    var activity = (EditImageActivity) fragment.editActivity;
                    activity.photoEditor.setImageSource(bitmap);
                    activity.editMode = 1;
                    fragment.dismiss();
                }
                break;
            default:
                // The list built in doInBackground: index 0 the original, index 1 the greyscale or
                // scaled copy.
                var list = (List<Bitmap>) result;
                var activity = (EditImageActivity) host;
                // A dialog cannot be shown through a finishing or destroyed activity's fragment
                // manager, so the result is dropped and the loading indicator is left as it is.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // do nothing
                } else {
                    if (applyFilter) {
                        // With applyFilter true the dialog gets the original and its greyscale
                        // copy; the else branch gives it the original and the scaled copy instead.
                        var origin = list.get(0);
                        var filtered = list.get(1);
                        var dialog = new ResultDialog();
                        // Exactly one of scaledBitmap and filteredBitmap is set, matching
                        // isSplash.
                        dialog.scaledBitmap = null;
                        dialog.bitmap = origin;
                        dialog.filteredBitmap = filtered;
                        dialog.activity = activity;
                        dialog.isSplash = true;
                        dialog.show(activity.getSupportFragmentManager(), "SplashDialog");
                    } else {
                        var origin = list.get(0);
                        var scaled = list.get(1);
                        var dialog = new ResultDialog();
                        dialog.scaledBitmap = scaled;
                        dialog.bitmap = origin;
                        dialog.filteredBitmap = null;
                        dialog.activity = activity;
                        dialog.isSplash = false;
                        dialog.show(activity.getSupportFragmentManager(), "SplashDialog");
                    }
                    activity.setLoadingVisible(false);
                }
                break;
        }
    }
}
