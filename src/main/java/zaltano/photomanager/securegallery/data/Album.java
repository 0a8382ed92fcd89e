package zaltano.photomanager.securegallery.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

/**
 * The media a timeline shows: every photo and video on the device, every video, or the files of one
 * folder. The media come from the media store, newest first; files in hidden folders (a name
 * starting with a dot, like the private folder) are left out.
 */
public class Album implements Parcelable {
    /**
     * These keys stand in for the path of the virtual albums. A folder whose path equals a key is
     * read as that virtual album.
     */
    public static final String ALL_MEDIA = "all_media";
    public static final String ALL_VIDEOS = "all_videos";

    private final String name;
    private final String path;
    /**
     * This is 0 until loadMedia has run, unless it came from a parcel.
     */
    private int count;

    public Album(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * The read order must match writeToParcel: name, path, count.
     */
    protected Album(Parcel in) {
        name = in.readString();
        path = in.readString();
        count = in.readInt();
    }

    public static Album getAllMediaAlbum() {
        return new Album("All Photos and Videos", ALL_MEDIA);
    }

    public static Album getAllVideosAlbum() {
        return new Album("Videos", ALL_VIDEOS);
    }

    /** The album of the folder at folderPath, or a virtual album for its key. */
    public static Album fromPath(String folderPath) {
        if (ALL_MEDIA.equals(folderPath)) return getAllMediaAlbum();
        if (ALL_VIDEOS.equals(folderPath)) return getAllVideosAlbum();
        return new Album(new File(folderPath).getName(), folderPath);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** The number of media found by the last load. */
    public int getCount() {
        return count;
    }

    public ArrayList<Media> loadMedia(Context context) {
        return loadMedia(context, false);
    }

    /** Reads the album's media from the media store, newest first, and keeps their count. */
    public ArrayList<Media> loadMedia(Context context, boolean includeHidden) {
        ArrayList<Media> media = new ArrayList<>();
        // The videos album skips the image table, and every other album reads both tables.
        if (!ALL_VIDEOS.equals(path)) {
            query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, includeHidden, media);
        }
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, includeHidden, media);
        // The two query results are merged, then sorted newest first by milliseconds.
        media.sort((a, b) -> Long.compare(b.getDateModified(), a.getDateModified()));
        // count is set only here, from the media that passed the filters.
        count = media.size();
        return media;
    }

    private void query(Context context, Uri uri, boolean includeHidden, ArrayList<Media> out) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A null cursor adds nothing for this table.
            if (cursor == null) return;
            int data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int date = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
            int size = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
            int mime = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(data);
                // Rows whose file no longer exists on disk are skipped, as are rows without a
                // path.
                if (filePath == null || (!includeHidden && isHidden(filePath)) || !new File(filePath).exists()) continue;
                // A folder album takes only files directly in that folder, not in subfolders. The
                // comparison is exact, so path must have no trailing separator.
                if (!ALL_MEDIA.equals(path) && !ALL_VIDEOS.equals(path) && !path.equals(new File(filePath).getParent())) continue;
                // The media store keeps the date in seconds.
                out.add(new Media(filePath, cursor.getLong(date) * 1000, cursor.getLong(size), cursor.getString(mime)));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static boolean isHidden(String filePath) {
        // This holds for any path part starting with a dot. "/sdcard/.x/a.jpg" and
        // "/sdcard/a/.b.jpg" are both hidden.
        return filePath.contains("/.");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order is name, path, count and must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
