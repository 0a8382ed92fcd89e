// Stand-in for android-gpuimage-plus (org.wysaid, "CGE"): not served, and its GL/native filter engine
// cannot run under Robolectric. The handler keeps a source bitmap and a chain of filters parsed from
// a CGE config string, and applies them to the pixels on the CPU: "@adjust brightness|contrast|
// saturation|sharpen|exposure|hue v", "@colormul mat m00..m22", "@vignette strength" and
// "@blend mode image intensity" (the image comes from CGENativeLibrary's load callback); any other
// filter name is skipped, as CGE skips what it cannot parse. A deform filter is attached by address.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private final List<Filter> filters = new ArrayList<>();
    private CGEDeformFilterWrapper deformFilter;
    private float intensity = 1.0f;

    public boolean initWithBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return false;
        synchronized (this) {
            source = bitmap.isMutable() ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bitmap;
            result = null;
        }
        return true;
    }

    public synchronized void setFilterWithConfig(String config) {
        filters.clear();
        deformFilter = null;
        intensity = 1.0f;
        if (config == null) return;
        String[] parts = config.trim().split("@");
        for (String part : parts) {
            Filter filter = Filter.parse(part.trim());
            if (filter != null) filters.add(filter);
        }
    }

    /** Attaches the deform filter whose native address is given, in place of any config. */
    public synchronized void setFilterWithAddres(long address) {
        filters.clear();
        deformFilter = CGEDeformFilterWrapper.forAddress(address);
    }

    public synchronized void setFilterIntensity(float value) {
        intensity = value;
    }

    /** For an adjust filter the value is its parameter; for the others it is how strongly it applies. */
    public synchronized void setFilterIntensityAtIndex(float value, int index, boolean shouldProcess) {
        if (index >= 0 && index < filters.size()) filters.get(index).value = value;
        if (shouldProcess) processFilters();
    }

    public synchronized void processFilters() {
        if (source == null) return;
        int w = source.getWidth(), h = source.getHeight();
        int[] original = new int[w * h];
        source.getPixels(original, 0, w, 0, 0, w, h);
        int[] pixels = original.clone();
        for (Filter filter : filters) filter.apply(pixels, w, h);
        if (deformFilter != null) pixels = deformFilter.apply(pixels, w, h);
        if (intensity != 1.0f) {
            for (int i = 0; i < pixels.length; i++) pixels[i] = mix(original[i], pixels[i], intensity);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        result = out;
    }

    /** The filtered image; the source itself while no filter has been processed. */
    public synchronized Bitmap getResultBitmap() {
        if (source == null) return null;
        if (result == null) processFilters();
        return result.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Lets go of the source, the result and the filter chain; the handler can be initialised again. */
    public synchronized void release() {
        source = null;
        result = null;
        filters.clear();
        deformFilter = null;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static int mix(int from, int to, float t) {
        int a = (from >>> 24);
        int r = clamp(((from >> 16) & 255) + (((to >> 16) & 255) - ((from >> 16) & 255)) * t);
        int g = clamp(((from >> 8) & 255) + (((to >> 8) & 255) - ((from >> 8) & 255)) * t);
        int b = clamp((from & 255) + ((to & 255) - (from & 255)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** One filter of a config string. */
    static final class Filter {
        final String kind;
        final String[] args;
        float value;

        Filter(String kind, String[] args, float value) {
            this.kind = kind;
            this.args = args;
            this.value = value;
        }

        static Filter parse(String text) {
            if (text.isEmpty()) return null;
            String[] tokens = text.split("\\s+");
            try {
                switch (tokens[0]) {
                    case "adjust":
                        // An @adjust kind other than the six that apply() handles (CGE also has
                        // kinds such as whitebalance) is still parsed into a Filter and so keeps
                        // its place for setFilterIntensityAtIndex, but apply() reaches its default
                        // case and leaves the pixels unchanged in this stub, whereas CGE applies
                        // that adjustment.
                        return new Filter(tokens[1], tokens, Float.parseFloat(tokens[2]));
                    case "colormul":
                    case "vignette":
                        return new Filter(tokens[0], tokens, 1.0f);
                    case "blend":
                        return new Filter("blend", tokens, Float.parseFloat(tokens[3]) / 100.0f);
                    default:
                        return null;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }

        void apply(int[] px, int w, int h) {
            switch (kind) {
                case "brightness": {
                    float add = value * 255;
                    for (int i = 0; i < px.length; i++) px[i] = map(px[i], 1, 1, 1, add, add, add);
                    return;
                }
                case "contrast": {
                    float off = 128 * (1 - value);
                    for (int i = 0; i < px.length; i++) px[i] = map(px[i], value, value, value, off, off, off);
                    return;
                }
                case "exposure": {
                    float k = (float) Math.pow(2, value);
                    for (int i = 0; i < px.length; i++) px[i] = map(px[i], k, k, k, 0, 0, 0);
                    return;
                }
                case "saturation":
                    for (int i = 0; i < px.length; i++) {
                        int c = px[i];
                        float r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                        px[i] = (c & 0xff000000) | (clamp(lum + (r - lum) * value) << 16)
                                | (clamp(lum + (g - lum) * value) << 8) | clamp(lum + (b - lum) * value);
                    }
                    return;
                case "hue": {
                    double a = Math.toRadians(value), cos = Math.cos(a), sin = Math.sin(a);
                    float[] m = new float[9];
                    for (int row = 0; row < 3; row++)
                        for (int col = 0; col < 3; col++)
                            m[row * 3 + col] = (float) ((row == col ? cos : 0) + (1 - cos) / 3
                                    + ((col - row + 3) % 3 == 1 ? -1 : (col - row + 3) % 3 == 2 ? 1 : 0) * sin / Math.sqrt(3));
                    multiply(px, m, 1);
                    return;
                }
                case "sharpen":
                    sharpen(px, w, h, value);
                    return;
                case "colormul": {
                    float[] m = new float[9];
                    for (int i = 0; i < 9; i++) m[i] = Float.parseFloat(args[2 + i]);
                    multiply(px, m, value);
                    return;
                }
                case "vignette": {
                    float strength = args.length > 1 ? Float.parseFloat(args[1]) * value : value;
                    float cx = w / 2f, cy = h / 2f, max = cx * cx + cy * cy;
                    for (int y = 0; y < h; y++)
                        for (int x = 0; x < w; x++) {
                            float k = 1 - strength * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                            int i = y * w + x;
                            px[i] = map(px[i], k, k, k, 0, 0, 0);
                        }
                    return;
                }
                case "blend":
                    blend(px, w, h);
                    return;
                default:
            }
        }

        private void blend(int[] px, int w, int h) {
            Bitmap image = CGENativeLibrary.loadImage(args[2]);
            if (image == null) return;
            int iw = image.getWidth(), ih = image.getHeight();
            int[] src = new int[iw * ih];
            image.getPixels(src, 0, iw, 0, 0, iw, ih);
            CGENativeLibrary.loadImageOK(image);
            String mode = args[1];
            for (int y = 0; y < h; y++) {
                int sy = y * ih / h;
                for (int x = 0; x < w; x++) {
                    int i = y * w + x, s = src[sy * iw + x * iw / w];
                    int d = px[i];
                    int r = blendChannel(mode, (d >> 16) & 255, (s >> 16) & 255);
                    int g = blendChannel(mode, (d >> 8) & 255, (s >> 8) & 255);
                    int b = blendChannel(mode, d & 255, s & 255);
                    float t = value * ((s >>> 24) / 255f);
                    px[i] = mix(d, (d & 0xff000000) | (r << 16) | (g << 8) | b, t);
                }
            }
        }

        static int blendChannel(String mode, int d, int s) {
            switch (mode) {
                case "ol":
                case "overlay":
                    return d < 128 ? 2 * d * s / 255 : 255 - 2 * (255 - d) * (255 - s) / 255;
                case "hl":
                case "hardlight":
                    return s < 128 ? 2 * d * s / 255 : 255 - 2 * (255 - d) * (255 - s) / 255;
                case "sr":
                case "screen":
                    return 255 - (255 - d) * (255 - s) / 255;
                case "mp":
                case "multiply":
                    return d * s / 255;
                case "add":
                    return Math.min(255, d + s);
                case "lt":
                case "lighten":
                    return Math.max(d, s);
                case "dk":
                case "darken":
                    return Math.min(d, s);
                case "dif":
                case "difference":
                    return Math.abs(d - s);
                case "sl":
                case "softlight":
                    return clamp((255 - 2 * s) * d * d / 65025f + 2 * s * d / 255f);
                default:
                    return s;
            }
        }

        private static int map(int c, float kr, float kg, float kb, float ar, float ag, float ab) {
            return (c & 0xff000000) | (clamp(((c >> 16) & 255) * kr + ar) << 16)
                    | (clamp(((c >> 8) & 255) * kg + ag) << 8) | clamp((c & 255) * kb + ab);
        }

        private static void multiply(int[] px, float[] m, float amount) {
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                float r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                int out = (c & 0xff000000) | (clamp(m[0] * r + m[1] * g + m[2] * b) << 16)
                        | (clamp(m[3] * r + m[4] * g + m[5] * b) << 8) | clamp(m[6] * r + m[7] * g + m[8] * b);
                px[i] = amount == 1 ? out : mix(c, out, amount);
            }
        }

        /** Unsharp mask against a 3x3 box blur; a negative amount softens instead. */
        private static void sharpen(int[] px, int w, int h, float amount) {
            if (amount == 0) return;
            int[] src = px.clone();
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -1; dy <= 1; dy++)
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx, yy = y + dy;
                            if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                            int c = src[yy * w + xx];
                            r += (c >> 16) & 255;
                            g += (c >> 8) & 255;
                            b += c & 255;
                            n++;
                        }
                    int c = src[y * w + x];
                    float cr = (c >> 16) & 255, cg = (c >> 8) & 255, cb = c & 255;
                    px[y * w + x] = (c & 0xff000000) | (clamp(cr + amount * (cr - r / (float) n)) << 16)
                            | (clamp(cg + amount * (cg - g / (float) n)) << 8) | clamp(cb + amount * (cb - b / (float) n));
                }
        }
    }
}
