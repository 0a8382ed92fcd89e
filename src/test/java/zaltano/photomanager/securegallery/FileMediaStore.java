package zaltano.photomanager.securegallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

import zaltano.photomanager.securegallery.util.MimeUtils;

/**
 * The host's media store for the tests: answers image and video queries with the files found on
 * the emulated storage.
 */
public class FileMediaStore extends ContentProvider {

    public static void register() {
        Robolectric.setupContentProvider(FileMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a file on the storage at relPath, dated modified. */
    public static File addFile(String relPath, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relPath);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), relPath.getBytes());
        file.setLastModified(modified);
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPath().contains("/video/") ? "video/" : "image/";
        MatrixCursor cursor = new MatrixCursor(projection);
        add(Environment.getExternalStorageDirectory(), kind, projection, cursor);
        return cursor;
    }

    private static void add(File dir, String kind, String[] projection, MatrixCursor cursor) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                add(file, kind, projection, cursor);
                continue;
            }
            String mime = MimeUtils.getMimeType(file.getName());
            if (!mime.startsWith(kind)) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[i] = file.lastModified() / 1000; break;
                    case MediaStore.MediaColumns.SIZE: row[i] = file.length(); break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = mime; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
