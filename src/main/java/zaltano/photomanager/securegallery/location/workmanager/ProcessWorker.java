package zaltano.photomanager.securegallery.location.workmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.location.db.Database;
import zaltano.photomanager.securegallery.location.db.Database1;
import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.ImageLocation;
import zaltano.photomanager.securegallery.location.model.MediaItem;

/**
 * Background worker that walks every gallery photo, adds new image paths to the location database
 * and deletes entries whose file is gone; it sets the complete-process flag after the last item.
 */
public class ProcessWorker extends Worker {
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ArrayList<String> contains = new ArrayList<>();
    private Database database;
    private Database1 database1;
    private Matrix matrix;
    private ArrayList<String> fname = new ArrayList<>();
    private HashMap<String, ArrayList<MediaItem>> hashMap = new HashMap<>();
    private ArrayList<String> listkeys1 = new ArrayList<>();
    private HashMap<String, ArrayList<MediaItem>> locationArrayList = new HashMap<>();
    private ArrayList<MediaItem> media_datas = new ArrayList<>();
    private ArrayList<String> name = new ArrayList<>();
    private ArrayList<String> path = new ArrayList<>();
    private ArrayList<ImageLocation> paths = new ArrayList<>();
    private int progress = 0;
    private int size_process = 1;
    private int stopCount = 0;
    private int temp_count = 0;
    private ArrayList<String> temp_location = new ArrayList<>();
    private ArrayList<String> thing = new ArrayList<>();
    private HashMap<String, ArrayList<MediaItem>> thingImages = new HashMap<>();
    private int total = 0;
    private String[] type = {"Dance", "Sunset", "Park", "Poster", "Sky", "Statue", "Temple", "Selfie", "Road", "Beard", "Sports", "Team", "Paper", "Cake", "Food", "Bird", "Animal", "Dog", "Cat", "Party", "Fire", "Christmas", "Flower", "Fast food", "Vegetable", "Fruit", "Screenshot", "Singer", "Car", "Lake", "Motorcycle"};

    public ProcessWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    /**
     * Collect all photos and start processing them
     */

    private void getImages() {

        // Items are appended, so every call adds the full photo list again; processing reads this
        // list on the worker's thread.
        media_datas.addAll(GalleryState.all_photos);
        startProcess();
    }

    /**
     * Initializing data
     */
    private void initialize() {
        // processMedia resumes one past stopCount, so -1 starts it at the first item.
        stopCount = -1;
        progress = 0;
        database = new Database(getApplicationContext());
        database1 = new Database1(getApplicationContext());

        paths = database.getAllImage();
        for (ImageLocation imageLocation : paths) {
            path.add(imageLocation.getPath());
        }

        database1.getAllPlace();

        // Unlike temp_location, the fields assigned below share the GalleryState objects directly,
        // so changes through them reach shared state.
        temp_location.addAll(GalleryState.location_key);
        locationArrayList = GalleryState.location_image;
        listkeys1 = GalleryState.location_key;

        hashMap = GalleryState.face_images;
        bitmaps = GalleryState.face_bitmaps;
        name = GalleryState.face_key;
        fname = GalleryState.face_name;

        thingImages = GalleryState.thing_imagestatics;
        thing = GalleryState.thing_key;

        contains.clear();
        Collections.addAll(contains, type);
    }

    /**
     * Walk the remaining media, adding new images to the database and removing missing ones
     */
    private void processMedia() {

        if (media_datas != null) {
            // Resumes one past the last already-known item; with an empty list the loop body never
            // runs and completeWork is not called.
            for (int i = stopCount + 1; i < media_datas.size(); i++) {
                MediaItem media_data = media_datas.get(i);

                // A linear contains on an ArrayList, so each check costs time proportional to the
                // number of stored paths.
                if (path.contains(media_data.getPath())) {

                    temp_count++;
                    // Only already-known paths advance stopCount and the saved last index; new
                    // images added in the else branch do not.
                    stopCount = i;
                    GalleryApp.setLastIndexCount(getApplicationContext(), i);
                    File file = new File(media_data.getPath());
                    if (!file.exists()) {
                        // A stored path whose file no longer exists is removed from the database.
                        database.deleteData(media_data.getPath());
                    }

                } else {

                    File file = new File(media_data.getPath());

                    if (file.exists()) {
                        // Decoding serves as a check that the file is a readable image; only such
                        // paths are stored, and the bitmap is recycled right away.
                        Bitmap bitmap = loadAndRotateImage(media_data.getPath());

                        if (bitmap != null) {
                            database.addImage(media_data.getPath());

                            bitmap.recycle();
                        }
                    }
                }

                // Completion is signalled only on reaching the last index, so an exception inside
                // the loop leaves the flag unset.
                if (i == media_datas.size() - 1) {
                    completeWork();

                }

            }
        }
    }

    /**
     * Load a bitmap and rotate it according to its EXIF orientation
     */

    private Bitmap loadAndRotateImage(String imagePath) {
        try {
            // decodeFile returns null for undecodable files, which skips the EXIF read and makes
            // this method return null.
            Bitmap rotatedBitmap = BitmapFactory.decodeFile(imagePath);
            if (rotatedBitmap != null) {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                return rotateImageIfRequired(rotatedBitmap, orientation);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rotate a bitmap by the angle given by an EXIF orientation.
     */

    private Bitmap rotateImageIfRequired(Bitmap bitmap, int orientation) {
        // Only 90, 180 and 270 rotations are applied; mirrored and other orientations pass through
        // unrotated.
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                break;
        }
        // Always builds a new bitmap, even with an identity matrix; the input bitmap is not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Run the media processing on a background thread
     */

    private void startProcess() {
        startProcessWork(this);
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        try {
            initialize();
            getImages();
            // Reports success only after all media has been processed; failures during processing
            // are reflected in the result.
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return ListenableWorker.Result.failure();
        }
    }

    private void completeWork() {
        GalleryApp.setCompleteProcess(getApplicationContext(), true);
    }

    /**
     * Entry point for the media processing started in startProcess.
     */
    public static void startProcessWork(ProcessWorker worker) {
        // Runs on the worker's thread, called from startProcess.
        worker.processMedia();
    }
}
