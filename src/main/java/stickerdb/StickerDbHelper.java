package stickerdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import stickermodel.StickerItem;

/**
 * The sticker categories last fetched from the sticker store, kept for offline use: one row per
 * category in table "sticker" (id, small thumb, big thumb, zip, category name).
 */
public class StickerDbHelper extends SQLiteOpenHelper {
    public StickerDbHelper(Context context) {
        super(context, "sticker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sticker (ID INTEGER PRIMARY KEY AUTOINCREMENT, SMALL_THUMB TEXT, BIG_THUMB TEXT, ZIP TEXT, CAT_NAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored category and recreates the table empty, so raising
        // the version clears the offline copy.
        db.execSQL("DROP TABLE IF EXISTS sticker");
        onCreate(db);
    }

    /** The stored rows of one category, in the order they were stored. */
    public ArrayList<StickerItem> getStickers(String category) {
        ArrayList<StickerItem> items = new ArrayList<>();
        // The projection's order must match StickerItem's constructor: name, small thumb, big
        // thumb, zip. Ordering by the autoincrement ID gives insertion order.
        try (Cursor cursor = getReadableDatabase().query("sticker", new String[]{"CAT_NAME", "SMALL_THUMB", "BIG_THUMB", "ZIP"},
                "CAT_NAME = ?", new String[]{category}, null, null, "ID")) {
            while (cursor.moveToNext()) {
                items.add(new StickerItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        // An unknown category gives an empty list, never null.
        return items;
    }
}
