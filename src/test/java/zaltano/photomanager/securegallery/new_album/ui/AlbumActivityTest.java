/*
 * Starts the album screen on the folder of one photo, lays out its grid at a fixed size, and taps
 * the first item. It then checks that the activity started by that tap resolves in the package
 * manager. Finally, the viewer is built from that same intent and must page through exactly one
 * item.
 */
package zaltano.photomanager.securegallery.new_album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

/** An album as the albums tab opens it: a tap on a photo opens it in the album's viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    @Test
    public void aTappedPhotoOpensInTheAlbumsViewer() throws Exception {
        HostDevice.start();
        DevicePhotos.grantStorage();
        File photo = DevicePhotos.photo("Pictures/Trip/IMG_2.jpg", 1_700_000_000_000L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(AlbumActivity.ALBUM_PATH, photo.getParent());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        DevicePhotos.settle(1000);
        RecyclerView grid = album.findViewById(R.id.album_items);
        // The grid is measured and laid out by hand at 1080 x 1920 so that position 0 has a bound
        // view holder. Without a layout, findViewHolderForAdapterPosition gives null and the click
        // throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent viewer = shadowOf(album).getNextStartedActivity();
        // the viewer is declared, so Android can start it
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(viewer, 0));
        // The folder was given one photo above, so the viewer built from the captured intent is
        // expected to count just that one.
        ItemActivityAlbum item = Robolectric.buildActivity(ItemActivityAlbum.class, viewer).setup().get();
        DevicePhotos.settle(1000);
        assertEquals(1, ((ViewPager) item.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
