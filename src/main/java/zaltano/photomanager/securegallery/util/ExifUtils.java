/*
 * Reads an image's EXIF orientation from a content-resolver stream and turns it into clockwise
 * degrees: 0, 90, 180 or 270.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import exif.ExifReader;

public class ExifUtils {

  public static int getOrientation(Uri imagePath, Context context) {
    // A null stream, any unlisted orientation such as the flipped ones, and an IOException all
    // give 0; the try-with-resources block closes the stream.
    try (InputStream in = context.getContentResolver().openInputStream(imagePath)) {
      if (in == null)
        return 0;
      ExifReader exifReader = new ExifReader(in);
      int orientation = exifReader.getOrientation();
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
        return 90;
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
        return 180;
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
        return 270;
      else
        return 0;
    } catch (IOException ignored) {
      return 0;
    }
  }
}
