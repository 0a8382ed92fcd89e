/*
 * Shows the device's photos grouped by the place where they were taken, in a three-column grid. On
 * creation the activity registers with EventBus and starts MediaLoadTask. That task reads the
 * image rows MediaStore returns, rebuilds GalleryState.all_photos with camera-folder images first,
 * and posts the folder grouping as an event. LocationLookupTask, started through
 * launchLocationTask, walks a copy of all_photos, turns EXIF GPS tags into a place name and adds
 * each image to the shared GalleryState place map and key list on the main thread. Each addition
 * posts a type 1 EventMessage2, which handleMessageEvent turns into a single-row refresh of the
 * grid adapter.
 */
package zaltano.photomanager.securegallery.location.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.TaskRunnable;
import app.onboarding.ad.ClickActionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;
import zaltano.photomanager.securegallery.location.adapter.FaceListAdapter;
import zaltano.photomanager.securegallery.location.db.Database1;
import zaltano.photomanager.securegallery.location.model.AlbumEvent;
import zaltano.photomanager.securegallery.location.model.EventMessage2;
import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.ImageLocation;
import zaltano.photomanager.securegallery.location.model.MediaItem;
import zaltano.photomanager.securegallery.util.AdInitializer;

import exif.ExifReader;

public class LocationActivity extends AppCompatActivity {
    ProgressBar progress;
    Toolbar toolbar;
    public FaceListAdapter place_adapter;
    /**
     * Maps a place name to its images, with the names in display order, as handed to
     * FaceListAdapter. Both start empty and are swapped for the GalleryState collections in
     * handleMessageEvent while data1 is still empty.
     */
    HashMap<String,ArrayList<MediaItem>> data1=new HashMap<>();
    ArrayList<String> key1=new ArrayList<>();
    private RecyclerView place_recycler;
    /**
     * Its visibility is decided once, in initView, from the size of data1 at that moment.
     */
    public static RelativeLayout empty_view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(savedInstanceState);
        SplashActivityNew.Companion.setStatusBarColor(this);
        setContentView(R.layout.activity_location);
        // Registration comes before initView starts the loading tasks, so their posted events can
        // reach this activity; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 event){
        // This handler already runs on the main thread, so runOnUiThread executes the TaskRunnable
        // at once rather than queuing it.
        runOnUiThread(new TaskRunnable(13, this, event));
    }

    private void initView() {
        progress  = (ProgressBar) findViewById(R.id.progress);
        toolbar  = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable Backicon = getDrawable(R.drawable.ic_back);
        toolbar.setNavigationIcon(Backicon);
        Backicon.setTint(getColor(R.color.textColorPrimary));
        toolbar.setBackgroundColor(getColor(R.color.appTheme));
        toolbar.setNavigationOnClickListener(new ClickActionListener(this, 28));
        place_recycler = (RecyclerView)(findViewById(R.id.place_recycler));
        GridLayoutManager layout_manager=new GridLayoutManager(this, 3);
        place_recycler.setLayoutManager(layout_manager);
        // progress must already be bound, because onPreExecute runs on this thread inside
        // execute() and shows it.
        new MediaLoadTask().execute();
        empty_view=(RelativeLayout) findViewById(R.id.empty_view);
        if(data1!=null){
            // Nothing has been added to data1 yet while onCreate is still running, so on a fresh
            // start the empty view is shown here.
            if(data1.size()!=0)
                empty_view.setVisibility(View.GONE);
            else empty_view.setVisibility(View.VISIBLE);
            place_adapter = new FaceListAdapter(LocationActivity.this, 1, data1, key1);
            place_adapter.setHasStableIds(true);
            // The cache size comes from the place count at setup and is not changed as places are
            // added.
            place_recycler.setItemViewCacheSize(data1.size());
            place_recycler.setAdapter(place_adapter);
        }
    }

    /**
     * Loads the image list once: it shows the progress bar, queries MediaStore off the main
     * thread, and publishes the results to GalleryState and EventBus.
     */
    public class MediaLoadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }
        @SuppressLint("Range")
        @Override
        public String doInBackground(String... strings) {
            ArrayList<MediaItem> cameraloc=new ArrayList<>();
            ArrayList<MediaItem> otherloc=new ArrayList<>();
            HashMap<String, ArrayList<MediaItem>> location_image=new HashMap<>();

            ArrayList<String> location_key = new ArrayList<>();
            Uri mImageCaptureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = getContentResolver();
            String path, name;
            long size;
            String selection = null;
            String[] selectionArgs = null;
            // Some columns are read by position below (4 for SIZE, 2 for DATE_MODIFIED), so the
            // order of this array must not change.
            String[] Image_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_ID};
            // Newest capture times come first, and this order carries into both the camera and the
            // other lists.
            String orderby = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            Cursor cur = cr.query(mImageCaptureUri, Image_PROJECTION, selection, selectionArgs, orderby);
            String date = "";
            if (cur != null) {
                // With no rows, moveToFirst leaves the cursor after the end, so the loop never
                // runs and all_photos ends up cleared and empty.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    path = cur.getString(cur.getColumnIndex(Image_PROJECTION[0]));
                    name = cur.getString(cur.getColumnIndex(Image_PROJECTION[1]));
                    if(name==null) name="";
                    size = cur.getLong(4);
                    // DATE_MODIFIED is in seconds; multiplying by 1000 gives milliseconds as a
                    // string, so 12 becomes "12000".
                    date = String.valueOf(cur.getLong(2) * 1000);
                    MediaItem mediaItem = new MediaItem(name, path, size, date);
                    String folder = cur.getString(cur.getColumnIndex(Image_PROJECTION[3]));
                    // Bucket names equal to CAMERA in any letter case go to the camera list; a
                    // null bucket name goes to the others.
                    if( folder!=null && folder.equalsIgnoreCase("CAMERA"))
                        cameraloc.add(mediaItem);
                    else    otherloc.add(mediaItem);

                    // Groups by bucket name, with location_key keeping first-seen order. A null
                    // bucket name forms its own group, since both ArrayList and HashMap accept
                    // null.
                    if (location_key.contains(folder)) {
                        ArrayList<MediaItem> list_img = location_image.get(folder);
                        list_img.add(mediaItem);
                        location_image.put(folder, list_img);
                    } else {
                        ArrayList<MediaItem> list_img = new ArrayList<>();
                        list_img.add(mediaItem);
                        location_image.put(folder, list_img);
                        location_key.add(folder);
                    }
                    cur.moveToNext();
                }
                cur.close();
                // all_photos is refilled in place rather than replaced, so holders of that
                // reference see the new contents. For example, 3 camera and 5 other images give
                // total_camera 3 and total_others 5, with the camera items at indexes 0 to 2.
                ArrayList<MediaItem> data = GalleryState.all_photos;
                data.clear();
                GalleryState.total_camera =cameraloc.size();
                GalleryState.total_others =otherloc.size();
                data.addAll(cameraloc); data.addAll(otherloc);

                // The folder grouping goes out as a type 5 event, and handleMessageEvent acts only
                // on type 1, so this event does not change the grid through that path.
                EventBus.getDefault().post(new EventMessage2(5,
                        new AlbumEvent(location_image,  true)));

                // Scheduled on the main looper after one second, and only when the cursor was not
                // null, so a failed query schedules nothing further.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 0), 1000);
            }
            return "";
        }
        @Override
        public void onPostExecute(final String Path1) {

        }

        /**
         * Static wrapper around postDelayedWork, callable with just a task reference.
         */
        public static void schedulePostDelayedWork(MediaLoadTask task) {
            task.postDelayedWork();
        }

        /**
         * Static wrapper around startLocationTask, callable with just a task reference.
         */
        public static void launchLocationTask(MediaLoadTask task) {
            task.startLocationTask();
        }

        private void startLocationTask() {
            LocationLookupTask image_lookup_task = new LocationLookupTask(LocationActivity.this);
            image_lookup_task.execute();
        }

        /**
         * Uses the calling thread's looper, so it must be called on a thread that has one, such as
         * the main thread; Looper.myLooper() returns null elsewhere, and the Handler constructor
         * then fails.
         */
        private void postDelayedWork() {
            (new Handler(Looper.myLooper())).postDelayed(new DelayedRunnable(this, 1), 3000L);
        }

    }
    /**
     * Resolves each photo's EXIF GPS position to a place name and files the photo under it. The
     * per-image reading and geocoding happen off the main thread, and the updates to the shared
     * collections are posted back to it.
     */
    public class LocationLookupTask extends AsyncTask<String, String, String> {
        final ArrayList<MediaItem> dataList;
        @SuppressLint("StaticFieldLeak")
        final Context context;
        public final HashMap<String, ArrayList<MediaItem>> locationArrayList;
        final ArrayList<Double> latitiudeList;
        final ArrayList<Double> longitudeList;
        final ArrayList<String> listkeys1;
        private final Database1 database;
        final ArrayList<String> path;
        final ArrayList<String> temp_location;
        final ArrayList<ImageLocation> paths;
        /**
         * Runs on the creating thread. dataList is a copy of all_photos, so later changes to that
         * list do not affect this pass, while locationArrayList and listkeys1 are the live
         * GalleryState objects.
         */
        public LocationLookupTask(Context context) {
            this.context = context;
            latitiudeList = new ArrayList<Double>();
            longitudeList = new ArrayList<Double>();
            path=new ArrayList<>();
            temp_location=new ArrayList<>();
            database = new Database1(context);
            database.getAllPlace();
            paths=database.getAllImageLocation();
            temp_location.addAll(GalleryState.location_key);
            // shares the global collections, so found places are added to them
            locationArrayList = GalleryState.location_image;
            listkeys1 = GalleryState.location_key;
            dataList = new ArrayList<>(GalleryState.all_photos);
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... args) {
            if (dataList == null) return "";
            int size = dataList.size();
            // Checks for cancellation before each image, so a cancelled task stops between images.
            for (int count = 0; count < size && !isCancelled(); count++) {
                MediaItem mediaItem = dataList.get(count);

                if(path.contains(mediaItem.getPath())){
                    if (!new File(mediaItem.getPath()).exists())
                        database.deleteData(mediaItem.getPath());
                } else {
                    // Only files still on disk are read, and their path is then recorded in the
                    // database whether or not GPS data was found.
                    if (new File(mediaItem.getPath()).exists()) {
                        ExifReader exifReader = null;
                        // If the reader cannot open the file it stays null; getLocation then
                        // throws inside its try block and returns null, so the image is not filed
                        // under any place.
                        try { exifReader = new ExifReader(mediaItem.getPath()); }
                        catch (IOException e) { e.printStackTrace(); }
                        getLocationData(mediaItem.getPath(), mediaItem, exifReader, context);

                        database.addImage_Location(mediaItem.getPath());
                    }
                }
            }

            // Posted once after the loop, whether the loop completed or was cancelled.
            EventBus.getDefault().post(new EventMessage2(3));
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground and hides the bar shown by
            // MediaLoadTask; it is not called if the task was cancelled.
            progress.setVisibility(View.GONE);
        }


        /**
         * Expects getLocation's list in the order address, latitude, longitude. A null list, a
         * list of any other size, or a null address leaves the image unfiled.
         */
        private void getLocationData(String image_path, MediaItem objfile, ExifReader exifReader, Context context) {
            List<Object> data = getLocation(image_path, exifReader, context);
            if (data == null || data.size() != 3) return;
            float longitude = (Float) data.get(2);
            String str_address = (String) data.get(0);
            float latitude = (Float) data.get(1);
            if (str_address == null) return;

            // The shared place map and key list, which the grid's adapter reads, change on the
            // main thread only.
            runOnUiThread(() -> {
                ArrayList<MediaItem> list;
                // new_location is true only for the first image of a place, and that image also
                // appends the place's name and coordinates.
                boolean new_location = false;
                if (locationArrayList.containsKey(str_address)) {
                    list = locationArrayList.get(str_address);
                    list.add(objfile);
                } else {
                    list = new ArrayList<>();
                    list.add(objfile);
                    listkeys1.add(str_address);
                    latitiudeList.add((double) latitude);
                    longitudeList.add((double) longitude);
                    new_location = true;
                }
                // For a new place this registers the fresh list; for an existing place it stores
                // the same list again.
                locationArrayList.put(str_address, list);

                if (GalleryState.location_image.size() == 0) {
                    data1 = locationArrayList;
                    key1 = listkeys1;
                }

                // The place's index in location_key is the grid row that handleMessageEvent
                // refreshes.
                int indexInFullList = GalleryState.location_key.indexOf(str_address);
                EventBus.getDefault().post(new EventMessage2(1, new_location, indexInFullList));
            });
        }

        // EXIF value "deg/x,min/y,sec/z" to decimal degrees
        public Float convertToDegree(String stringDMS) {
            String[] stringPortions = stringDMS.split(",", 3);
            String[] sub_units = stringPortions[0].split("/", 2);
            // Each part is a rational number: "40/1,26/1,4632/100" gives 40 + 26/60 + 46.32/3600,
            // about 40.4462. Fewer than three parts, or a non-numeric part, throws, and
            // getLocation catches that.
            double coordinate = Double.parseDouble(sub_units[0]) / Double.parseDouble(sub_units[1]);
            String[] sub_units2 = stringPortions[1].split("/", 2);
            coordinate+= (Double.parseDouble(sub_units2[0]) / Double.parseDouble(sub_units2[1])) / 60;
            String[] sub_units3 = stringPortions[2].split("/", 2);
            coordinate+= (Double.parseDouble(sub_units3[0]) / Double.parseDouble(sub_units3[1])) / 3600;
            return (float) coordinate;
        }

        // returns address, latitude and longitude, or null without GPS data
        public List<Object> getLocation(String file_path, ExifReader exifReader, Context context) {
            try {
                ArrayList<Object> result = new ArrayList<>();
                String attrLATITUDE = exifReader.getAttribute("GPSLatitude");
                String attrLATITUDE_REF = exifReader.getAttribute("GPSLatitudeRef");
                String attrLONGITUDE = exifReader.getAttribute("GPSLongitude");
                String attrLONGITUDE_REF = exifReader.getAttribute("GPSLongitudeRef");
                // The reader is released as soon as the four tags are read, before the slower
                // geocoding step.
                exifReader.release();
                if ((attrLATITUDE != null) && (attrLATITUDE_REF != null) && (attrLONGITUDE != null) && (attrLONGITUDE_REF != null)) {
                    Float fLatitude;
                    Float fLongitude;

                    // Any reference other than N, such as S, negates the value: 40.4462 with S
                    // becomes -40.4462. Longitude works the same way, with anything but E treated
                    // as west.
                    if (attrLATITUDE_REF.equals("N")) {
                        fLatitude = convertToDegree(attrLATITUDE);
                    } else {
                        fLatitude = 0 - convertToDegree(attrLATITUDE);
                    }

                    if (attrLONGITUDE_REF.equals("E")) {
                        fLongitude = convertToDegree(attrLONGITUDE);
                    } else {
                        fLongitude = 0 - convertToDegree(attrLONGITUDE);
                    }
                    // The address can be null when geocoding fails, and getLocationData then skips
                    // the image.
                    String value = getAddress(fLatitude, fLongitude, context);
                    result.add(value);
                    result.add(fLatitude);
                    result.add(fLongitude);
                    return result;
                }
            } catch (Exception e) {
                String err = e.getMessage();
            }
            return null;
        }

        /**
         * Asks the platform Geocoder for one result and returns the first non-null of
         * sub-locality, locality, admin area and country. Any exception, including an empty result
         * list or an unavailable geocoding service, gives null.
         */
        public String getAddress(double lat, double lng, Context thiscontext) {
            String countryAdd = null, cityAdd = null, subadminA = null, adressLineAdd=null;
            try {
                Geocoder geocoder = new Geocoder(thiscontext, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                adressLineAdd = addresses.get(0).getAddressLine(0);
                cityAdd = addresses.get(0).getLocality();
                subadminA=addresses.get(0).getAdminArea();
                countryAdd = addresses.get(0).getCountryName();
                if (addresses.size() > 0) {
                    // the sub-locality takes the place of the full address line
                    adressLineAdd = addresses.get(0).getSubLocality();
                }
            } catch (Exception e) {
                return null;
            }
            // For example, with no sub-locality but a known locality, the city name is returned.
            if (adressLineAdd != null) return adressLineAdd;
            else if (cityAdd != null) return cityAdd;
            else if (subadminA != null) return subadminA;
            else return countryAdd;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // Request codes 105, 110 and 112 share one handling; other codes, and results other than
        // RESULT_OK, are ignored.
        switch (requestCode) {
            case 105:
            case 112:
            case 110:
                GalleryState.place_clicked=false;
                // A missing "running" extra counts as true, so the grid is redrawn unless the
                // result explicitly says false.
                if (data.getBooleanExtra("running", true))
                    place_adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy(){
        // Without unregistering, EventBus would keep a reference to this instance and keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each back press adds one to the app-wide counter before the activity finishes.
        GalleryApp.Ads_Counter =GalleryApp.Ads_Counter +1;
        finish();
    }

    /**
     * Static forward to onBackPressed; the View argument is not used.
     */
    public static void onToolbarBackClick(LocationActivity targetActivity, View view) {
        targetActivity.onBackPressed();
    }

    /**
     * Applies a type 1 event to the grid; other types, and events that arrive before the adapter
     * exists, are dropped. The first time one arrives while data1 is still empty, the adapter is
     * pointed at the live GalleryState collections, so later additions show without another
     * setData. Refresh events are bounds-checked against the key list and the rest against the
     * adapter count, so an out-of-range position never reaches notifyItemChanged.
     */
    public static void handleMessageEvent(LocationActivity targetActivity, EventMessage2 message) {
        if (targetActivity.place_adapter == null || message.getType() != 1)
            return;
        if (targetActivity.data1 != null && targetActivity.data1.size() == 0) {
            targetActivity.data1 = GalleryState.location_image;
            targetActivity.key1 = GalleryState.location_key;
            targetActivity.place_adapter.setData(targetActivity.data1, targetActivity.key1);
        }
        if (message.isRefresh()) {
            if (message.getPos() < targetActivity.key1.size())
                targetActivity.place_adapter.notifyItemChanged(message.getPos());
        } else if (message.getPos() < targetActivity.place_adapter.getItemCount())
            targetActivity.place_adapter.notifyItemChanged(message.getPos());
    }

}
