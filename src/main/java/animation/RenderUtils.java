/*
 * Static rendering helpers: closing a Closeable without checked exceptions, trimming a Path to
 * part of its length with a wrap-around offset, rescaling a Bitmap, reading the system display
 * density, and the HALF_SQRT2 constant. trimPath takes a PathMeasure and two scratch Paths from
 * the static pools, measures the path, and replaces it with the trimmed part.
 */
package animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;

import pools.ObjectPool;

import java.io.Closeable;

/** This object is a GUI rendering utility. */
public abstract class RenderUtils {
    public static void closeQuietly(Closeable c) {
        if (null == c) {
            return;
        }
        try {
            c.close();
        } catch (RuntimeException e) {
            // RuntimeExceptions still propagate; only checked exceptions from close are ignored.
            throw e;
        } catch (Exception e) {
            // ignored
        }
    }

    public static final ObjectPool measurePool = new ObjectPool(14);
    public static final ObjectPool pathPool = new ObjectPool(15);
    public static final ObjectPool segmentPool = new ObjectPool(16);
    public static final ObjectPool scratchPool = new ObjectPool(17);
    public static final float HALF_SQRT2;

    public static void trimPath(
            final Path output,
            final float startTrim,
            final float endTrim,
            final float offset
    ) {
        final Path p = output;
        final float startTrimInUnitsF = startTrim;
        final float endTrimInUnitsF = endTrim;
        final float offsetTrimInUnitsF = offset;
        final PathMeasure pm = (PathMeasure) measurePool.get();
        final Path startP = (Path) pathPool.get();
        final Path endP = (Path) segmentPool.get();
        pm.setPath(p, false);
        final float len = pm.getLength();
        // The path is left as it is when the trim covers all of it: start 1 with end 0, or end
        // minus start within 0.01 of 1. It is also left as it is when the path is shorter than 1
        // unit.
        if ((startTrimInUnitsF == 1f && endTrimInUnitsF == 0f)
                || (len < 1f)
                || (Math.abs(endTrimInUnitsF - startTrimInUnitsF - 1f) < 0.01)
        ) {
            return;
        }

        // The trim fractions are scaled to lengths and ordered, so a start above the end is
        // swapped. The offset, also a fraction of len, then shifts both ends. For example, len
        // 100, start 0.2, end 0.6 and offset 0.5 give 70 to 110.
        final float start = len * startTrimInUnitsF;
        final float end = len * endTrimInUnitsF;
        final float diff = Math.min(start, end);
        final float maxValue = Math.max(start, end);
        final float offsetLen = len * offsetTrimInUnitsF;

        float newStart = diff + offsetLen;
        float newEnd = maxValue + offsetLen;
        final boolean complex = newStart >= len && newEnd >= len;

        // When both ends pass len, both wrap back; for example, 120 and 150 on a len of 100 become
        // 20 and 50. floorMod works in whole units.
        if (complex) {
            newStart = GeometryUtils.floorMod(newStart, len);
            newEnd = GeometryUtils.floorMod(newEnd, len);
        }

        // A negative end wraps forward; for example, -30 on a len of 100 becomes 70.
        if (newStart < 0f) {
            newStart = GeometryUtils.floorMod(newStart, len);
        }

        if (newEnd < 0f) {
            newEnd = GeometryUtils.floorMod(newEnd, len);
        }

        // Ends that become equal after wrapping yield an empty path.
        final boolean zeroLength = (newStart == newEnd);
        if (zeroLength) {
            p.reset();
            return;
        }

        // If wrapping left the start at or after the end, the start is moved below 0 so the trim
        // spans the path's seam. For example, 90 to 10 becomes -10 to 10.
        if (newStart >= newEnd) {
            newStart -= len;
        }

        startP.reset();
        // PathMeasure.getSegment clamps distances to 0 through len, so this first part covers only
        // the in-range part.
        pm.getSegment(newStart, newEnd, startP, true);

        // The part past len is taken from the start of the path; for example, 70 to 110 on a len
        // of 100 adds 0 to 10.
        if (newEnd > len) {

            endP.reset();
            pm.getSegment(
                    0f,
                    newEnd % len,
                    endP,
                    true
            );
            startP.addPath(endP);
        } else if (newStart < 0f) {
            endP.reset();
            pm.getSegment(
                    newStart + len,
                    len,
                    endP,
                    true
            );
            startP.addPath(endP);
        }
        p.set(startP);
        return;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // When the size differs, the original bitmap is recycled, so the caller must use only the
        // returned one. When the size matches, the same instance comes back.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            return scaledBitmap;
        }
        return bitmap;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    static {
        // sqrt(2) / 2, the sine and cosine of 45 degrees
        HALF_SQRT2 = (float) (Math.sqrt(2.0) / 2.0);
    }
}
