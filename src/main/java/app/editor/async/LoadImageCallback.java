/*
 * Supplies the CGE native library with bitmaps decoded from the editor activity's assets by name,
 * and recycles each bitmap once the library reports it loaded.
 */
package app.editor.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.wysaid.nativePort.CGENativeLibrary;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;

public final class LoadImageCallback implements CGENativeLibrary.LoadImageCallback {
   public final EditImageActivity activity;

   public LoadImageCallback(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Bitmap loadImage(String name, Object arg) {
      try {
         return BitmapFactory.decodeStream(this.activity.getAssets().open(name));
      } catch (IOException e) {
         // A missing or unreadable asset yields null instead of an exception.
         return null;
      }
   }

   @Override
   public final void loadImageOK(Bitmap bitmap, Object arg) {
      bitmap.recycle();
   }
}
