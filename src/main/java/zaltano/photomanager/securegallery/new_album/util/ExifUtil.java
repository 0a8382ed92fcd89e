package zaltano.photomanager.securegallery.new_album.util;

import androidx.exifinterface.media.ExifInterface;

/**
 * Reading EXIF tags.
 */
public class ExifUtil {

    /** The tag's value, or null when the tag is absent or there is no EXIF data. */
    public static Object getCastValue(ExifInterface exif, String tag) {
        // A null exif gives null instead of a NullPointerException.
        return exif == null ? null : exif.getAttribute(tag);
    }
}
