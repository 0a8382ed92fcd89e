package common;

import android.content.Context;
import android.content.SharedPreferences;

import style.LayoutStyle;

/**
 * The gallery's stored settings: the albums' sort order and the image decoding depth.
 */
public class AppSettings {
    private static final String PREFS = "gallery_settings";
    private static final String KEY_SORT_ALBUMS = "sort_albums_by";
    private static final String KEY_8BIT_COLOR = "use_8bit_color";
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        // Holds the application context, so an instance never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        // Returns a new object on each call. Instances agree, because preferences of one name are
        // shared within the process.
        return new AppSettings(context);
    }

    /** The album grid's layout; picking photos uses the same grid. */
    public LayoutStyle getStyleInstance(Context context, boolean pickPhotos) {
        return new LayoutStyle();
    }

    /** 1 most recent first, 2 by name, 3 by size (number of items). */
    public int sortAlbumsBy() {
        // Defaults to 1, most recent first, when nothing is stored.
        return preferences.getInt(KEY_SORT_ALBUMS, 1);
    }

    public void sortAlbumsBy(Context context, int sortBy) {
        // apply writes to disk in the background, but the new value is readable at once.
        preferences.edit().putInt(KEY_SORT_ALBUMS, sortBy).apply();
    }

    /** Whether large images are decoded with 8 bits per channel (ARGB_8888) instead of RGB_565. */
    public boolean use8BitColor() {
        // Defaults to false, so RGB_565, when nothing is stored.
        return preferences.getBoolean(KEY_8BIT_COLOR, false);
    }
}
