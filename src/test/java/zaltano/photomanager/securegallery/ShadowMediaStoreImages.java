package zaltano.photomanager.securegallery;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The device's MediaStore.Images.Media.getBitmap, as Android has it: the photo behind the uri,
 * decoded. Robolectric's own shadow hands back a blank 100x100 bitmap instead; robolectric.properties
 * puts this one in its place for the launcher and the tests.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed after decoding. Data that is not an image gives null, as
        // BitmapFactory does, and a missing file throws FileNotFoundException from
        // openInputStream.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
