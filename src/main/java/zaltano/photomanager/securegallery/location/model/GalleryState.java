/*
 * Keeps app-wide state in static fields shared by every caller in the process, and checks whether
 * a given service class is running.
 */
package zaltano.photomanager.securegallery.location.model;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryState {
    /**
     * final fixes only the reference; any code can change the contents, and every reader sees the
     * change.
     */
    public static final ArrayList<MediaItem> all_photos = new ArrayList<>();
    public static boolean isCameraScnned = false;
    public static final ArrayList<MediaItem> media_datas = new ArrayList<>();
    public static boolean place_clicked = false;
    public static int total_camera = 0;
    public static int total_others = 0;

    /**
     * Both stay null until Database1.getAllPlace assigns them, so readers must handle null before
     * that first call.
     */
    public static HashMap<String, ArrayList<MediaItem>> location_image;
    public static ArrayList<String> location_key  ;

    public static HashMap<String, ArrayList<MediaItem>> face_images;
    public static ArrayList<String> face_key;
    public static ArrayList<String> face_name;
    public static ArrayList<Bitmap> face_bitmaps;




    public static HashMap<String, ArrayList<MediaItem>> thing_imagestatics;
    public static ArrayList<String> thing_key;

    public static final String PREF_PROCESS_COMPLETE = "process_complete";
    public static final String PREF_LAST_INDEX_COUNT = "last_index_count";


    /**
     * Returns true when any running service listed by ActivityManager has the same fully qualified
     * class name as serviceClass. Integer.MAX_VALUE asks for the whole list, and a missing
     * ActivityManager gives false.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null)
            return false;

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
