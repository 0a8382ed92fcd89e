/*
 * Holds the filter and overlay configs fed to the CGE image handler, plus the bitmap helpers the
 * editor calls. Each filtering call runs inside a FilterSession begin/end pair with a handler
 * released in a finally, so both are closed even when processing throws. Blur is a separable box
 * blur on an ARGB pixel array, run three times per axis, and scale bounds the longer side to
 * MAX_SIZE.
 */
package ui.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.render.FilterSession;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * The filter and overlay catalogues and the bitmap work the editor and the collage do off screen:
 * filter previews, applying a filter, blurring and bounding a photo's size.
 */
public final class BitmapScaler {
    /** The longest side a photo keeps in the editor. */
    public static final int MAX_SIZE = 1280;

    /**
     * getBitmaps yields one preview per entry in this order, and PuzzleAdapter pairs previews with
     * these entries by index.
     */
    public static final FilterItem[] FILTERS = {
            new FilterItem("Original", ""),
            new FilterItem("Bright", "@adjust brightness 0.15 @adjust contrast 1.1"),
            new FilterItem("Vivid", "@adjust saturation 1.6 @adjust contrast 1.15"),
            new FilterItem("Mono", "@adjust saturation 0"),
            new FilterItem("Noir", "@adjust saturation 0 @adjust contrast 1.5"),
            new FilterItem("Sepia", "@colormul mat 0.393 0.769 0.189 0.349 0.686 0.168 0.272 0.534 0.131"),
            new FilterItem("Warm", "@colormul mat 1.1 0 0 0 1.0 0 0 0 0.85"),
            new FilterItem("Cool", "@colormul mat 0.9 0 0 0 1.0 0 0 0 1.15"),
            new FilterItem("Fade", "@adjust contrast 0.75 @adjust brightness 0.1 @adjust saturation 0.7"),
            new FilterItem("Punch", "@adjust contrast 1.35 @adjust saturation 1.3 @adjust sharpen 1"),
            new FilterItem("Dusk", "@adjust hue 20 @adjust exposure -0.3"),
            new FilterItem("Lomo", "@adjust saturation 1.3 @vignette 0.7"),
            new FilterItem("Soft", "@adjust sharpen -1 @adjust brightness 0.05"),
            new FilterItem("Invert", "@colormul mat -1 0 0 0 -1 0 0 0 -1 @adjust brightness 1"),
    };

    /**
     * Indexed by i / 8 in the static block, so each mode covers eight consecutive overlays.
     */
    private static final String[] OVERLAY_MODES = {"sr", "ol", "mp", "sl"};

    /** 32 overlays: each of the eight overlay images in four blend modes. */
    public static final FilterItem[] OVERLAYS = new FilterItem[32];

    static {
        for (int i = 0; i < OVERLAYS.length; i++) {
            // Example: i = 10 gives image 3 with mode index 1 and the name O11; as i runs from 0
            // to 31, every image meets every mode once.
            int image = i % 8 + 1;
            String mode = OVERLAY_MODES[i / 8];
            OVERLAYS[i] = new FilterItem("O" + (i + 1), "@blend " + mode + " overlay/overlay_" + image + ".png 100");
        }
    }

    private BitmapScaler() {
    }

    /** The thumbnail through every filter of {@link #FILTERS}, in list order. */
    public static List<Bitmap> getBitmaps(Bitmap thumbnail) {
        List<Bitmap> previews = new ArrayList<>();
        FilterSession session = FilterSession.getInstance();
        session.begin();
        try {
            CGEImageHandler handler = new CGEImageHandler();
            try {
                handler.initWithBitmap(thumbnail);
                for (FilterItem filter : FILTERS) {
                    handler.setFilterWithConfig(filter.config);
                    handler.processFilters();
                    previews.add(handler.getResultBitmap());
                }
            } finally {
                handler.release();
            }
        } finally {
            session.end();
        }
        return previews;
    }

    public static Bitmap applyFilter(Bitmap bitmap, String config) {
        FilterSession session = FilterSession.getInstance();
        session.begin();
        try {
            CGEImageHandler handler = new CGEImageHandler();
            try {
                // If the handler cannot take the bitmap, the input comes back unchanged instead of
                // failing, and the finally blocks still release the handler and end the session.
                if (!handler.initWithBitmap(bitmap)) return bitmap;
                handler.setFilterWithConfig(config);
                handler.processFilters();
                return handler.getResultBitmap();
            } finally {
                handler.release();
            }
        } finally {
            session.end();
        }
    }

    /** A box blur of the given radius in pixels (three passes, close to a gaussian). */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        // The radius is rounded and held to at least 1, so a radius of 0.3 still blurs with a
        // three-pixel window.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(1, Math.round(radius));
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Three horizontal-then-vertical box passes approach a gaussian; each pass reads the array
        // the previous pass produced.
        for (int pass = 0; pass < 3; pass++) {
            px = boxBlur(px, w, h, r, true);
            px = boxBlur(px, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** The blur the splash dialog's blur strength gives: the same box blur. */
    public static Bitmap scale(Bitmap bitmap, float radius) {
        return blur(bitmap, radius);
    }

    /** A copy no larger than {@link #MAX_SIZE} on its longer side. */
    public static Bitmap scale(Bitmap bitmap) {
        // Example: a 2560 x 1440 photo gives factor 2 and becomes 1280 x 720, while a 1000 x 800
        // photo gives about 0.78 and is only copied.
        float factor = Math.max(bitmap.getWidth(), bitmap.getHeight()) / (float) MAX_SIZE;
        // Copying keeps the result mutable and separate from the input even when no scaling is
        // needed.
        if (factor <= 1) return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / factor), Math.round(bitmap.getHeight() / factor), true);
    }

    /** The photo the mosaic and splash tools paint on: a mutable copy within the editor's size. */
    public static Bitmap prepareSplashBitmap(Bitmap bitmap) {
        return scale(bitmap);
    }

    private static int[] boxBlur(int[] src, int w, int h, int r, boolean horizontal) {
        int[] out = new int[src.length];
        // lines counts the rows or columns being blurred and length the pixels along each one;
        // index maps (line, position) into the flat row-major array.
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, rr = 0, g = 0, b = 0;
            // Seeds a running sum over the window centred on position 0, clamping out-of-range
            // positions to the edge pixel, so borders repeat their edge colour.
            for (int k = -r; k <= r; k++) {
                int c = src[index(line, Math.max(0, Math.min(length - 1, k)), w, horizontal)];
                a += c >>> 24; rr += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Writes the truncated per-channel average, then slides the window by dropping the
                // pixel at i - r and adding the one at i + r + 1, both clamped, so each line costs
                // time proportional to its length whatever the radius.
                out[index(line, i, w, horizontal)] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
                int outC = src[index(line, Math.max(0, i - r), w, horizontal)];
                int inC = src[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                a += (inC >>> 24) - (outC >>> 24);
                rr += ((inC >> 16) & 255) - ((outC >> 16) & 255);
                g += ((inC >> 8) & 255) - ((outC >> 8) & 255);
                b += (inC & 255) - (outC & 255);
            }
        }
        return out;
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
