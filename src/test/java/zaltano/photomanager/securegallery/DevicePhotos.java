package zaltano.photomanager.securegallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import androidx.exifinterface.media.ExifInterface;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Photos on the device's storage for the tests, the user's yes to storage access, and time passing. */
public final class DevicePhotos {
    private DevicePhotos() {
    }

    /** A small JPEG at relPath on the external storage, dated modified. */
    public static File photo(String relPath, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relPath);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Writing the file dates it now, so the wanted date is set only after the stream is
        // closed.
        file.setLastModified(modified);
        return file;
    }

    /** The same, with the EXIF GPS position a camera writes. */
    public static File photoAt(String relPath, long modified, double latitude, double longitude) throws Exception {
        File file = photo(relPath, modified);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setLatLong(latitude, longitude);
        exif.saveAttributes();
        // Saving the EXIF rewrites the file and dates it now again, so the date has to be set a
        // second time.
        file.setLastModified(modified);
        return file;
    }

    /** The user's yes to the storage and notification permissions and to all-files access. */
    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Lets the app's threads and the main looper run for about ms milliseconds. */
    public static void settle(long ms) throws InterruptedException {
        // Each round moves the main looper 100 ms on and sleeps 20 ms so the app's own threads get
        // to run. 500 gives 5 rounds, 150 gives 2, and 0 gives none.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Runs what those threads posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
