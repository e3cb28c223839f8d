/*
 * Checks ImageFilters effects under Robolectric on a three-pixel row: two opaque colours and a
 * half-transparent grey. Each test runs an effect on that row and compares the leading output
 * pixels with expected colours. The last test checks that outputs keep ARGB_8888, the width and
 * the grey's alpha, and that the source row is left unchanged.
 */
package example.couple.photomixer.classes;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {
    static final int A = Color.rgb(200, 100, 50), B = Color.rgb(10, 250, 128);
    final ImageFilters filters = new ImageFilters();
    final Bitmap src = Bitmap.createBitmap(new int[]{A, B, Color.argb(0x80, 90, 90, 90)}, 3, 1, Bitmap.Config.ARGB_8888);

    /**
     * Only as many pixels as values are given get checked, so the grey pixel is tested only for
     * its alpha.
     */
    static void assertPixels(Bitmap result, int... expected) {
        for (int i = 0; i < expected.length; i++) {
            // Comparing hex strings makes a failure show each ARGB channel.
            assertEquals(Integer.toHexString(expected[i]), Integer.toHexString(result.getPixel(i, 0)));
        }
    }

    @Test
    public void channelRulesClamp() {
        assertPixels(filters.applyInvertEffect(src), Color.rgb(55, 155, 205), Color.rgb(245, 5, 127));
        // 40 is added to each channel: 200 becomes 240, while B's 250 clamps to 255.
        assertPixels(filters.applyBrightnessEffect(src, 40), Color.rgb(240, 140, 90), Color.rgb(50, 255, 168));
        // Blue is doubled, so A's 50 becomes 100 and B's 128 gives 256, which clamps to 255.
        assertPixels(filters.applyColorFilterEffect(src, 0.5, 0.5, 2), Color.rgb(100, 50, 100), Color.rgb(5, 125, 255));
        assertPixels(filters.applyBoostEffect(src, 2, 40), Color.rgb(200, 140, 50), Color.rgb(10, 255, 128));
        // Each channel drops to the multiple of 64 at or below it: 200 and 250 become 192, and 50
        // becomes 0.
        assertPixels(filters.applyDecreaseColorDepthEffect(src, 64), Color.rgb(192, 64, 0), Color.rgb(0, 192, 128));
        assertPixels(filters.applyGammaEffect(src, 1.8, 1.8, 0.6), Color.rgb(222, 151, 16));
        assertPixels(filters.applyHighlightEffect(src), Color.rgb(227, 100, 50), Color.rgb(10, 252, 191));
    }

    @Test
    public void luminanceRules() {
        assertPixels(filters.applyBlackFilter(src), Color.BLACK, Color.WHITE);
        assertPixels(filters.applyGreyscaleEffect(src), Color.rgb(124, 124, 124), Color.rgb(164, 164, 164));
        assertPixels(filters.applySepiaToningEffect(src, 10, 2.45, 2, .01), Color.rgb(148, 144, 124));
    }

    @Test
    public void smoothingRepeatsEdgePixels() {
        Bitmap two = Bitmap.createBitmap(new int[]{A, B}, 2, 1, Bitmap.Config.ARGB_8888);
        assertPixels(filters.applySmoothEffect(two, 1), Color.rgb(136, 150, 76));
    }

    @Test
    public void effectsKeepAlphaSizeAndSource() {
        Bitmap[] results = {filters.applyInvertEffect(src), filters.applyBlackFilter(src), filters.applySmoothEffect(src, 200)};
        for (Bitmap result : results) {
            assertEquals(Bitmap.Config.ARGB_8888, result.getConfig());
            assertEquals(3, result.getWidth());
            assertEquals(0x80, Color.alpha(result.getPixel(2, 0)));
        }
        assertPixels(src, A, B);
    }
}
