/*
 * Computes a scaled bitmap from the dialog's bitmap and blurRadius on a background thread, then
 * shows it in splashView. The dialog's loading state is set on before the work and off after it.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import ui.filter.BitmapScaler;

public final class SplashBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    public final float blurRadius;
    public final ResultDialog dialog;

    public SplashBitmapTask(ResultDialog resultDialog, float radius) {
        this.dialog = resultDialog;
        this.blurRadius = radius;
    }

    @Override // android.os.AsyncTask
    public Bitmap doInBackground(Void[] params) {
        // Runs off the main thread, so it only reads the dialog's bitmap and touches no views.
        return BitmapScaler.scale(this.dialog.bitmap, this.blurRadius);
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Bitmap bitmap) {
        ResultDialog resultDialog = this.dialog;
        // Each UI step is wrapped in its own try, so if clearing the loading state throws, the
        // image is still set.
        try {
            resultDialog.setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resultDialog.splashView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        this.dialog.setLoading(true);
    }
}
