/*
 * Opens the collage picker with a limit of nine photos and the collage action on a device holding
 * one camera photo, and checks that the grid shows one cell whose thumbnail has loaded.
 */
package zaltano.DemoCollage.photoeditor.features.picker;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivityTest;
import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

/** The collage picker as Settings' Collage opens it (up to 9 photos for a collage). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageAlbumActivityTest {

    @Test
    public void theGridShowsTheDevicePhotosThumbnails() throws Exception {
        HostDevice.start();
        // The one photo placed here is why the grid must end with exactly one child.
        DevicePhotos.photo("DCIM/Camera/photo.jpg", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageAlbumActivity.class)
                .putExtra("max", 9).putExtra("action", "collage");
        CollageAlbumActivity picker = Robolectric.buildActivity(CollageAlbumActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridPhotos);
        // Glide loads the cell's thumbnail through MediaStore
        EditImageActivityTest.waitFor(() -> grid.getChildCount() == 1
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null);
    }
}
