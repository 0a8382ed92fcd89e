/*
 * A FileProvider subclass with a helper that turns a File into a content URI, using the package
 * name plus .provider as the authority.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class LegacyCompatFileProvider extends FileProvider {
  public LegacyCompatFileProvider() {
    super();
  }

  public static Uri getUri(Context context, File imageFile) {
    // A null context or file returns null; AppInfo.init must have run first so the package name is
    // set.
    if (context == null || imageFile == null)
      return null;


      return FileProvider.getUriForFile(context, AppInfo.getPackageName() + ".provider", imageFile);
  }
}
