/*
 * Stores two kinds of records in one SQLite database: single image paths in the placedata table,
 * and Place rows that hold a key, a latitude, a longitude and a Gson JSON array of MediaItem
 * objects. Writers insert or update rows directly. Readers check each stored path against the file
 * system and drop entries whose file no longer exists, without removing those entries from the
 * table. getAllLatitudeLongi returns the surviving place groups, while getAllPlace stores them in
 * the static GalleryState.location_image and location_key fields, so code reading those fields
 * sees data only after getAllPlace has run.
 */
package zaltano.photomanager.securegallery.location.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.ImageLocation;
import zaltano.photomanager.securegallery.location.model.PlaceGroup;
import zaltano.photomanager.securegallery.location.model.MediaItem;

/**
 * Each public method opens the database itself through getWritableDatabase or getReadableDatabase,
 * so callers need no setup beyond building the helper with a Context.
 */
public class Database1  extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "img_processing_things.db";
    private static final String TABLE_place_DATA = "placedata";
    private static final String COLUMN_PlACE_IMAGE_PATH = "place_image_path";

    /**
     * No uniqueness rule applies to the path, so adding the same path twice stores two rows.
     */
    private final String CREATE_IMAGE_TABLE1 = "CREATE TABLE " + TABLE_place_DATA
            + " ( place_path_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_PlACE_IMAGE_PATH + " TEXT )";

    /**
     * Refers to constants declared further down; this works because they are static compile-time
     * constants, already set when this instance field is initialized. place_key is not unique
     * either, so several rows may share one key.
     */
    private final String CREATE_PLACE_TABLE = "CREATE TABLE "+ TABLE_IMG_PLACE +  " ( place_id INTEGER PRIMARY KEY AUTOINCREMENT , "+ COLUMN_PLACE_KEY + " TEXT , "+ COLUMN_PLACE_DATA + " TEXT ,"+ COLUMN_PLACE_Lat + " DOUBLE ," + COLUMN_PLACE_Long + " DOUBLE  )";

    private final String DROP_IMAGE_TABLE1 = "DROP TABLE IF EXISTS " + TABLE_place_DATA;
    private final String DROP_PLACE_TABLE = "DROP TABLE IF EXISTS " + TABLE_IMG_PLACE;



    /**
     * Schema version 1; raising it makes SQLite call onUpgrade on databases that already exist.
     */
    public Database1(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create table SQL query
        db.execSQL(CREATE_IMAGE_TABLE1);
        db.execSQL(CREATE_PLACE_TABLE);

    }

    /**
     * Drops both tables and rebuilds them empty, so every stored path and place is lost on any
     * version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop table SQL query
        db.execSQL(DROP_IMAGE_TABLE1);
        db.execSQL(DROP_PLACE_TABLE);



        // Recreate the tables
        onCreate(db);
    }

    /**
     * Appends one path row without checking that the file exists or that the path is already
     * stored.
     */
    public void addImage_Location(String str) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_PlACE_IMAGE_PATH, str);
        Log.i("lll","addImage_Location str : "+str);
        db.insert(TABLE_place_DATA, null, values);
    }

    /**
     * Walks every path row and keeps only those whose file exists now. Rows for missing files are
     * skipped but stay in the table, so they come back if the file reappears. An empty table gives
     * an empty list, and only the path of each ImageLocation is filled.
     */
    public ArrayList<ImageLocation> getAllImageLocation() {

        ArrayList<ImageLocation> imageList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String strQuery = "select * from " + TABLE_place_DATA;

        @SuppressLint("Recycle")
        Cursor crsr = db.rawQuery(strQuery, null);
        if (crsr.moveToFirst()) {
            do {
                ImageLocation imageLocation = new ImageLocation();
                String imgPath = crsr.getString(crsr.getColumnIndex(COLUMN_PlACE_IMAGE_PATH));
                imageLocation.setPath(imgPath);
                if (new File(imageLocation.getPath()).exists()) {
                    imageList.add(imageLocation);
                }
            } while (crsr.moveToNext());

        }
        crsr.close();

        return imageList;

    }

    /**
     * Removes every row whose path equals del exactly and returns how many rows went, so
     * duplicates are deleted together and an unknown path gives 0.
     */
    public Integer deleteData(String del) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_place_DATA, "place_image_path = ?", new String[]{del});
    }






    public static final String COLUMN_PLACE_KEY = "place_key";
    private static final String COLUMN_PLACE_DATA = "place_data";
    public static final String COLUMN_PLACE_Lat = "place_lat";
    public static final String COLUMN_PLACE_Long = "place_long";
    public static final String TABLE_IMG_PLACE = "Place";

    /**
     * Inserts a new place row holding the whole list as Gson JSON. Unlike updatePlace, the list is
     * stored as given, with no file checks, and calling this again with an existing key adds a
     * second row instead of replacing the first.
     */
    public void addPlace(String key, ArrayList<MediaItem> places, double latitude, double longitude, String thuumbnail) {

        String placedata = new Gson().toJson(places);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_PLACE_KEY, key);
        values.put(COLUMN_PLACE_DATA, placedata);
        values.put(COLUMN_PLACE_Lat, latitude);
        values.put(COLUMN_PLACE_Long, longitude);

        db.insert(TABLE_IMG_PLACE, null, values);
    }


    /**
     * Rewrites the item list and coordinates of every row with this key, keeping only items whose
     * file exists; for example, 5 items with 2 deleted files are stored as 3. The key is left
     * unchanged, and true comes back whether or not any row matched.
     */
    public boolean updatePlace(String key, ArrayList<MediaItem> places, double latitude, double longitude) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        ArrayList<MediaItem> finaldata = new ArrayList<>();
        for (int a = 0; a < places.size(); a++) {
            if (new File(places.get(a).getPath()).exists()) {
                finaldata.add(places.get(a));
            }
        }
        String placedata = new Gson().toJson(finaldata);

        values.put(COLUMN_PLACE_DATA, placedata);
        values.put(COLUMN_PLACE_Lat, latitude);
        values.put(COLUMN_PLACE_Long, longitude);

        db.update(TABLE_IMG_PLACE, values, COLUMN_PLACE_KEY + " = ?", new String[]{key});
        return true;
    }

    /**
     * Builds one PlaceGroup per place row. The TypeToken makes Gson decode MediaItem objects
     * rather than generic maps. Items with missing files are dropped, and a row left with no items
     * gives no group. A row that fails, for example stored JSON null, which makes addAll receive
     * null, is skipped by the catch while the loop moves on to the next row. Filtering happens in
     * memory only, and the stored JSON is not changed.
     */
    public ArrayList<PlaceGroup> getAllLatitudeLongi() {

        ArrayList<PlaceGroup> datalist = new ArrayList<>();

        HashMap<String, ArrayList<MediaItem>> location_image = new HashMap<>();
        ArrayList<String> location_key = new ArrayList<>();

        ArrayList<String> images = new ArrayList<>();

        @SuppressLint("Recycle")
        SQLiteDatabase db = this.getReadableDatabase();
        String strQuery = "select * from " + TABLE_IMG_PLACE;
        Cursor crsr = db.rawQuery(strQuery, null);
        if (crsr != null && crsr.getCount() > 0) {
            if (crsr.moveToFirst()) {
                do {
                    try {
                        String key = crsr.getString(crsr.getColumnIndex(COLUMN_PLACE_KEY));
                        String places = crsr.getString(crsr.getColumnIndex(COLUMN_PLACE_DATA));
                        double lattitude = crsr.getDouble(crsr.getColumnIndex(COLUMN_PLACE_Lat));
                        double longitude = crsr.getDouble(crsr.getColumnIndex(COLUMN_PLACE_Long));

                        ArrayList<MediaItem> galleryInfos = new ArrayList<>();
                        ArrayList<MediaItem> finalgalleryInfos = new ArrayList<>();

                        Gson gson = new Gson();
                        galleryInfos.addAll((ArrayList<MediaItem>) gson.fromJson(places, new TypeToken<ArrayList<MediaItem>>() {
                        }.getType()));
                        for (int a = 0; a < galleryInfos.size(); a++) {
                            if (new File(galleryInfos.get(a).getPath()).exists()) {
                                finalgalleryInfos.add(galleryInfos.get(a));
                            }
                        }
                        if(finalgalleryInfos.size() > 0){
                            PlaceGroup placeGroup = new PlaceGroup(finalgalleryInfos,key,lattitude,longitude);
                            datalist.add(placeGroup);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (crsr.moveToNext());
            }
            crsr.close();
        }
        return datalist;
    }


    /**
     * Reads and filters rows the same way as getAllLatitudeLongi, but stores a key-to-items map
     * and a key list in GalleryState instead of returning them. Both fields get new objects, so an
     * empty table leaves them empty rather than null. If two rows share a key, the map keeps the
     * later row's items while the key list holds that key twice.
     */
    public void getAllPlace() {
        ArrayList<PlaceGroup> datalist = new ArrayList<>();

        HashMap<String, ArrayList<MediaItem>> location_image = new HashMap<>();
        ArrayList<String> location_key = new ArrayList<>();

        ArrayList<Double> latitude = new ArrayList<>();
        ArrayList<Double> longitudes = new ArrayList<>();

        @SuppressLint("Recycle")
        SQLiteDatabase db = this.getReadableDatabase();
        String strQuery = "select * from " + TABLE_IMG_PLACE;
        Cursor crsr = db.rawQuery(strQuery, null);
        if (crsr != null && crsr.getCount() > 0) {
            if (crsr.moveToFirst()) {
                do {

                    try {
                        String key = crsr.getString(crsr.getColumnIndex(COLUMN_PLACE_KEY));
                        String places = crsr.getString(crsr.getColumnIndex(COLUMN_PLACE_DATA));
                        double lattitude = crsr.getDouble(crsr.getColumnIndex(COLUMN_PLACE_Lat));
                        double longitude = crsr.getDouble(crsr.getColumnIndex(COLUMN_PLACE_Long));

                        ArrayList<MediaItem> galleryInfos = new ArrayList<>();
                        ArrayList<MediaItem> finalgalleryInfos = new ArrayList<>();


                        Gson gson = new Gson();
                        galleryInfos.addAll((ArrayList<MediaItem>) gson.fromJson(places, new TypeToken<ArrayList<MediaItem>>() {
                        }.getType()));
                        for (int a = 0; a < galleryInfos.size(); a++) {
                            if (new File(galleryInfos.get(a).getPath()).exists()) {
                                finalgalleryInfos.add(galleryInfos.get(a));
                            }
                        }
                        if (finalgalleryInfos.size() > 0) {
                            PlaceGroup placeGroup = new PlaceGroup(finalgalleryInfos, key, lattitude, longitude);
                            datalist.add(placeGroup);
                            location_image.put(key, finalgalleryInfos);
                            location_key.add(key);
                            latitude.add(lattitude);
                            longitudes.add(longitude);
                        }
                        // The cursor moves forward inside the try, so when the rows run out the
                        // loop ends here; apart from the return in the catch, this is the only way
                        // out of the while (true).
                        if (!crsr.moveToNext()) {
                            break;
                        }
                    } catch (Exception e) {
                        // Unlike getAllLatitudeLongi, one failing row ends the whole read, so rows
                        // after it are left out.
                        e.printStackTrace();
                        // Stop reading and publish what was collected so far
                        crsr.close();
                        GalleryState.location_image = location_image;
                        GalleryState.location_key = location_key;
                        return;
                    }
                } while (true);
            }
            crsr.close();

        }

        GalleryState.location_image = location_image;
        GalleryState.location_key = location_key;
    }

}
