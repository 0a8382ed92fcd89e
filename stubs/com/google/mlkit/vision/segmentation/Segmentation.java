// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie): not served, and
// its MediaPipe model cannot run here. The segmenter makes a real mask in a simple way: the colour
// of the image's border band is taken as the background; pixels reachable from the border through
// colours close to it are background (confidence 0), the rest foreground (1), and the edge is
// softened with a 3x3 average. The work runs off the main thread and answers through a Task, as
// ML Kit does.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Segmentation {
    private Segmentation() {
    }

    /**
     * The options are ignored here: stream mode and raw-size masks act as single-image, full-size
     * masks.
     */
    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter() {
            private final ExecutorService executor = Executors.newSingleThreadExecutor();

            @Override
            public Task<SegmentationMask> process(InputImage image) {
                Bitmap bitmap = image.getBitmapInternal();
                return Tasks.call(executor, () -> mask(bitmap));
            }

            @Override
            public void close() {
                executor.shutdown();
            }
        };
    }

    static SegmentationMask mask(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int band = Math.max(1, Math.min(w, h) / 20);
        double r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                if (x >= band && y >= band && x < w - band && y < h - band) continue;
                int c = px[y * w + x];
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
                n++;
            }
        r /= n;
        g /= n;
        b /= n;
        double spread = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (x < band || y < band || x >= w - band || y >= h - band) spread += distance(px[y * w + x], r, g, b);
        double threshold = Math.max(30, 2 * spread / n);
        boolean[] background = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && distance(px[i], r, g, b) < threshold) {
                    background[i] = true;
                    queue.add(i);
                }
            }
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : next)
                if (j >= 0 && !background[j] && distance(px[j], r, g, b) < threshold) {
                    background[j] = true;
                    queue.add(j);
                }
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int fg = 0, count = 0;
                for (int dy = -1; dy <= 1; dy++)
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        if (!background[yy * w + xx]) fg++;
                        count++;
                    }
                buffer.putFloat((float) fg / count);
            }
        buffer.rewind();
        return new SegmentationMask(buffer, w, h);
    }

    private static double distance(int c, double r, double g, double b) {
        double dr = ((c >> 16) & 255) - r, dg = ((c >> 8) & 255) - g, db = (c & 255) - b;
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
