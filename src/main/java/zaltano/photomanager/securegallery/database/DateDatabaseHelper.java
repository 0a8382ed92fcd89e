/*
 * Keeps a SQLite table that pairs file paths with date strings. insertDate adds rows, deleteAll
 * clears them, and getFilePath checks whether a given path is stored. getDatesAsync reads every
 * row on a background thread and hands the resulting Media list to a MediaListCallback on the main
 * thread. The data methods are synchronized on the helper instance, so their database work does
 * not overlap through one helper. deleteAll, queryDatesAsync and getFilePath close the database
 * when done, and the next getReadableDatabase or getWritableDatabase call reopens it.
 */
package zaltano.photomanager.securegallery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import zaltano.photomanager.securegallery.data.Media;

public class DateDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "GALLERY_DATE";
    /**
     * The column order _ID, filePath, date matters, because queryDatesAsync reads the columns by
     * index 1 and 2.
     */
    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE dates" +
            "(_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "filePath TEXT," +
            "date TEXT" +
            ")";
    private static final String id = "_ID";
    String filePaths;

    public DateDatabaseHelper(Context context) {
        // Version 1 is passed here, so onUpgrade only runs once this number is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CATEGORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS dates");
    }

    public synchronized void insertDate(String filePath, String date) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("filePath", filePath);
        contentValues.put("date", date);
        // Each call adds a new row, since filePath has no uniqueness rule, so the same path can be
        // stored more than once.
        writableDatabase.insert("dates", (String) null, contentValues);
    }

    public synchronized void deleteAll() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.execSQL("delete from dates");
        writableDatabase.close();
    }

    public void getDatesAsync(MediaListCallback callback) {
        // Each call creates its own single-thread executor, so the query never runs on the calling
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> queryDatesAsync(callback));
    }

    private synchronized void queryDatesAsync(MediaListCallback callback) {
        ArrayList<Media> mediaList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        try {
            // Index 0 is _ID, so path and date are read from indexes 1 and 2, following the CREATE
            // TABLE order.
            Cursor cursor = readableDatabase.rawQuery("SELECT DISTINCT * FROM dates",  (String[])null);
            try {
                // On an empty table moveToFirst returns false, and the callback still gets an
                // empty list.
                if (cursor.moveToFirst()) {
                    do {
                        Media media = new Media();
                        media.setPath(cursor.getString(1));
                        media.setDatestored(cursor.getString(2));
                        mediaList.add(media);
                    } while (cursor.moveToNext());
                }
            }
            catch (Throwable e) {
                // On a read failure the cursor is closed and any close error is attached as
                // suppressed. The original error is then rethrown, the finally block closes the
                // database, and no callback is posted.
                try {
                    cursor.close();
                }
                catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            cursor.close();
        }
        finally {

            readableDatabase.close();
        }
        // The list is posted to the main looper, so onDataReceived runs on the UI thread after the
        // database is already closed.
        new Handler(Looper.getMainLooper()).post(() -> deliverDates(callback, mediaList));
    }

    private static void deliverDates(MediaListCallback callback, ArrayList<Media> mediaList) {
        callback.onDataReceived(mediaList);
    }

    /**
     * Returns the stored filePath equal to imagePath. With no match it returns null.
     */
    public synchronized String getFilePath(String imagePath) {
        // Reset first, so that a miss returns null rather than the result of an earlier call.
        filePaths = null;
        String query = "SELECT DISTINCT filePath FROM dates WHERE filePath = ?";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // String.valueOf turns a null imagePath into the text "null", which is then matched
        // literally.
        Cursor cursor =   readableDatabase.rawQuery(query,    new String[]{String.valueOf(imagePath)});
        try {
            // DISTINCT with an equality filter yields at most one value, equal to imagePath, so
            // the loop sets filePaths at most once.
            if (cursor.moveToFirst()) {
                do {
                    filePaths = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        }
        catch (Throwable e) {
            try {
                cursor.close();
            }
            catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        cursor.close();
        readableDatabase.close();
        return filePaths;
    }
}
