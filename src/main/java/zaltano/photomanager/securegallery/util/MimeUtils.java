package zaltano.photomanager.securegallery.util;

import android.webkit.MimeTypeMap;

public class MimeUtils {
  public static final String UNKNOWN_MIME_TYPE = "unknown/unknown";
  public static String getMimeType(String filenameOrUrl) {
    if (filenameOrUrl != null) {
      // Uses only the text after the last dot, lowercased; no dot or an unknown extension gives
      // UNKNOWN_MIME_TYPE.
      final int index = filenameOrUrl.lastIndexOf('.');
      if (index != -1) {
        String mime = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                        filenameOrUrl.substring(index + 1).toLowerCase()
                );
        if (mime != null)
          return mime;
      }
    }
    return UNKNOWN_MIME_TYPE;
  }

  /**
   * @param mimeType the mime type whose type should be returned
   * @return the type portion of the mime type, i.e. "text" from "text/plain"
   */
  public static String getTypeMime(String mimeType) {
    // A value with no slash is returned whole; a null value throws.
    return mimeType.split("/")[0];
  }
}
