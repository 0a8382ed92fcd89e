// Stand-in for Android's media provider (the MediaStore content provider, authority "media"): a
// host piece that Robolectric lacks. It answers MediaStore queries from the files on the device's
// external storage as they are at the moment of the query (images and videos, by file extension,
// outside hidden folders, folders holding a .nomedia file and the apps' own folders under
// Android/), deletes and opens them. It makes no thumbnails, so the thumbnails tables are empty.
// The app never registers it: the launcher and the tests do, as the host.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final String[] ALL_COLUMNS = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    /** Ids stay the same for a path while the provider lives, as the media database keeps them. */
    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private enum Kind { IMAGE, VIDEO, ANY }

    private static Kind kindOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.contains("images")) return Kind.IMAGE;
        if (segments.contains("video")) return Kind.VIDEO;
        return Kind.ANY;
    }

    private static Long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : null;
    }

    private static String mimeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            switch (ext) {
                case "jpg": case "jpeg": mime = "image/jpeg"; break;
                case "png": mime = "image/png"; break;
                case "gif": mime = "image/gif"; break;
                case "webp": mime = "image/webp"; break;
                case "bmp": mime = "image/bmp"; break;
                case "heic": mime = "image/heic"; break;
                case "mp4": case "m4v": mime = "video/mp4"; break;
                case "3gp": mime = "video/3gpp"; break;
                case "mkv": mime = "video/x-matroska"; break;
                case "webm": mime = "video/webm"; break;
                case "mov": mime = "video/quicktime"; break;
                default: return null;
            }
        }
        return mime.startsWith("image/") || mime.startsWith("video/") ? mime : null;
    }

    /** The media files on external storage now, as the media scanner would have found them. */
    private List<File> scan(Kind kind) {
        List<File> out = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), kind, out);
        out.sort(Comparator.comparing(File::getAbsolutePath));
        return out;
    }

    private static void walk(File dir, Kind kind, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            // apps' own folders (Android/data, Android/obb) are not scanned
            if (dir.equals(new File(Environment.getExternalStorageDirectory(), "Android"))
                    && (child.getName().equals("data") || child.getName().equals("obb"))) continue;
            if (child.isDirectory()) {
                walk(child, kind, out);
                continue;
            }
            String mime = mimeOf(child);
            if (mime == null) continue;
            if (kind == Kind.ANY || (kind == Kind.IMAGE) == mime.startsWith("image/")) out.add(child);
        }
    }

    private synchronized long id(File file) {
        Long id = ids.get(file.getAbsolutePath());
        if (id == null) {
            id = nextId++;
            ids.put(file.getAbsolutePath(), id);
        }
        return id;
    }

    private Object value(File file, String column) {
        String parent = file.getParentFile() == null ? "" : file.getParentFile().getAbsolutePath();
        String name = file.getName();
        switch (column) {
            case MediaStore.MediaColumns._ID: return id(file);
            case MediaStore.MediaColumns.DATA: return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME: return name;
            case MediaStore.MediaColumns.TITLE: return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            case MediaStore.MediaColumns.BUCKET_ID: return (long) parent.toLowerCase(Locale.ROOT).hashCode();
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: return file.getParentFile() == null ? null : file.getParentFile().getName();
            // Both dates come from the file's modification time, not from when the file was first
            // scanned. DATE_TAKEN is that same time in milliseconds, without reading EXIF as
            // MediaStore does.
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED: return file.lastModified() / 1000;
            case MediaStore.MediaColumns.DATE_TAKEN: return file.lastModified();
            case MediaStore.MediaColumns.SIZE: return file.length();
            case MediaStore.MediaColumns.MIME_TYPE: return mimeOf(file);
            case MediaStore.MediaColumns.ORIENTATION: return orientation(file);
            case MediaStore.MediaColumns.WIDTH:
            case MediaStore.MediaColumns.HEIGHT: return size(file, column.equals(MediaStore.MediaColumns.WIDTH));
            // An unknown column gives null here, where the real provider fails the query.
            default: return null;
        }
    }

    private static Integer orientation(File file) {
        if (!String.valueOf(mimeOf(file)).equals("image/jpeg")) return 0;
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Integer size(File file, boolean width) {
        // Videos get null width and height in this stub, while MediaStore reports their frame
        // size.
        if (!String.valueOf(mimeOf(file)).startsWith("image/")) return null;
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return width ? options.outWidth : options.outHeight;
    }

    /** Rows for the uri: one item when it names an id, else the whole collection, filtered. */
    private List<File> rows(Uri uri, String selection, String[] args) {
        // the scanner made no thumbnails on this device: their collections have no rows
        if (uri.getPathSegments().contains("thumbnails")) return new ArrayList<>();
        List<File> files = scan(kindOf(uri));
        Long id = idOf(uri);
        List<File> out = new ArrayList<>();
        for (File file : files) {
            if (id != null && id(file) != id) continue;
            if (matches(file, selection, args)) out.add(file);
        }
        return out;
    }

    /** The selections the app's queries use: "column = ?" and "column LIKE ?", joined by AND. */
    private boolean matches(File file, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        int arg = 0;
        for (String term : terms) {
            String[] parts = term.trim().split("\\s+");
            if (parts.length != 3 || !parts[2].equals("?") || args == null || arg >= args.length) {
                // Any other form of selection throws, where the real provider hands the clause to
                // SQLite.
                throw new IllegalArgumentException("selection not supported here: " + selection);
            }
            Object value = value(file, parts[0]);
            String actual = value == null ? null : value.toString();
            String wanted = args[arg++];
            if (parts[1].equals("=")) {
                if (actual == null || !actual.equals(wanted)) return false;
            } else if (parts[1].equalsIgnoreCase("LIKE")) {
                String regex = "\\Q" + wanted.replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q") + "\\E";
                if (actual == null || !actual.toLowerCase(Locale.ROOT).matches(regex.toLowerCase(Locale.ROOT))) return false;
            } else {
                throw new IllegalArgumentException("selection not supported here: " + selection);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? ALL_COLUMNS : projection;
        List<File> files = rows(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            Comparator<File> order = null;
            // Each key is read as a column name with an optional DESC; anything further in a key
            // is ignored, unlike SQL ORDER BY.
            for (String key : sortOrder.split(",")) {
                String[] parts = key.trim().split("\\s+");
                String column = parts[0];
                boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
                Comparator<File> c = (a, b) -> compare(value(a, column), value(b, column));
                if (desc) c = c.reversed();
                order = order == null ? c : order.thenComparing(c);
            }
            files.sort(order);
        }
        MatrixCursor cursor = new MatrixCursor(columns, files.size());
        for (File file : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, columns[i]);
            }
            cursor.addRow(row);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return ((Comparable) a).compareTo(b);
    }

    @Override
    public String getType(Uri uri) {
        Long id = idOf(uri);
        if (id != null) {
            List<File> files = rows(uri, null, null);
            return files.isEmpty() ? null : mimeOf(files.get(0));
        }
        return kindOf(uri) == Kind.VIDEO ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/image";
    }

    /** A file the app wrote is registered by its path, as MediaStore's insert does. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString(MediaStore.MediaColumns.DATA);
        // Without a _data path the insert gives null. It never creates a file, whereas MediaStore
        // can place a new file from DISPLAY_NAME and RELATIVE_PATH.
        if (path == null) return null;
        File file = new File(path);
        Uri item = ContentUris.withAppendedId(uri, id(file));
        getContext().getContentResolver().notifyChange(uri, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (File file : rows(uri, selection, selectionArgs)) {
            if (file.delete()) deleted++;
        }
        if (deleted > 0) getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report no rows, unlike the real provider.
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = rows(uri, null, null);
        if (idOf(uri) == null || files.isEmpty()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files.get(0), ParcelFileDescriptor.parseMode(mode));
    }
}
