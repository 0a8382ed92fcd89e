/*
 * Checks BitmapScaler's filter previews, blur and size bound on solid-colour bitmaps. getBitmaps
 * must return one preview per entry of FILTERS, and the first must match the photo. blur with
 * radius 2 must dim a single white dot, reach 2 pixels away from it and leave a pixel 15 away
 * black. scale must bring 2560 by 1920 down to 1280 by 960, and must leave a photo 300 wide at its
 * width.
 */
package ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapScalerTest {

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static String config(String name) {
        for (FilterItem item : BitmapScaler.FILTERS) if (item.name.equals(name)) return item.config;
        throw new AssertionError(name);
    }

    @Test
    public void previewsComeOnePerFilterAndTheFirstIsThePhoto() {
        Bitmap photo = solid(10, 10, Color.rgb(200, 40, 40));
        List<Bitmap> previews = BitmapScaler.getBitmaps(photo);
        assertEquals(BitmapScaler.FILTERS.length, previews.size());
        // The photo is one solid colour, so any pixel will do. The centre of the first preview
        // equals the photo, so the first filter leaves it unchanged.
        assertEquals(photo.getPixel(5, 5), previews.get(0).getPixel(5, 5));
    }

    @Test
    public void blurSpreadsAPointOverItsRadiusOnly() {
        Bitmap dot = solid(41, 41, Color.BLACK);
        dot.setPixel(20, 20, Color.WHITE);
        Bitmap blurred = BitmapScaler.blur(dot, 2);
        // A dimmer centre shows that the dot's brightness was spread out.
        assertTrue(Color.red(blurred.getPixel(20, 20)) < 255);
        // Two pixels to the right lies at the edge of radius 2 and must still get some brightness.
        assertTrue(Color.red(blurred.getPixel(22, 20)) > 0);
        // Fifteen pixels away lies well outside the radius and must stay black.
        assertEquals(0, Color.red(blurred.getPixel(35, 20)));
    }

    @Test
    public void photosAreBoundedToTheEditorSizeKeepingTheirShape() {
        Bitmap big = BitmapScaler.scale(solid(2560, 1920, Color.GRAY));
        // 2560 by 1920 halves to 1280 by 960, which keeps the 4:3 shape. A photo 300 wide stays
        // 300 wide, so smaller photos are not enlarged.
        assertEquals(1280, big.getWidth());
        assertEquals(960, big.getHeight());
        assertEquals(300, BitmapScaler.scale(solid(300, 200, Color.GRAY)).getWidth());
    }
}
