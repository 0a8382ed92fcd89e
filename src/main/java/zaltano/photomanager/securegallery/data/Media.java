/*
 * Holds one photo or video file, identified by its path. Its MIME type, date and size may come
 * from the media store; when they were not given, they are read from the file or derived from the
 * path when asked. It travels between screens as a Parcelable, is keyed for Glide's cache by path
 * and date, and carries a selection flag and a stored date string that the trash purge reads.
 */
package zaltano.photomanager.securegallery.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import timeline.TimelineEntry;
import zaltano.photomanager.securegallery.util.MimeUtils;

/**
 * One photo or video file. Two media are equal when their paths are; the date and size come from the
 * file unless the media store gave them.
 */
public class Media implements TimelineEntry, Parcelable {
    /**
     * The identity of the media: equality and hashing use only this.
     */
    private String path;
    private String mimeType;
    /**
     * -1 means unknown, and the getters then fall back to the file; size works the same way.
     */
    private long dateModified = -1;
    private long size = -1;
    private boolean selected;
    /**
     * The date the file went to the trash, as text; purgeExpiredTrash parses it as dd-MMM-yyyy and
     * matches it to a trashed file by this media's path.
     */
    private String datestored;

    public Media() {
    }

    public Media(String path, long dateModified, long size, String mimeType) {
        this.path = path;
        this.dateModified = dateModified;
        this.size = size;
        this.mimeType = mimeType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    protected Media(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        dateModified = in.readLong();
        size = in.readLong();
        selected = in.readByte() != 0;
        datestored = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return new File(path);
    }

    public Uri getUri() {
        return Uri.fromFile(getFile());
    }

    /** The file name without its extension. */
    public String getName() {
        String name = getFile().getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot whole: ".nomedia" stays ".nomedia", while
        // "a.b.jpg" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getDisplayPath() {
        return path;
    }

    public String getMimeType() {
        // A null or empty stored type is derived from the path's extension instead.
        return mimeType != null && !mimeType.isEmpty() ? mimeType : MimeUtils.getMimeType(path);
    }

    public boolean isImage() {
        return getMimeType().startsWith("image/");
    }

    public boolean isGif() {
        return getMimeType().equals("image/gif");
    }

    public boolean isVideo() {
        return getMimeType().startsWith("video/");
    }

    /** Milliseconds since the epoch. */
    public Long getDateModified() {
        // Any value of 0 or less, including the -1 default, reads the file's date, which
        // File.lastModified gives as 0 for a missing file.
        return dateModified > 0 ? dateModified : getFile().lastModified();
    }

    /** Bytes, or -1 when unknown. */
    public long getSize() {
        // A stored 0 is kept; only a negative value makes it read the file.
        if (size >= 0) return size;
        File file = getFile();
        return file.exists() ? file.length() : -1;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDatestored() {
        return datestored;
    }

    public void setDatestored(String datestored) {
        this.datestored = datestored;
    }

    /** Glide cache key: a changed file gets a new key. */
    public Key getSignature() {
        // Path "/p/a.jpg" with date 5000 gives the key "/p/a.jpg5000", so a new date on the same
        // path misses the cache.
        return new ObjectKey(path + getDateModified());
    }

    @Override
    public int getTimelineType() {
        return TYPE_MEDIA;
    }

    @Override
    public boolean equals(Object o) {
        // With a null path this is false for every argument.
        return o instanceof Media && path != null && path.equals(((Media) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(dateModified);
        dest.writeLong(size);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(datestored);
    }

    /**
     * Lets Android rebuild a Media from a Parcel, as when it is read back from fragment arguments
     * or Intent extras.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
