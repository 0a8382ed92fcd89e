/*
 * Reads the app's own version code as a string, returning an empty string and logging at error
 * level when the package lookup fails.
 */
package mlkit.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import logging.TagLogger;

public abstract class CommonUtils {
    public static final TagLogger logger = new TagLogger("CommonUtils");

    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "Exception thrown when trying to get app version ".concat(e.toString());
            TagLogger log = logger;
            // Logs only when the logger's tag is loggable at level 6 (Log.ERROR), and prepends the
            // logger's prefix when one is set.
            if (Log.isLoggable((String) log.tag, 6)) {
                String prefix = (String) log.prefix;
                Log.e("CommonUtils", prefix == null ? message : prefix.concat(message));
            }
            return "";
        }
    }
}
