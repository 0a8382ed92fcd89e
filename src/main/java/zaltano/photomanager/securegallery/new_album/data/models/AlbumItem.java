package zaltano.photomanager.securegallery.new_album.data.models;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import zaltano.photomanager.securegallery.R;

/**
 * One file of an album. The subclass tells its kind: Photo, Gif, RAWImage or Video.
 */
public abstract class AlbumItem {
    /** Set once the cover has faded in, so a rebind does not fade it again. */
    public boolean hasFadedIn = false;
    /** Set when the cover failed to load. */
    public boolean error = false;
    private final String path;
    private final long dateTaken;

    protected AlbumItem(String path, long dateTaken) {
        this.path = path;
        this.dateTaken = dateTaken;
    }

    /** The item for a file of the given MIME type, or null when it is neither image nor video. */
    public static AlbumItem getInstance(String path, String mimeType, long dateTaken) {
        // A file with no MIME type gives no item.
        if (mimeType == null) return null;
        // GIF must be tested before the general "image/" prefix, or a GIF would become a Photo.
        if (mimeType.equals("image/gif")) return new Gif(path, dateTaken);
        // "image/x-" types and DNG count as RAW; this test too must come before the "image/" one.
        if (mimeType.startsWith("image/x-") || mimeType.equals("image/dng")) return new RAWImage(path, dateTaken);
        if (mimeType.startsWith("image/")) return new Photo(path, dateTaken);
        if (mimeType.startsWith("video/")) return new Video(path, dateTaken);
        return null;
    }

    public String getPath() {
        return path;
    }

    /** The file name with its extension. */
    public String getName() {
        return new File(path).getName();
    }

    /** Milliseconds since the epoch. */
    public long getDateTaken() {
        return dateTaken;
    }

    public Key getGlideSignature() {
        // Path and date are joined, so "/a/b.jpg" with 1234 gives "/a/b.jpg1234", and a file
        // changed in place gets a new cache entry.
        return new ObjectKey(path + dateTaken);
    }

    public RequestOptions getGlideRequestOptions(Context context) {
        // Only the decoded, transformed result is cached on disk, and a failed load shows the
        // default icon.
        return new RequestOptions()
                .error(R.drawable.piclist_icon_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .signature(getGlideSignature());
    }
}
