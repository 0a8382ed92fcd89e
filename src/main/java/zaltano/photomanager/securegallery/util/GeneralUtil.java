package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers of the viewer.
 */
public class GeneralUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The file name without its extension: "/a/b.jpg" gives "b". */
    public static String getPhotoNameByPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names like ".nomedia" whole. A name with no dot comes back as is.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "1.5 MB" style sizes, in units of 1000 when si is true and 1024 otherwise. */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Negative sizes are below unit and print as plain bytes.
        if (bytes < unit) return bytes + " B";
        // 1536 bytes with si false gives exp 1, 1536 / 1024 = 1.5, and "1.5 KiB". The largest long
        // reaches only exp 6, "E".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
