package app.editor.async;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.concurrent.WorkerThreadFactory;
import app.dispatch.MemoryCache;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

import app.imageloader.CacheStats;
import app.imageloader.ImageFetcher;
import app.imageloader.ImageLoader;
import app.imageloader.LoadDispatcher;
import app.imageloader.LoadRequest;
import app.imageloader.LoaderExecutor;
import app.imageloader.RequestOptions;

/**
 * Runnable for the puzzle screen: mode 0 shows the panels, mode 1 loads images, anything else
 * slides the panels down.
 */
public final class PuzzleLoaderTask implements Runnable {

    public final int mode;
    public final PuzzleViewActivity activity;


    public PuzzleLoaderTask(PuzzleViewActivity ui, int mode) {
        this.mode = mode;
        this.activity = ui;
    }

    @Override
    public final void run() {
        PuzzleViewActivity that = activity;
        switch (mode) {


            case 0: {
                that.layoutPanel.setAlpha(1.0f);
                that.stickerLayout.setAlpha(1.0f);
                that.textLayout.setAlpha(1.0f);
                that.filterLayout.setAlpha(1.0f);
                that.backgroundLayout.setAlpha(1.0f);

                that.ratioLayout.setAlpha(1.0f);


            }
            return;


            case 1: {
                ArrayList<Bitmap> loadedBitmaps = new ArrayList<>();
                // Loads no more images than the layout has areas; extra paths are ignored.
                int y = Math.min(that.imagePaths.size(), that.puzzleLayout.getAreaCount());
                for (int x = 0; x < y; x++) {

                    // Each collector shares loadedBitmaps and the expected count y, so it can tell
                    // when all images have arrived.
                    PuzzleBitmapCollector target = new PuzzleBitmapCollector(that, loadedBitmaps, y);
                    // Lazily create the shared loader instance
                    if (ImageLoader.singleton == null) {
                        synchronized (ImageLoader.class) {
                            if (ImageLoader.singleton == null) {
                                Context providerContext = PicassoProvider.context;
                                if (providerContext == null) {
                                    throw new IllegalStateException("context == null");
                                }
                                Context applicationContext = providerContext.getApplicationContext();
                                ImageFetcher fetcher = new ImageFetcher(applicationContext);
                                MemoryCache cache = new MemoryCache(applicationContext);
                                // Three fixed worker threads taking requests from a priority
                                // queue.
                                LoaderExecutor executor = new LoaderExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
                                        new PriorityBlockingQueue<>(), new WorkerThreadFactory(1));
                                CacheStats stats = new CacheStats(cache);
                                LoadDispatcher dispatcher = new LoadDispatcher(applicationContext, executor,
                                        ImageLoader.mainHandler, fetcher, cache, stats);
                                ImageLoader.singleton = new ImageLoader(applicationContext, dispatcher, cache, stats);
                            }
                        }
                    }
                    ImageLoader picasso = ImageLoader.singleton;

                    if (that.useFilePaths) {
                        LoadRequest requestCreator = picasso.load("file:///" + (String) that.imagePaths.get(x));
                        requestCreator.resize(that.imageSize, that.imageSize);
                        RequestOptions options = requestCreator.options;
                        options.centerCrop = true;
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        if (config == null) {
                            throw new IllegalArgumentException("config == null");
                        }
                        options.config = config;
                        requestCreator.into(target);
                    } else {
                        LoadRequest requestCreator = picasso.load((String) that.imagePaths.get(x));
                        requestCreator.resize(that.imageSize, that.imageSize);
                        RequestOptions options = requestCreator.options;
                        options.centerCrop = true;
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        if (config == null) {
                            throw new IllegalArgumentException("config == null");
                        }
                        options.config = config;
                        requestCreator.into(target);
                    }
                    // Keeps a reference to each target, since the loader may hold targets only
                    // weakly.
                    that.targets.add(target);
                }
            }


            return;
            default: {

                that.slideDown(that.layoutPanel);
                that.slideDown(that.stickerLayout);
                that.slideDown(that.textLayout);
                that.slideDown(that.backgroundLayout);
                that.slideDown(that.filterLayout);

                that.slideDown(that.ratioLayout);

                return;
            }
        }
    }
}
