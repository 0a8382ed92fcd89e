/*
 * Runs one of several image or download jobs off the UI thread and applies the result to the
 * screen that owns it. onPreExecute shows the owner's progress indicator or download panel,
 * doInBackground produces a Bitmap or a zip path, and onPostExecute hides progress and passes the
 * result on. That can mean handing it to the EditImageActivity's photo editor, showing it in a
 * preview, calling a crop callback, or unzipping stickers and loading them. Every callback
 * switches on the mode fixed at construction, so owner's type must match it. The sticker path
 * shares bigThumbUrl and smallThumbUrl on StickerFragment between doInBackground and
 * onPostExecute.
 */
package ui.insta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;



import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;



import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.features.mosaic.MosaicView;

import stickermodel.StickerItem;

import crop.CropDialogFragment;
import ui.filter.BitmapScaler;
import ui.filter.FilterDialogFragment;
import ui.mosaic.MosaicFragment;
import sticker.StickerFragment;
import ui.stroke.StrokePath;


/** Background task whose work is chosen by {@link #mode}. */
public final class MultiModeTask extends AsyncTask {

  /**
   * 0 preview export, 1 mosaic, 4 filter, 5 crop, anything else sticker download. onPreExecute
   * and onProgressUpdate treat the download as mode 6. owner must be of the type each mode casts
   * it to.
   */
  public final int mode;
  public final Object owner;

  public MultiModeTask(Object owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    switch (this.mode) {
      case 0:
        Bitmap[] bitmaps = (Bitmap[]) params;
        Bitmap converted = BitmapScaler.scale(bitmaps[0]);
        bitmaps[0].recycle();
        bitmaps[0] = null;
        return converted;
      case 1:
        Void[] mosaicArgs = (Void[]) params;
        MosaicFragment mosaicFragment = (MosaicFragment) owner;
        MosaicView mosaicView = mosaicFragment.mosaicView;
        Bitmap photo = mosaicFragment.photo;
        Bitmap blurredPhoto = mosaicFragment.blurredPhoto;
        // A recycled bitmap is only logged here; the drawing below still runs with it.
        if (photo.isRecycled() || blurredPhoto.isRecycled()) {
          Log.e("TAG", "isRecycled: One of the bitmaps has been recycled");
        }
        int width = mosaicView.getWidth();
        int height = mosaicView.getHeight();
        // The stroke layer is sized to the view, so the photo is stretched to view size and the
        // paths are drawn in view coordinates.
        Bitmap strokes = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(strokes);
        canvas.drawBitmap(photo, null, new RectF(0.0f, 0.0f, width, height), null);
        for (StrokePath strokePath : (Stack<StrokePath>) mosaicView.paths) {
          canvas.drawPath(strokePath.path, strokePath.paint);
        }
        // The result keeps the photo's own pixel size: the blurred image is the base and the
        // stroke layer is scaled over it, so a 540x960 view on a 1080x1920 photo has its strokes
        // scaled up two times.
        Bitmap result =
            Bitmap.createBitmap(
                photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawBitmap(
            blurredPhoto,
            null,
            new RectF(0.0f, 0.0f, photo.getWidth(), photo.getHeight()),
            null);
        resultCanvas.drawBitmap(
            strokes,
            null,
            new RectF(0.0f, 0.0f, photo.getWidth(), photo.getHeight()),
            null);
        return result;
      case 4:
        // The filter name is the first string passed to execute.
        String filterName = ((String[]) params)[0];
        FilterDialogFragment filterDialogFragment =
            (FilterDialogFragment) this.owner;
        return BitmapScaler.applyFilter(filterDialogFragment.bitmap, filterName);
      case 5:
        Void[] cropArgs = (Void[]) params;
        return ((CropDialogFragment) this.owner).cropView.getCroppedBitmap();
      default:
        Object[] downloadArgs = params;
        StickerFragment stickerFragment =
            (StickerFragment) this.owner;
        try {
          // Each use takes the first sticker returned for categoryName, querying again every time;
          // an empty list throws inside the try and so returns null.
          URL url =
              new URL(
                  ((StickerItem)
                          stickerFragment.dbHelper.getStickers(stickerFragment.categoryName).get(0))
                      .url);
          URLConnection connection =
              url.openConnection();
          connection.connect();
          int contentLength = connection.getContentLength();
          BufferedInputStream inputStream =
              new BufferedInputStream(url.openStream(), 8192);
          String stickerDir =
              stickerFragment.requireActivity().getFilesDir().getAbsolutePath()
                  + "/Sticker Module/";
          File dir = new File(stickerDir);
          if (!dir.exists()) {
            dir.mkdirs();
          }
          // The zip is saved as the sticker's name plus .zip inside a Sticker Module folder under
          // the app's files directory.
          File zipFile =
              new File(
                  dir,
                  ((StickerItem)
                          stickerFragment.dbHelper.getStickers(stickerFragment.categoryName).get(0))
                      .name
                      + ".zip");
          // bigThumbUrl holds the zip path and smallThumbUrl the extraction folder; onPostExecute
          // reads both fields, so they must be set before this method returns.
          stickerFragment.bigThumbUrl =
              stickerFragment.requireActivity().getFilesDir().getAbsolutePath()
                  + "/Sticker Module/"
                  + ((StickerItem)
                          stickerFragment.dbHelper.getStickers(stickerFragment.categoryName).get(0))
                      .name
                  + ".zip";
          stickerFragment.smallThumbUrl =
              stickerFragment.requireActivity().getFilesDir().getAbsolutePath()
                  + "/Sticker Module/"
                  + ((StickerItem)
                          stickerFragment.dbHelper.getStickers(stickerFragment.categoryName).get(0))
                      .name
                  + "/";
          FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
          byte[] buffer = new byte[1024];
          long total = 0;
          while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
              break;
            }
            total += read;
            fileOutputStream.write(buffer, 0, read);
            // The percentage is computed in long before the int cast, so large sizes do not
            // overflow: 51200 of 204800 bytes gives 25.
            publishProgress(new Integer[] {(int) ((100 * total) / contentLength)});
          }
          fileOutputStream.flush();
          fileOutputStream.close();
          inputStream.close();
          // A non-null return is the signal for onPostExecute to unzip.
          return stickerFragment.bigThumbUrl;
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure returns null; onPostExecute then skips unzipping.
          return null;
        }
    }
  }

  @Override
  public final void onPostExecute(Object obj) {
    int mode = this.mode;
    switch (mode) {
      case 0:
        Bitmap bitmap = (Bitmap) obj;
        InstaPreviewFragment fragment = (InstaPreviewFragment) owner;
        fragment.setProgressVisible(false);
        // imageAdapter must be the EditImageActivity; mode 0 also calls scheduleRefresh after
        // setting editMode, while mode 1 does not.
        EditImageActivity activity = (EditImageActivity) fragment.imageAdapter;
        activity.photoEditor.setImageSource(bitmap);
        activity.editMode = 1;
        activity.scheduleRefresh();
        fragment.dismiss();
        return;
      case 1:
        Bitmap mosaicBitmap = (Bitmap) obj;
        MosaicFragment mosaicFragment = (MosaicFragment) owner;
        mosaicFragment.setProgressVisible(false);
        EditImageActivity mosaicActivity = (EditImageActivity) mosaicFragment.activity;
        mosaicActivity.photoEditor.setImageSource(mosaicBitmap);
        mosaicActivity.editMode = 1;
        mosaicFragment.dismiss();
        return;
      case 4:
        Bitmap filtered = (Bitmap) obj;
        FilterDialogFragment filterFragment = (FilterDialogFragment) owner;
        // The filter result only updates the preview, and the fragment stays open.
        filterFragment.previewView.setImageBitmap(filtered);
        filterFragment.setProgressVisible(false);
        return;
      case 5:
        Bitmap cropped = (Bitmap) obj;
        CropDialogFragment cropFragment = (CropDialogFragment) owner;
        cropFragment.setProgressVisible(false);
        // The cropped bitmap goes to the callback before the fragment is dismissed.
        cropFragment.callback.onImageCropped(cropped);
        cropFragment.dismiss();
        return;
      default:
        String downloadResult = (String) obj;
        StickerFragment stickerFragment = (StickerFragment) owner;
        if (downloadResult == null) {
          // The download failed: the panel goes back to its download button.
          stickerFragment.downloadLayout.setVisibility(View.GONE);
          stickerFragment.bigThumb.setVisibility(View.VISIBLE);
          stickerFragment.adImage.setVisibility(View.VISIBLE);
          return;
        }
        String zipPath = stickerFragment.bigThumbUrl;
        String extractDir = stickerFragment.smallThumbUrl;
        ZipInputStream zipInputStream = null;
        try {
          try {
            zipInputStream =
                new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            byte[] buffer = new byte[8192];
            // Canonical paths resolve dot segments and symlinks, so the containment check compares
            // real locations.
            String basePath = new File(extractDir).getCanonicalPath();
            while (true) {
              ZipEntry nextEntry = zipInputStream.getNextEntry();
              if (nextEntry == null) {
                break;
              }
              String name = nextEntry.getName();
              // The first path segment of each entry name is dropped: pack/a.png becomes
              // extractDir/a.png, while a name with no slash is kept whole because indexOf returns
              // -1.
              File file = new File(extractDir, name.substring(name.indexOf("/") + 1));
              // Skip entries that would land outside the extraction folder
              String targetPath = file.getCanonicalPath();
              // The folder itself counts as inside; the separator suffix stops a sibling folder
              // such as pack2 from matching base pack.
              if (!targetPath.equals(basePath)
                  && !targetPath.startsWith(basePath + File.separator)) {
                continue;
              }
              // A directory entry creates itself and a file entry creates its parent; a failed
              // mkdirs throws FileNotFoundException, which the IOException handler below catches.
              File parentFile = nextEntry.isDirectory() ? file : file.getParentFile();
              if (parentFile != null
                  && !parentFile.isDirectory()
                  && !parentFile.mkdirs()) {
                throw new FileNotFoundException(
                    "Invalid path: " + parentFile.getAbsolutePath());
              }
              if (!nextEntry.isDirectory()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                while (true) {
                  try {
                    int read = zipInputStream.read(buffer);
                    if (read == -1) {
                      break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                  } catch (Throwable writeError) {
                    try {
                      fileOutputStream.close();
                    } catch (Throwable closeError) {
                      writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                  }
                }
                fileOutputStream.close();
              }
            }
          } catch (IOException e) {
            // An IOException ends extraction early but still falls through, so the stream is
            // closed and the stickers extracted so far are loaded.
            e.printStackTrace();
          }
          if (zipInputStream != null) {
            try {
              zipInputStream.close();
            } catch (IOException e) {
            }
          }
          stickerFragment.downloadLayout.setVisibility(View.GONE);
          String stickerName =
              ((StickerItem) stickerFragment.dbHelper.getStickers(stickerFragment.categoryName).get(0))
                  .name;
          stickerFragment.loadStickers(stickerName);
          return;
        } catch (Throwable failure) {
          if (zipInputStream != null) {
            try {
              zipInputStream.close();
            } catch (IOException e) {
            }
          }
          throw failure;
        }
    }
  }

  @Override
  public void onPreExecute() {
    int mode = this.mode;
    switch (mode) {
      case 0:
        ((InstaPreviewFragment) this.owner).setProgressVisible(true);
        break;
      case 1:
        ((MosaicFragment) this.owner).setProgressVisible(
            true);
        break;
      case 4:
        ((FilterDialogFragment) this.owner).setProgressVisible(
            true);
        break;
      case 5:
        ((CropDialogFragment) this.owner).setProgressVisible(
            true);
        break;
      case 6:
        super.onPreExecute();
        StickerFragment stickerFragment =
            (StickerFragment) this.owner;
        stickerFragment.adImage.setVisibility(View.GONE);
        stickerFragment.downloadLayout.setVisibility(View.VISIBLE);
        stickerFragment.bigThumb.setVisibility(View.GONE);
        // permitAll lifts StrictMode checks on the calling UI thread from this point on, not just
        // for this task.
        StrictMode.ThreadPolicy threadPolicy =
            new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        break;
      default:
        super.onPreExecute();
        break;
    }
  }

  @Override
  public void onProgressUpdate(Object[] values) {
    if (this.mode != 6) {
      super.onProgressUpdate(values);
      return;
    }
    Integer[] progress = (Integer[]) values;
    StickerFragment stickerFragment =
        (StickerFragment) this.owner;
    stickerFragment.progressBar.setProgress(progress[0].intValue());
    stickerFragment.percentageText.setText(progress[0].toString());
  }
}
