/*
 * Checks StickerDbHelper's sticker table. store inserts one row per category with a small
 * thumbnail, a big thumbnail, a zip path and a name, each derived from the name. getStickers must
 * find rows by exact name, including a name with an apostrophe. It maps the zip path to url and
 * the big thumbnail to bigThumbUrl, and returns an empty list for a name that was never stored.
 * The second test fixes the name at column index 4 of select *.
 */
package stickerdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stickermodel.StickerItem;

@RunWith(RobolectricTestRunner.class)
public class StickerDbHelperTest {

    /** Stores one category row as the store's answer handler does. */
    private static void store(StickerDbHelper helper, String name) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each value carries a different prefix on the name, so a swapped column shows as a wrong
        // prefix. For Cats the zip is zip/Cats.zip.
        values.put("SMALL_THUMB", "small/" + name);
        values.put("BIG_THUMB", "big/" + name);
        values.put("ZIP", "zip/" + name + ".zip");
        values.put("CAT_NAME", name);
        database.insert("sticker", null, values);
    }

    @Test
    public void storedCategoriesAreFoundByNameWithTheirZipAndThumbnails() {
        StickerDbHelper helper = new StickerDbHelper(RuntimeEnvironment.getApplication());
        store(helper, "Cats");
        // The apostrophe checks that a name containing a quote is stored and found like any other.
        store(helper, "Kid's");
        List<StickerItem> cats = helper.getStickers("Cats");
        assertEquals(1, cats.size());
        assertEquals("Cats", cats.get(0).folderName);
        assertEquals("zip/Cats.zip", cats.get(0).url);
        assertEquals("big/Cats", cats.get(0).bigThumbUrl);
        assertEquals("zip/Kid's.zip", helper.getStickers("Kid's").get(0).url);
        // An unknown name gives an empty list, not null.
        assertTrue(helper.getStickers("Dogs").isEmpty());
    }

    @Test
    public void theOfflineTabsReadTheNameFromColumnFour() {
        StickerDbHelper helper = new StickerDbHelper(RuntimeEnvironment.getApplication());
        store(helper, "Cats");
        try (Cursor cursor = helper.getWritableDatabase().rawQuery("select * from sticker", null)) {
            assertTrue(cursor.moveToFirst());
            // Index 4 is the fifth column of the table. The offline tabs read the name by this
            // index, so the column order must keep CAT_NAME there.
            assertEquals("Cats", cursor.getString(4));
        }
    }
}
