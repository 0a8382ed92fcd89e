package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF data of an image file or stream.
 */
public class ExifReader {
    private ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        // The EXIF data is read from the stream here, so later getters do not touch the stream.
        exif = new ExifInterface(in);
    }

    public ExifReader(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    /** One of ExifInterface's ORIENTATION_ values; ORIENTATION_NORMAL when absent. */
    public int getOrientation() {
        // Returns ORIENTATION_NORMAL when the tag is absent or unreadable.
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /** The tag's value, or null when absent. */
    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    /** Drops the data read; the reader is not used afterwards. */
    public void release() {
        // After release, every getter throws NullPointerException.
        exif = null;
    }
}
