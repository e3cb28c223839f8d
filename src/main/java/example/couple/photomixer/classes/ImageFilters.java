/*
 * Each effect copies the source pixels into an int array with pixels, rewrites every entry through
 * argb and wraps the array in a new bitmap with bitmap. argb keeps the alpha of the original pixel
 * and clamps each channel. Greyscale reuses sepia with zero depth, and boost reuses the colour
 * filter. Smoothing reads from an untouched array, so pixels it has already smoothed never feed
 * their neighbours.
 */
package example.couple.photomixer.classes;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The editor's effects. Each returns a new ARGB_8888 bitmap of the source's size and leaves the
 * source as it was; every pixel keeps its alpha and each channel is clamped to 0-255.
 */
public class ImageFilters {

    public Bitmap applyBlackFilter(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            // Thresholds the weighted luminance: rgb(100, 150, 50) gives 29.9 + 88.05 + 5.7 =
            // 123.65, below 128, so the pixel turns black.
            int v = luminance(p[i]) < 128 ? 0 : 255;
            p[i] = argb(p[i], v, v, v);
        }
        return bitmap(src, p);
    }

    /** Raises one channel by percent per cent: type 1 red, 2 green, 3 blue. */
    public Bitmap applyBoostEffect(Bitmap src, int type, double percent) {
        // percent 50 gives f = 1.5, so a red of 100 becomes 150 and a red of 200 clamps to 255. A
        // type outside 1-3 leaves every factor at 1 and returns an unchanged copy.
        double f = 1 + percent / 100;
        return applyColorFilterEffect(src, type == 1 ? f : 1, type == 2 ? f : 1, type == 3 ? f : 1);
    }

    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // A negative value darkens, and clamping keeps 250 + 20 at 255 and 10 - 30 at 0.
            p[i] = argb(c, Color.red(c) + value, Color.green(c) + value, Color.blue(c) + value);
        }
        return bitmap(src, p);
    }

    public Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // The products are doubles that clamp truncates, so 101 * 0.5 = 50.5 becomes 50.
            p[i] = argb(c, Color.red(c) * red, Color.green(c) * green, Color.blue(c) * blue);
        }
        return bitmap(src, p);
    }

    /** Rounds each channel down to a multiple of bitOffset. */
    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // Integer division floors, so bitOffset 64 turns 200 into 192. A bitOffset of 0 throws
            // ArithmeticException.
            p[i] = argb(c, Color.red(c) / bitOffset * bitOffset, Color.green(c) / bitOffset * bitOffset,
                    Color.blue(c) / bitOffset * bitOffset);
        }
        return bitmap(src, p);
    }

    /** A gamma above 1 lightens, below 1 darkens. */
    public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = argb(c, gamma(Color.red(c), red), gamma(Color.green(c), green), gamma(Color.blue(c), blue));
        }
        return bitmap(src, p);
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        // With depth 0 every channel gets the pixel's luminance unchanged, which gives plain grey.
        return applySepiaToningEffect(src, 0, 0, 0, 0);
    }

    /** Moves every channel above 127 halfway to 255. */
    public Bitmap applyHighlightEffect(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = argb(c, highlight(Color.red(c)), highlight(Color.green(c)), highlight(Color.blue(c)));
        }
        return bitmap(src, p);
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = argb(c, 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
        }
        return bitmap(src, p);
    }

    /** Greyscale, then depth times each factor added to its channel. */
    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            double l = luminance(p[i]);
            // With luminance 100, depth 20 and factors 1, 0.5 and 0, the pixel becomes (120, 110,
            // 100).
            p[i] = argb(p[i], l + depth * red, l + depth * green, l + depth * blue);
        }
        return bitmap(src, p);
    }

    /** 3 x 3 smoothing: (value x the pixel + its eight neighbours) / (value + 8), edges repeated. */
    public Bitmap applySmoothEffect(Bitmap src, double value) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixels(src), p = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double[] sum = new double[3];
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        // Clamping the coordinates repeats edge pixels: at x = 0 the dx = -1
                        // sample is the pixel itself.
                        int c = in[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // value 1 gives a plain nine-pixel mean, and a larger value weights the
                        // centre more.
                        double weight = dx == 0 && dy == 0 ? value : 1;
                        sum[0] += weight * Color.red(c);
                        sum[1] += weight * Color.green(c);
                        sum[2] += weight * Color.blue(c);
                    }
                }
                // Alpha is taken from the unsmoothed centre pixel.
                p[y * w + x] = argb(in[y * w + x], sum[0] / (value + 8), sum[1] / (value + 8), sum[2] / (value + 8));
            }
        }
        return bitmap(src, p);
    }

    private static int[] pixels(Bitmap src) {
        int[] p = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so row y starts at index y * w, as the smoothing index
        // arithmetic assumes.
        src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return p;
    }

    private static Bitmap bitmap(Bitmap src, int[] p) {
        // The result is always ARGB_8888, whatever the source's config.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private static double luminance(int c) {
        // The weights add up to 1, so white maps to 255 and black to 0.
        return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
    }

    private static int argb(int alphaFrom, double r, double g, double b) {
        return Color.argb(Color.alpha(alphaFrom), clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double v) {
        // Clamping before the cast keeps the value in 0-255, and the cast then drops any fraction.
        return (int) Math.max(0, Math.min(255, v));
    }

    private static int gamma(int c, double gamma) {
        // c = 64 with gamma 2 gives 255 * (64 / 255)^0.5 ≈ 127.75, truncated to 127. 0 and 255 map
        // to themselves.
        return (int) (255 * Math.pow(c / 255.0, 1 / gamma));
    }

    private static int highlight(int c) {
        // 200 becomes 200 + 55 / 2 = 227 by integer division, while 127 and below stay as they
        // are.
        return c > 127 ? c + (255 - c) / 2 : c;
    }
}
