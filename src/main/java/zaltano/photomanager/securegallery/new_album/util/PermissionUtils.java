package zaltano.photomanager.securegallery.new_album.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public class PermissionUtils {

    /**
     * True when every permission is granted. From Android 11 on, access to all files (which the
     * app asks for at start) stands for the storage permissions.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // An empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) continue;
            boolean storage = permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // isExternalStorageManager exists only from Android 11 (R), so the version check has
            // to come first. Only the two storage permissions can pass this way.
            if (storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) continue;
            return false;
        }
        return true;
    }
}
