// Stand-in for android-gpuimage-plus's deform (liquify) filter: not served, and its GL mesh cannot
// run under Robolectric. The mesh is a grid of sample points over a w x h canvas; each stored point
// says where in the source the pixel at that grid point comes from. Forward, bloat and wrinkle
// moves change the grid; apply() warps an image of any size through it (bilinear between points).
package org.wysaid.nativePort;

import java.util.HashMap;
import java.util.Map;

public class CGEDeformFilterWrapper {
    private static final Map<Long, CGEDeformFilterWrapper> LIVE = new HashMap<>();
    private static long nextAddress = 1;

    private final int width;
    private final int height;
    private final int cols;
    private final int rows;
    private final float stride;
    private final float[] sourceX;
    private final float[] sourceY;
    private final long address;
    private int undoSteps;

    private CGEDeformFilterWrapper(int width, int height, float stride) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.cols = (int) Math.ceil(width / stride) + 1;
        this.rows = (int) Math.ceil(height / stride) + 1;
        this.sourceX = new float[cols * rows];
        this.sourceY = new float[cols * rows];
        restore();
        synchronized (LIVE) {
            address = nextAddress++;
            LIVE.put(address, this);
        }
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        if (width <= 0 || height <= 0 || stride <= 0) return null;
        return new CGEDeformFilterWrapper(width, height, stride);
    }

    static CGEDeformFilterWrapper forAddress(long address) {
        synchronized (LIVE) {
            return LIVE.get(address);
        }
    }

    public long getNativeAddress() {
        return address;
    }

    /**
     * The step count is only stored: this stub keeps no undo history, while CGE's deform filter
     * uses it to bound the steps it can undo.
     */
    public void setUndoSteps(int steps) {
        undoSteps = steps;
    }

    public void release(boolean withFilter) {
        synchronized (LIVE) {
            LIVE.remove(address);
        }
    }

    /** Back to the undeformed mesh. */
    public synchronized void restore() {
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++) {
                sourceX[r * cols + c] = Math.min(c * stride, width);
                sourceY[r * cols + c] = Math.min(r * stride, height);
            }
    }

    /**
     * Drags the content under (startX, startY) toward (endX, endY). Coordinates are in a w x h
     * space and scaled onto the mesh; points nearer than radius move, the closest most.
     */
    public void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
        float sx = width / w, sy = height / h;
        float dx = (endX - startX) * sx, dy = (endY - startY) * sy;
        warp(endX * sx, endY * sy, radius * sx, (px, py, weight) -> new float[]{px - dx * weight * intensity * 50, py - dy * weight * intensity * 50});
    }

    /** Magnifies around (x, y). */
    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        float cx = x * width / w, cy = y * height / h;
        warp(cx, cy, radius * width / w, (px, py, weight) -> new float[]{px - (px - cx) * weight * intensity, py - (py - cy) * weight * intensity});
    }

    /** Shrinks toward (x, y). */
    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        float cx = x * width / w, cy = y * height / h;
        warp(cx, cy, radius * width / w, (px, py, weight) -> new float[]{px + (px - cx) * weight * intensity, py + (py - cy) * weight * intensity});
    }

    private interface Move {
        float[] from(float x, float y, float weight);
    }

    private synchronized void warp(float cx, float cy, float radius, Move move) {
        if (radius <= 0) return;
        float[] newX = sourceX.clone(), newY = sourceY.clone();
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++) {
                float px = Math.min(c * stride, width), py = Math.min(r * stride, height);
                float d2 = ((px - cx) * (px - cx) + (py - cy) * (py - cy)) / (radius * radius);
                if (d2 >= 1) continue;
                float weight = (1 - d2) * (1 - d2);
                float[] from = move.from(px, py, weight);
                float[] at = sample(from[0], from[1]);
                newX[r * cols + c] = at[0];
                newY[r * cols + c] = at[1];
            }
        System.arraycopy(newX, 0, sourceX, 0, newX.length);
        System.arraycopy(newY, 0, sourceY, 0, newY.length);
    }

    /** Source position for a canvas point, interpolated between the four mesh points around it. */
    private float[] sample(float x, float y) {
        x = Math.max(0, Math.min(width, x));
        y = Math.max(0, Math.min(height, y));
        int c = Math.min(cols - 2, (int) (x / stride)), r = Math.min(rows - 2, (int) (y / stride));
        if (cols < 2 || rows < 2) return new float[]{x, y};
        float fx = (x - c * stride) / stride, fy = (y - r * stride) / stride;
        int i = r * cols + c;
        float topX = sourceX[i] + (sourceX[i + 1] - sourceX[i]) * fx, botX = sourceX[i + cols] + (sourceX[i + cols + 1] - sourceX[i + cols]) * fx;
        float topY = sourceY[i] + (sourceY[i + 1] - sourceY[i]) * fx, botY = sourceY[i + cols] + (sourceY[i + cols + 1] - sourceY[i + cols]) * fx;
        return new float[]{topX + (botX - topX) * fy, topY + (botY - topY) * fy};
    }

    /** Warps an image of w x h pixels through the mesh. */
    synchronized int[] apply(int[] pixels, int w, int h) {
        int[] out = new int[pixels.length];
        float kx = (float) width / w, ky = (float) height / h;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                float[] from = sample(x * kx, y * ky);
                int sx = Math.max(0, Math.min(w - 1, Math.round(from[0] / kx)));
                int sy = Math.max(0, Math.min(h - 1, Math.round(from[1] / ky)));
                out[y * w + x] = pixels[sy * w + sx];
            }
        return out;
    }
}
