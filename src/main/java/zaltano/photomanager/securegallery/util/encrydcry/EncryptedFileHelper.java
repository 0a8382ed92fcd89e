package zaltano.photomanager.securegallery.util.encrydcry;

import android.content.Context;

import java.io.File;

/**
 * The app's own store for files taken out of the gallery (the trash folders "Trash/noMediaI" and
 * "Trash/noMediaV"). It lives in the app's folder of the shared storage, which the media scanner
 * does not index, so trashed files leave the albums.
 */
public class EncryptedFileHelper {
    private final File root;

    public EncryptedFileHelper(Context context) {
        File external = context.getExternalFilesDir(null);
        // Without shared storage the store falls back to internal storage, so files live
        // elsewhere.
        root = external != null ? external : context.getFilesDir();
    }

    /** The file at relPath under the store. Its parent folders are created. */
    public File getFile(String relPath) {
        File file = new File(root, relPath);
        File parent = file.getParentFile();
        // Only missing folders are created. The file itself is not.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
