/*
 * Keeps the gallery's image-analysis results in a local SQLite store and loads them into
 * GalleryState. One table maps image paths to face, location and thing text. The Face and Thing
 * tables map a group key to a JSON list of MediaItems, and face rows also carry a name and a PNG
 * thumbnail. The loaders read every row, drop items whose files are gone, skip groups left empty
 * and replace GalleryState's collections with the results; the update methods apply the same file
 * filter before writing, while the add methods store lists as given.
 */
package zaltano.photomanager.securegallery.location.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.ImageLocation;
import zaltano.photomanager.securegallery.location.model.PlaceGroup;
import zaltano.photomanager.securegallery.location.model.MediaItem;

public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "img_processing.db";  //Database name
    public static final String TABLE_IMG_THING = "Thing";   //Table for Thing
    public static final String TABLE_IMG_FACE = "Face";   //Table for Face
    private static final String TABLE_IMG_DATA = "Image";   //Table for Image data
    private static final String COLUMN_IMAGE_PATH = "image_path";
    private static final String COLUMN_IMAGE_FACE = "image_face";
    private static final String COLUMN_IMAGE_LOCATION = "image_location";
    private static final String COLUMN_IMAGE_THING = "image_thing";

    public static final String COLUMN_THING_KEY = "thing_key";
    private static final String COLUMN_THING_DATA = "thing_data";
    public static final String COLUMN_FACE_KEY = "face_key";
    private static final String COLUMN_FACE_DATA = "face_data";
    public static final String COLUMN_FACE_NAME = "face_name";
    private static final String COLUMN_FACE_BITMAP = "face_bitmap";


    public Database(Context context) {
        // Schema version 2: raising it makes Android call onUpgrade on existing installs, which
        // drops every table.
        super(context, DATABASE_NAME, null, 2);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // image_path is the primary key, so each path has at most one row; the three analysis
        // columns start null and are filled later by updateImageData.
        db.execSQL("CREATE TABLE " + TABLE_IMG_DATA + " ( " + COLUMN_IMAGE_PATH + " TEXT PRIMARY KEY, "
                + COLUMN_IMAGE_FACE + " TEXT, " + COLUMN_IMAGE_LOCATION + " TEXT, " + COLUMN_IMAGE_THING + " TEXT  )");

        String CREATE_FACE_TABLE = "CREATE TABLE " + "detectedFaceTable" + " ( "
                + "rec_id_ai" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "face_rec_data" + " TEXT,"
                + "face_name_detected" + " TEXT,"
                + "rec_id" + " INTEGER,"
                + "rec_title" + " TEXT,"
                + "rec_distance" + " REAL,"
                + "rec_extra" + " REAL,"
                + "rec_cop" + " BLOB" + " )";
        db.execSQL(CREATE_FACE_TABLE);

        // face_key is unique; face_data holds the JSON MediaItem list and face_bitmap the PNG
        // bytes written by addFace.
        db.execSQL("CREATE TABLE " + TABLE_IMG_FACE + " ( " + COLUMN_FACE_KEY + " TEXT PRIMARY KEY , "
                + COLUMN_FACE_DATA + " TEXT, "
                + COLUMN_FACE_NAME + " TEXT, "
                + COLUMN_FACE_BITMAP + " BLOB  )");

        db.execSQL("CREATE TABLE " + TABLE_IMG_THING + " ( " + COLUMN_THING_KEY + " TEXT PRIMARY KEY , "
                + COLUMN_THING_DATA + " TEXT  )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped and rebuilt, so all stored faces, things and per-image results
        // are lost on a version change; onCreate must recreate each table dropped here.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMG_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + "detectedFaceTable");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMG_FACE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMG_THING);
        onCreate(db);
    }

    public void addImage(String path) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_IMAGE_PATH, path);
        // insert does not throw on a duplicate path: the primary-key conflict makes it return -1,
        // and the existing row keeps its analysis columns.
        db.insert(TABLE_IMG_DATA, null, values);
    }

    public ArrayList<ImageLocation> getAllImage() {

        ArrayList<ImageLocation> locations = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_IMG_DATA, null);
        if (cursor.moveToFirst()) {


            do {

                ImageLocation location = new ImageLocation();

                // getColumnIndex returns -1 for an unknown name, so these constants must match the
                // column names used in onCreate.
                location.setPath(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH)));
                location.setFace(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_FACE)));
                location.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LOCATION)));
                location.setThing(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_THING)));
                // Rows for files no longer on disk are left out of the result but stay in the
                // table; deleteData is what removes them.
                if (new File(location.getPath()).exists()) {
                    locations.add(location);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return locations;
    }

    /**
     * Publishes its results through GalleryState instead of returning them; callers read face_key,
     * face_name, face_bitmaps and face_images after this call.
     */
    public void getAllFace() {



        HashMap<String, ArrayList<MediaItem>> face_images = new HashMap<>();
        ArrayList<Bitmap> face_bitmaps = new ArrayList<>();
        ArrayList<String> face_key = new ArrayList<>();
        ArrayList<String> face_name = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_IMG_FACE, null);


        if (cursor.moveToFirst()) {


            do {

                String key = cursor.getString(cursor.getColumnIndex(COLUMN_FACE_KEY));
                String face_data = cursor.getString(cursor.getColumnIndex(COLUMN_FACE_DATA));
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_FACE_NAME));

                byte[] decodedString = cursor.getBlob(cursor.getColumnIndex(COLUMN_FACE_BITMAP));
                // Each row's thumbnail is decoded before the file check, even for groups that end
                // up skipped.
                Bitmap decodedByte = BitmapFactory.decodeStream(new ByteArrayInputStream(decodedString));

                ArrayList<MediaItem> datas = new ArrayList<>();
                // The anonymous TypeToken subclass carries the generic element type, so Gson
                // rebuilds the stored JSON as MediaItem objects rather than plain maps.
                ArrayList<MediaItem> facelist = new ArrayList<>((Collection<MediaItem>) new Gson().fromJson(face_data, TypeToken.get(new TypeToken<ArrayList<MediaItem>>() {
                }.getType())));

                for (int j = 0; j < facelist.size(); j++) {
                    if (new File(facelist.get(j).getPath()).exists()) {
                        datas.add(facelist.get(j));
                    }
                }
                // Worked case: a face row listing three images, one of them deleted, keeps two; a
                // row whose three images are all gone is skipped entirely, so no empty group
                // reaches the adapters.
                if (datas.size() > 0) {
                    // The three lists grow together, so index i in face_key, face_name and
                    // face_bitmaps always describes the same face, and face_images is keyed by
                    // that same key.
                    face_bitmaps.add(decodedByte);
                    face_name.add(name);
                    face_key.add(key);
                    face_images.put(key, datas);
                }


            } while (cursor.moveToNext());
        }
        cursor.close();


        // New collections replace the old GalleryState references, so anything holding the
        // previous lists keeps the old data until it reads the fields again.
        GalleryState.face_bitmaps = face_bitmaps;
        GalleryState.face_images = face_images;
        GalleryState.face_key = face_key;
        GalleryState.face_name = face_name;

    }

    /**
     * Follows the same load, filter and publish path as getAllFace for the Thing table, keeping
     * only groups with at least one existing file.
     */
    public void getAllThing() {

        HashMap<String, ArrayList<MediaItem>> thing_score = new HashMap<>();
        ArrayList<PlaceGroup> thing_group = new ArrayList<>();
        ArrayList<String> thing_key = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_IMG_THING, null);

        if (cursor.moveToFirst()) {

            do {

                String key = cursor.getString(cursor.getColumnIndex(COLUMN_THING_KEY));
                String thing_data = cursor.getString(cursor.getColumnIndex(COLUMN_THING_DATA));

                ArrayList<MediaItem> datas = new ArrayList<>();
                ArrayList<MediaItem> thinglist = new ArrayList<>((Collection<MediaItem>) new Gson().fromJson(thing_data, TypeToken.get(new TypeToken<ArrayList<MediaItem>>() {
                }.getType())));

                for (int j = 0; j < thinglist.size(); j++) {
                    if (new File(thinglist.get(j).getPath()).exists()) {
                        datas.add(thinglist.get(j));
                    }
                }

                if (datas.size() > 0) {
                    thing_score.put(key, datas);
                    thing_key.add(key);
                    thing_group.add(new PlaceGroup(key,datas));
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        // The map and the key list are published, and the keys keep the row order returned by the
        // query.
        GalleryState.thing_imagestatics = thing_score;
        GalleryState.thing_key = thing_key;
    }

    private static List<Integer> toList(String s, Gson gson) {
        return gson.fromJson(s, List.class);
    }

    private static float[] toArray(String j, Gson gson) {
        return gson.fromJson(j, float[].class);
    }

    /**
     * Rewrites a face group's list with only the items whose files still exist; the name and
     * thumbnail are untouched, and true is returned whether or not any row matched keys.
     */
    public boolean updateFace(String keys, ArrayList<MediaItem> face_images) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        ArrayList<MediaItem> datas = new ArrayList<>();
        for (int j = 0; j < face_images.size(); j++) {
            File imgFile = new File(face_images.get(j).getPath());
            if (imgFile.exists()) {
                datas.add(face_images.get(j));
            }
        }
        contentValues.put(COLUMN_FACE_DATA, new Gson().toJson(datas));
        db.update(TABLE_IMG_FACE, contentValues, COLUMN_FACE_KEY + " = ?", new String[]{keys});
        return true;
    }

    /**
     * Only the name column changes; a key with no row leaves the table as it was and still returns
     * true.
     */
    public boolean updateFaceName(String keys, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_FACE_NAME, name);
        db.update(TABLE_IMG_FACE, contentValues, COLUMN_FACE_KEY + " = ?", new String[]{keys});
        return true;
    }

    /**
     * Mirrors updateFace for Thing rows, filtering to existing files before serialising.
     */
    public boolean updateThing(String keys, ArrayList<MediaItem> thing_score) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        ArrayList<MediaItem> datas = new ArrayList<>();
        for (int j = 0; j < thing_score.size(); j++) {
            File imgFile = new File(thing_score.get(j).getPath());
            if (imgFile.exists()) {
                datas.add(thing_score.get(j));
            }
        }
        contentValues.put(COLUMN_THING_DATA, new Gson().toJson(datas));
        db.update(TABLE_IMG_THING, contentValues, COLUMN_THING_KEY + " = ?", new String[]{keys});
        return true;
    }

    public void updateImageData(String path, int type, String face, String location, String thing) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // type picks one column: 0 writes face, 1 location, 2 thing, and the other two arguments
        // are ignored; for example, type 1 with face "x" stores only location. Any other type
        // leaves the values empty, which SQLiteDatabase.update rejects with an
        // IllegalArgumentException.
        if (type == 0) {
            contentValues.put(COLUMN_IMAGE_FACE, face);
        } else if (type == 1) {
            contentValues.put(COLUMN_IMAGE_LOCATION, location);
        } else if (type == 2) {
            contentValues.put(COLUMN_IMAGE_THING, thing);
        }
        db.update(TABLE_IMG_DATA, contentValues, COLUMN_IMAGE_PATH + " = ?", new String[]{path});
    }

    public void deleteData(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the Image row is removed; the path can still appear inside Face and Thing JSON
        // lists until those are next filtered on load or update.
        db.delete(TABLE_IMG_DATA, COLUMN_IMAGE_PATH + " = ?", new String[]{path});
    }

    public void addFace(String key, ArrayList<MediaItem> face_images, Bitmap face_bitmap) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect; face_bitmap must be
        // non-null.
        face_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] byte_img = out.toByteArray();

        // Unlike updateFace, the list is stored as given, without the file-existence filter.
        String j_data = new Gson().toJson(face_images);
        values.put(COLUMN_FACE_KEY, key);
        values.put(COLUMN_FACE_DATA, j_data);
        values.put(COLUMN_FACE_BITMAP, byte_img);
        // New faces start named Untitled until updateFaceName sets a name; a key already present
        // makes insert return -1 and keeps the old row.
        values.put(COLUMN_FACE_NAME, "Untitled");
        db.insert(TABLE_IMG_FACE, null, values);
    }

    public void addThing(String key, ArrayList<MediaItem> thing_score, String face, int size) {
        String j_data = new Gson().toJson(thing_score);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_THING_KEY, key);
        values.put(COLUMN_THING_DATA, j_data);
        // As with addFace, a duplicate key makes insert return -1 and leaves the stored list
        // unchanged.
        db.insert(TABLE_IMG_THING, null, values);
    }
}
