package zaltano.photomanager.securegallery.new_album.util;

import android.content.Context;
import android.net.Uri;

import zaltano.photomanager.securegallery.util.MimeUtils;

/**
 * MIME types of media.
 */
public class MimeTypeUtil {

    /** The type the content resolver gives, else the one the file name's extension tells. */
    public static String getMimeType(Context context, Uri uri) {
        // The resolver can return null. In that case only the extension of the URI's last path
        // segment decides.
        String type = context.getContentResolver().getType(uri);
        return type != null ? type : MimeUtils.getMimeType(uri.getLastPathSegment());
    }

    /** Whether files of this type can hold EXIF data. */
    public static boolean doesSupportExifMimeType(String mimeType) {
        // A null type gives false. Any type starting with "image/x-" counts as well as the listed
        // ones.
        return mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/png")
                || mimeType.equals("image/webp") || mimeType.equals("image/heif") || mimeType.equals("image/heic")
                || mimeType.startsWith("image/x-"));
    }
}
