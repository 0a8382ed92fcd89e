/*
 * Runs one of several bitmap jobs for the photo editor screen off the UI thread, picked by mode:
 * preview thumbnails for the filter or overlay lists, loading and orienting a photo from a path,
 * saving the edited result, fetching a rendered bitmap, or building blurred copies for preview
 * dialogs. onPreExecute shows the activity's loading indicator, doInBackground produces a result
 * whose type depends on mode, and onPostExecute casts that result back and updates the activity's
 * views, lists and editor. The activity holds all shared state; its filterItems and overlayItems
 * lists are filled in the background and then handed to list adapters on the UI thread.
 */
package app.editor.async;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ads.DimensionUtils;
import app.callbacks.FacebookEventHandler;
import app.editor.ToolAdapter;
import app.editor.EditorToolItem;
import exif.ExifReader;
import ui.filter.BitmapScaler;
import ui.filter.FilterItem;
import ui.filter.PuzzleAdapter;
import app.photoeditor.BeautyDialogFragment;
import app.photoeditor.BitmapHolder;
import app.photoeditor.ImageLoadTask;
import app.render.FilterSession;
import ui.mosaic.MosaicFragment;
import ui.insta.InstaPreviewFragment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.util.AdManager;
import zaltano.photomanager.securegallery.util.BitmapUtils;

/**
 * The result type varies by mode: null for modes 0 and 1, a Bitmap for 2, 4, 5 and 6, a saved path
 * or null for 3, and a two-element List of bitmaps for any other mode.
 */
public final class EditImageTask extends AsyncTask<Object, Object, Object> {

    /**
     * Selects the branch in all three callbacks; being final, the same value drives pre-execute,
     * background work and post-execute.
     */
    public final int mode;
    /**
     * Supplies the editor, views and lists that every branch reads or writes.
     */
    public final EditImageActivity activity;


    public EditImageTask(EditImageActivity editImage, int mode) {
        this.mode = mode;
        this.activity = editImage;
    }


    /**
     * Runs on a worker thread; only mode 2 reads the params array.
     */
    @Override
    public final Object doInBackground(Object[] voids) {
        // Stays null unless mode 2 sets it, so a mode 0 run that finds no usable bitmap breaks out
        // of the switch and returns null as well.
        Bitmap filteredBitmap = null;

        switch (mode) {
            case 0: {
                // Cleared before the check below, so a missing or zero-sized current bitmap leaves
                // the filter list empty.
                activity.filterItems.clear();
                Bitmap thumbBitmap;
                thumbBitmap = activity.photoEditor.getCurrentBitmap();
                if (thumbBitmap != null && thumbBitmap.getWidth() > 0 && thumbBitmap.getHeight() > 0) {
                    try {
                        // extractThumbnail scales and center-crops to a 100x100 square, so every
                        // filter preview is rendered on a small image instead of the full photo.
                        thumbBitmap = ThumbnailUtils.extractThumbnail(thumbBitmap, 100, 100);
                        activity.filterItems.addAll(BitmapScaler.getBitmaps(thumbBitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
                break;
            }
            case 1: {
                activity.overlayItems.clear();
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(activity.photoEditor.getCurrentBitmap(), 100, 100);
                List<Bitmap> bitmaps = new ArrayList<>();
                // Native rendering is bracketed by the shared session's begin and end; the handler
                // is created and released inside that bracket.
                FilterSession session = FilterSession.getInstance();
                session.begin();
                CGEImageHandler handler = new CGEImageHandler();
                // One handler is loaded once with the thumbnail and reused for every overlay; each
                // pass replaces the previous config before processing.
                handler.initWithBitmap(bitmap);
                FilterItem[] overlays = BitmapScaler.OVERLAYS;
                // Renders the first 31 entries of OVERLAYS in order, so position i in overlayItems
                // is the result of OVERLAYS[i].
                for (int i = 0; i < 31; i++) {
                    handler.setFilterWithConfig(overlays[i].config);
                    handler.processFilters();
                    bitmaps.add(handler.getResultBitmap());
                }
                handler.release();
                session.end();
                // The shared list is filled in one step after the handler is released, never entry
                // by entry during rendering.
                activity.overlayItems.addAll(bitmaps);
                return null;
            }
            case 2:
                try {
                    // Expects the params array itself to be a String[] whose first element is a
                    // file path; any failure from here on is caught and yields null.
                    String imagePath = ((String[]) voids)[0];

                    // Load bitmap with original dimensions
                    Uri imageUri = Uri.fromFile(new File(imagePath));

                    Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);

                    // Scale down if needed
                    int maxDimension = 1280;

                    // The larger ratio decides, so the longer side ends at 1280 and the aspect
                    // ratio is kept: a 4000x3000 photo gives scale 3.125 and becomes 1280x960,
                    // while a 1000x800 photo gives 0.78 and is kept as loaded.
                    float scale = Math.max(
                            originalBitmap.getWidth() / (float) maxDimension,
                            originalBitmap.getHeight() / (float) maxDimension
                    );

                    Bitmap scaledBitmap;
                    if (scale > 1) {
                        scaledBitmap = Bitmap.createScaledBitmap(
                                originalBitmap,
                                (int) (originalBitmap.getWidth() / scale),
                                (int) (originalBitmap.getHeight() / scale),
                                false
                        );
                    } else {
                        scaledBitmap = originalBitmap;

                    }

                    // Fix orientation
                    InputStream in = activity.getContentResolver().openInputStream(imageUri);
                    ExifReader exif = new ExifReader(in);
                    // The file is opened a second time from the same URI only to read its EXIF
                    // orientation, which is passed to rotateBitmap as read.
                    int rotation = exif.getOrientation();

                    filteredBitmap = DimensionUtils.rotateBitmap(scaledBitmap, rotation);
                    if (filteredBitmap != scaledBitmap) {
                        scaledBitmap.recycle(); // Clean up if we created a new bitmap

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Reset so that a partly built bitmap is never returned after an error.
                    filteredBitmap = null;
                }
                return filteredBitmap;
            case 3: {


                String str;
                // Stickers still on the photo are drawn into it, as the sticker panel's Save does.
                Bitmap[] saved = {activity.photoEditor.getStickers().isEmpty() ? activity.photoEditor.getCurrentBitmap() : null};
                // Only when stickers exist is the controller asked to render; the loop below then
                // relies on that request storing a bitmap in saved[0], polling every 100 ms. With
                // no stickers the current bitmap is used directly and the loop never sleeps.
                if (saved[0] == null) activity.editorController.requestResultBitmap(new BitmapHolder(saved, 2));
                while (saved[0] == null) {
                    try {
                        // An interrupt is only logged and the wait goes on; there is no timeout,
                        // so the thread waits as long as saved[0] stays null.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A null file, or an exception from the scan request, makes the result null, which
                // onPostExecute reports with a toast.
                File file = BitmapUtils.saveBitmapAsFile(saved[0]);
                if (file != null) {
                    try {
                        // Registers the new file with the media scanner so the system media store
                        // lists it; the listener ignores the outcome.
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new ScanCompletionListener());
                        str = file.getAbsolutePath();
                    } catch (Exception e) {

                        e.printStackTrace();
                        str = null;
                    }
                } else {
                    str = null;
                }
                return str;

            }

            case 4: {


                Bitmap[] fieldBitmap = {null};

                // Same polling handshake as mode 3, but the request always goes to the photo
                // editor, with 1 instead of 2 as the holder's second argument.
                activity.photoEditor.requestBitmap(new BitmapHolder(fieldBitmap, 1));
                while (fieldBitmap[0] == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return fieldBitmap[0];
            }
            case 5: {

                // The request is always made here; if requestResultBitmap throws, the exception is
                // dropped and the outer loop asks again, while a request that returns normally is
                // waited on by the inner loop until holder[0] is set.
                Bitmap[] holder = new Bitmap[]{null};
                while (holder[0] == null) {
                    try {
                        activity.editorController.requestResultBitmap(new BitmapHolder(holder, 2));
                        while (holder[0] == null) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                return holder[0];
            }
            case 6: {
                // Radius 5 here against 8 in the default branch; onPostExecute pairs this with the
                // unblurred bitmap in a preview dialog.
                return BitmapScaler.blur(activity.photoEditor.getCurrentBitmap(), 5.0f);

            }
            default: {
                // Index 0 holds the splash-prepared copy and index 1 the blurred one;
                // onPostExecute reads them by those positions.
                List<Bitmap> effectList = new ArrayList<>();
                effectList.add(BitmapScaler.prepareSplashBitmap(activity.photoEditor.getCurrentBitmap()));
                effectList.add(BitmapScaler.blur(activity.photoEditor.getCurrentBitmap(), 8.0f));
                return effectList;
            }
        }
        // Reached only through the mode 0 break, so it returns null.
        return filteredBitmap;
    }

    /**
     * Runs on the UI thread with the value doInBackground returned; each case casts it to the type
     * its mode produced.
     */
    @Override
    public final void onPostExecute(Object bitmap) {
        switch (mode) {
            case 0: {

                // The adapter pairs the rendered previews with the FILTERS definitions; then the
                // tools list slides away, the filter panel slides in, and the filter seek bar
                // starts at 100.
                activity.filterList.setAdapter(new PuzzleAdapter(
                        activity.filterItems,
                        activity,
                        activity.getApplicationContext(),
                        Arrays.asList(BitmapScaler.FILTERS)
                ));
                activity.slideDown(activity.toolsList);
                activity.slideUp(activity.filterLayout);
                activity.compareFilterButton.setVisibility(View.VISIBLE);
                activity.filterSeekBar.setProgress(100);
                activity.setLoadingVisible(false);
                break;
            }
            case 1: {
                activity.overlayList.setAdapter(new PuzzleAdapter(
                        activity.overlayItems,
                        activity,
                        activity.getApplicationContext(),
                        Arrays.asList(BitmapScaler.OVERLAYS)
                ));
                activity.slideDown(activity.toolsList);
                activity.slideUp(activity.overlayLayout);
                activity.compareOverlayButton.setVisibility(View.VISIBLE);
                activity.overlaySeekBar.setProgress(100);
                activity.setLoadingVisible(false);
                break;
            }
            case 2:
                Bitmap filteredBitmap = (Bitmap) bitmap;
                activity.photoEditor.setImageSource(filteredBitmap);


                activity.scheduleRefresh();
                // Extras are read once here and captured by the posted block; with no extras no
                // tool opens after loading.
                BaseBundle extras = activity.getIntent().getExtras();

                // The tool opens after the editor's first layout has closed every panel (a post on
                // the same root, queued behind it), or its panel would be closed again at once.
                if (extras != null) activity.findViewById(R.id.activitylayout).post(() -> {
                    // SELECTED_TOOLS picks which tool opens straight after loading; an unmatched
                    // value opens none. A panel's tool sets editMode to its id, as onToolSelected
                    // does, so that Back and the panel's Close close it.
                    if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Overlay")) {

                        activity.editMode = 8;
                        activity.hideToolbar();
                        // Starts a mode 1 task, which shows its own loading indicator and switches
                        // to the overlay panel when done.
                        new EditImageTask(activity, 1).execute();
                    } else if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Sticker")) {
                        activity.editMode = 6;
                        activity.hideToolbar();
                        activity.photoEditor.setLocked(false);
                        activity.showToolbar();
                        activity.showStickerFragment();
                        // After the sticker panel is shown, a mode 5 task renders the result
                        // bitmap and makes it the editor's source.
                        new EditImageTask(activity, 5).execute();
                    } else if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Filter")) {
                        activity.editMode = 4;
                        activity.hideToolbar();

                        new EditImageTask(activity, 0).execute();
                    } else if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Splash")) {
                        // Splash and Blur are handed to ImageLoadTask, with true for Splash and
                        // false for Blur.
                        new ImageLoadTask(activity, true).execute();


                    } else if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Beauty")) {
                        // This block runs later than the load finished, so the dialog is shown
                        // only while the activity is neither finishing nor destroyed.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Bitmap bitmapp = activity.photoEditor.getCurrentBitmap();
                            BeautyDialogFragment dialogFragment = new BeautyDialogFragment();
                            dialogFragment.originalBitmap = bitmapp;
                            dialogFragment.editActivity = activity;
                            dialogFragment.setStyle(0, R.style.CustomDialogTheme);
                            dialogFragment.show(activity.getSupportFragmentManager(), "BeautyDialog");
                        }
                    } else if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Adjust")) {
                        activity.editMode = 7;
                        activity.hideToolbar();
                        activity.compareAdjustButton.setVisibility(View.VISIBLE);
                        activity.adjustList.setAdapter(activity.adjustAdapter);
                        ToolAdapter adjustAdapter = activity.adjustAdapter;
                        EditorToolItem selectedEditorTool = (EditorToolItem) adjustAdapter.items.get(0);
                        ProgressBar seekBar = ((EditImageActivity) adjustAdapter.host).adjustSeekBar;
                        // The seek bar mirrors the first adjust item's intensity scaled by its
                        // range: intensity 0.5 on a bar with max 100 gives progress 50. The GL
                        // preview is then set from the adapter's formatSummary() config as soon as
                        // the panel opens.
                        seekBar.setProgress((int) (selectedEditorTool.intensity * seekBar.getMax()));
                        ((ImageGLSurfaceView) activity.editorController.glSurfaceView).setFilterWithConfig(activity.adjustAdapter.formatSummary());
                        activity.slideUp(activity.adjustLayout);
                        activity.slideDown(activity.toolsList);
                    } else if (Objects.equals(extras.getString("SELECTED_TOOLS"), "Blur")) {
                        new ImageLoadTask(activity, false).execute();

                    }
                });
                break;

            case 3:

                // Null means the save or scan failed; a path goes on to the reward ad, whose
                // handler receives this task and the path.
                String savedPath = (String) bitmap;
                activity.setLoadingVisible(false);
                if (savedPath == null) {
                    Toast.makeText(activity.getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
                } else {

                    AdManager.INSTANCE.showRewardAd(activity, new FacebookEventHandler(23, this, savedPath));
                    break;
                }
                break;

            case 4:

                Bitmap emptybitmap = (Bitmap) bitmap;
                activity.photoEditor.setImageSource(emptybitmap);
                activity.photoEditor.setFilterEffect("");
                activity.setLoadingVisible(false);


                break;

            case 5:
                Bitmap blurbitmap = (Bitmap) bitmap;
                activity.photoEditor.setImageSource(blurbitmap);
                // The stickers are cleared once the rendered result becomes the source, and the GL
                // view hidden in onPreExecute is shown again.
                activity.photoEditor.getStickers().clear();
                activity.photoEditor.getGLSurfaceView().setAlpha(1.0f);
                activity.setLoadingVisible(false);

                activity.scheduleRefresh();
                break;
            case 6:
                Bitmap bit1 = (Bitmap) bitmap;
                activity.setLoadingVisible(false);
                // The dialog gets the unblurred current bitmap, read now on the UI thread,
                // together with the radius-5 blurred copy.
                Bitmap normalBitmap = activity.photoEditor.getCurrentBitmap();
                InstaPreviewFragment dialog = new InstaPreviewFragment();
                dialog.photo = normalBitmap;
                dialog.blurredPhoto = bit1;

                dialog.imageAdapter = activity;

                dialog.show(activity.getSupportFragmentManager(), "InstaDialog");
                break;

            default:

                // The list from the default branch: index 0 becomes the dialog's photo and index 1
                // its blurredPhoto.
                List<Bitmap> resultList = (List<Bitmap>) bitmap;
                activity.setLoadingVisible(false);
                Bitmap result0 = resultList.get(0);
                Bitmap result1 = resultList.get(1);

                MosaicFragment splashDialogFragment = new MosaicFragment();
                splashDialogFragment.photo = result0;
                splashDialogFragment.blurredPhoto = result1;
                splashDialogFragment.activity = activity;

                splashDialogFragment.show(activity.getSupportFragmentManager(), "SplashDialog");
                break;
        }

    }

    /**
     * Every mode shows the loading indicator before the background work; mode 5 also makes the GL
     * surface fully transparent, which its onPostExecute branch reverses.
     */
    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                activity.setLoadingVisible(true);
                break;
            case 1:
                activity.setLoadingVisible(true);
                break;
            case 2:
                activity.setLoadingVisible(true);
                break;
            case 3:
                activity.setLoadingVisible(true);
                break;
            case 4:
                activity.setLoadingVisible(true);
                break;
            case 5:
                activity.photoEditor.getGLSurfaceView().setAlpha(0.0f);
                activity.setLoadingVisible(true);
                break;
            case 6:
                activity.setLoadingVisible(true);
                break;
            default:
                activity.setLoadingVisible(true);
                break;
        }
    }


}
