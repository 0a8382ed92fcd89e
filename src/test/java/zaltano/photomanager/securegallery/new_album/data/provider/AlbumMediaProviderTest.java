/*
 * Robolectric tests of AlbumMediaProvider.getAlbumsWithVirtualDirectories on a fixed set of device
 * files. Three JPEGs and an MP4 are in DCIM/Camera, a PNG and a GIF in Pictures/Screenshots, one
 * file in the hidden DCIM/.encryptedgallery folder and a text file in Download. setUp grants both
 * storage permissions, starts the host device and stamps each file with its own modified time, so
 * every ordering is decided. The first test checks the default layout; the second changes the
 * album sort through AppSettings and lists again.
 */
package zaltano.photomanager.securegallery.new_album.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import common.AppSettings;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.models.Gif;
import zaltano.photomanager.securegallery.new_album.data.models.Video;

@RunWith(RobolectricTestRunner.class)
public class AlbumMediaProviderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostDevice.start();
        // With these times, Screenshots' newest item (3,000,000,000) beats Camera's newest, the
        // clip (2,000,000,000), so Screenshots is listed before Camera by default.
        HostDevice.addFile("DCIM/Camera/old.jpg", 1_000_000_000L);
        HostDevice.addFile("DCIM/Camera/older.jpg", 900_000_000L);
        HostDevice.addFile("DCIM/Camera/oldest.jpg", 800_000_000L);
        HostDevice.addFile("DCIM/Camera/clip.mp4", 2_000_000_000L);
        HostDevice.addFile("Pictures/Screenshots/shot.png", 3_000_000_000L);
        HostDevice.addFile("Pictures/Screenshots/anim.gif", 2_500_000_000L);
        HostDevice.addFile("DCIM/.encryptedgallery/Image_%x%a.jpg", 4_000_000_000L);
        HostDevice.addFile("Download/notes.txt", 5_000_000_000L);
    }

    @Test
    public void albumsAreTheMediaFoldersPlusAllMedia_newestFirst() {
        // Only two folder albums plus the virtual all-media album come back; the hidden private
        // folder and the text file add none.
        ArrayList<Album> albums = AlbumMediaProvider.getAlbumsWithVirtualDirectories(app);

        // The hidden private folder and the text file belong to no album.
        assertEquals(3, albums.size());
        assertEquals(AlbumMediaProvider.ALL_MEDIA_ALBUM, albums.get(0).getName());
        // Six items: three JPEGs, the MP4, the PNG and the GIF.
        assertEquals(6, albums.get(0).getAlbumItems().size());
        assertEquals("Screenshots", albums.get(1).getName());
        assertTrue(albums.get(1).getAlbumItems().get(0).getPath().endsWith("Pictures/Screenshots/shot.png"));
        // Within Screenshots, the PNG (3,000,000,000) comes before the GIF (2,500,000,000), and
        // the GIF is typed as Gif.
        assertTrue(albums.get(1).getAlbumItems().get(1) instanceof Gif);
        assertEquals("Camera", albums.get(2).getName());
        assertTrue(albums.get(2).getPath().endsWith("DCIM/Camera"));
        // The clip is Camera's newest item, so it comes first and is typed as Video.
        assertTrue(albums.get(2).getAlbumItems().get(0) instanceof Video);
    }

    @Test
    public void albumsFollowTheSortChosenInTheSettings() {
        // Sort mode 2 orders by name: the all-media album stays first, then Camera before
        // Screenshots.
        AppSettings.getInstance(app).sortAlbumsBy(app, 2);
        ArrayList<Album> byName = AlbumMediaProvider.getAlbumsWithVirtualDirectories(app);
        assertEquals("All Photos and Videos", byName.get(0).getName());
        assertEquals("Camera", byName.get(1).getName());
        assertEquals("Screenshots", byName.get(2).getName());

        // Under sort mode 3, Camera with four items comes before Screenshots with two; the first
        // slot is not checked here.
        AppSettings.getInstance(app).sortAlbumsBy(app, 3);
        ArrayList<Album> bySize = AlbumMediaProvider.getAlbumsWithVirtualDirectories(app);
        assertEquals("Camera", bySize.get(1).getName());
        assertEquals("Screenshots", bySize.get(2).getName());
    }
}
