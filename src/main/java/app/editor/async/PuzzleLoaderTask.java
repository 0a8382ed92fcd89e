/*
 * Runs one of three UI steps for the collage screen, picked by mode: making the six option panels
 * fully opaque, starting image loads for the puzzle, or sliding the same six panels down. For
 * loading, one Picasso request per filled puzzle area goes to its own PuzzleBitmapCollector, and
 * every collector is kept in the activity's targets list.
 */
package app.editor.async;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

public final class PuzzleLoaderTask implements Runnable {

    public final int mode;
    public final PuzzleViewActivity activity;


    public PuzzleLoaderTask(PuzzleViewActivity ui, int mode) {
        this.mode = mode;
        this.activity = ui;
    }

    @Override
    public final void run() {
        switch (mode) {


            case 0: {
                activity.layoutPanel.setAlpha(1.0f);
                activity.stickerLayout.setAlpha(1.0f);
                activity.textLayout.setAlpha(1.0f);
                activity.filterLayout.setAlpha(1.0f);
                activity.backgroundLayout.setAlpha(1.0f);

                activity.ratioLayout.setAlpha(1.0f);


            }
            // Returns here so case 0 never falls into the loading code.
            return;


            case 1: {
                ArrayList<Bitmap> loadedBitmaps = new ArrayList<>();
                // Loads no more images than the layout has areas: 5 paths with a 3-area layout
                // load 3, and each collector is told to expect 3.
                int y = Math.min(activity.imagePaths.size(), activity.puzzleLayout.getAreaCount());
                for (int x = 0; x < y; x++) {

                    // A separate collector per request, all adding to the same loadedBitmaps list.
                    PuzzleBitmapCollector target = new PuzzleBitmapCollector(activity, loadedBitmaps, y);
                    // The shared loader instance, made on first use.
                    Picasso picasso = Picasso.get();

                    if (activity.useFilePaths) {
                        RequestCreator requestCreator = picasso.load("file:///" + (String) activity.imagePaths.get(x));
                        // Each image is resized to an imageSize square and center-cropped, then
                        // decoded as RGB_565, which uses 2 bytes per pixel and has no alpha.
                        requestCreator.resize(activity.imageSize, activity.imageSize);
                        requestCreator.centerCrop();
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        if (config == null) {
                            throw new IllegalArgumentException("config == null");
                        }
                        requestCreator.config(config);
                        requestCreator.into(target);
                    } else {
                        RequestCreator requestCreator = picasso.load((String) activity.imagePaths.get(x));
                        requestCreator.resize(activity.imageSize, activity.imageSize);
                        requestCreator.centerCrop();
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        if (config == null) {
                            throw new IllegalArgumentException("config == null");
                        }
                        requestCreator.config(config);
                        requestCreator.into(target);
                    }
                    // Picasso keeps only a weak reference to a target, so storing each one here
                    // keeps it reachable until its load finishes.
                    activity.targets.add(target);
                }
            }


            return;
            default: {

                activity.slideDown(activity.layoutPanel);
                activity.slideDown(activity.stickerLayout);
                activity.slideDown(activity.textLayout);
                activity.slideDown(activity.backgroundLayout);
                activity.slideDown(activity.filterLayout);

                activity.slideDown(activity.ratioLayout);

                return;
            }
        }
    }
}
