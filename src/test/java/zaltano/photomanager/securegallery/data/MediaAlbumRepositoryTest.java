/*
 * Robolectric tests that run MediaAlbumRepository's static move helpers on files created by
 * HostDevice, with the arguments the app's screens build from those paths. trash() moves a photo
 * into the encrypted helper's "Trash/noMediaI" folder, and trashList() reads that folder back as
 * Media objects, so each test can inspect the trash after a move. The trash and the private-folder
 * tests each move a file away and then restore it. They check that the file leaves its place,
 * keeps its modified time and returns to its original path. The purge test records trash dates in
 * DateDatabaseHelper, loads them asynchronously and lets purgeExpiredTrash choose what to delete
 * against a fixed day.
 */
package zaltano.photomanager.securegallery.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import helpers.AlbumNameHelper;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.database.DateDatabaseHelper;
import zaltano.photomanager.securegallery.util.encrydcry.EncryptedFileHelper;

/**
 * Moves to the trash and the private folder and back, with the arguments the file dialogs and the
 * trash screen derive from the paths, and the trash's 30-day purge over the recorded dates.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAlbumRepositoryTest {
    /**
     * One fixed modified time for every file, so the tests can confirm that a move keeps it.
     */
    private static final long TAKEN = 1_700_000_000_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private Media trash(File photo) throws Exception {
        Media media = new Media();
        media.setPath(photo.getPath());
        // The name argument is built from the full path with each "/" turned into "%". The folder
        // argument is the one trashList() reads.
        MediaAlbumRepository.renameMediaAlbum2(app, media, AlbumNameHelper.getBaseName(new File(media.getPath().replace("/", "%")).getName()), "noMediaI");
        return media;
    }

    private List<Media> trashList() {
        ArrayList<Media> list = new ArrayList<>();
        // Each trashed file becomes a new Media that holds only its absolute path, which is all
        // the restore and purge code below reads.
        for (File file : new EncryptedFileHelper(app).getFile("Trash/noMediaI").listFiles()) {
            Media media = new Media();
            media.setPath(file.getAbsolutePath());
            list.add(media);
        }
        return list;
    }

    @Test
    public void trashedPhotoKeepsItsDateAndIsRestoredToItsPath() throws Exception {
        File photo = HostDevice.addFile("DCIM/Camera/IMG_1.jpg", TAKEN);
        Media media = trash(photo);

        assertFalse(photo.exists());
        // The Media passed to the move still holds the original path, which the restore later
        // depends on.
        assertEquals(photo.getPath(), media.getPath());
        List<Media> trashed = trashList();
        assertEquals(1, trashed.size());
        assertTrue(trashed.get(0).getPath().contains("Trash/"));
        assertEquals(TAKEN, trashed.get(0).getFile().lastModified());

        // As the trash screen restores: the name is the original path with "%" for "/".
        Media item = trashed.get(0);
        String path = item.getPath();
        // For a trash entry ending in "%DCIM%Camera%IMG_1.jpg", this gives
        // ".../DCIM/Camera/IMG_1.jpg". The name is then "IMG_1.jpg", and removing it leaves the
        // folder ".../DCIM/Camera/" as the restore destination.
        String fileName = path.substring(path.lastIndexOf("/") + 1).replace("%", "/");
        String filename = new File(fileName).getName();
        MediaAlbumRepository.renameandrestoredeleteAlbum(app, item, AlbumNameHelper.formatAlbumName(filename), fileName.replace(filename, ""));

        assertTrue(photo.exists());
        assertEquals(TAKEN, photo.lastModified());
        // Unlike the trash move, the restore sets the item's path to the restored location.
        assertEquals(photo.getPath(), item.getPath());
        assertTrue(trashList().isEmpty());
    }

    @Test
    public void privateVideoIsHiddenUnderDcimAndRestoredToItsPath() throws Exception {
        File video = HostDevice.addFile("Movies/trip/clip.mp4", TAKEN);
        Media media = new Media();
        media.setPath(video.getPath());

        // As the file dialogs move a video to the private folder.
        File destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Video_");
        // dir is the video's folder with its file name removed and each "/" made "%", for example
        // "...%Movies%trip%". The name argument is joined from it and the video's name.
        String dir = media.getPath().replace(media.getName(), "").replace("/", "%");
        MediaAlbumRepository.renameandmoveMedia(app, media, AlbumNameHelper.getBaseName(dir) + media.getName() + "." + AlbumNameHelper.getExtension(dir), destination);

        File[] hidden = destination.getParentFile().listFiles();
        assertEquals(1, hidden.length);
        assertEquals("Video_" + video.getPath().replace("/", "%"), hidden[0].getName());
        assertFalse(video.exists());

        // As the private files screen restores.
        Media item = new Media();
        item.setPath(hidden[0].getAbsolutePath());
        // This reverses the hiding: "%" becomes "/" again and dropping "Video_" leaves the
        // original absolute path, which is passed as a name and as a File.
        String fileName = hidden[0].getName().replace("%", "/");
        File original = new File(fileName.replace("Video_", ""));
        MediaAlbumRepository.renameandrestoreMediaAlbum(app, item, original.getName(), original);

        assertTrue(video.exists());
        assertEquals(TAKEN, video.lastModified());
        // After the restore the private folder is empty again.
        assertEquals(0, destination.getParentFile().listFiles().length);
    }

    @Test
    public void purgeDeletesWhatWasTrashedThirtyOrMoreDaysAgo() throws Exception {
        // The dates are stored as "dd-MMM-yyyy" strings, and the month abbreviations are parsed in
        // the default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date today = format.parse("15-Mar-2024");
        DateDatabaseHelper dates = new DateDatabaseHelper(app);
        File expired = HostDevice.addFile("DCIM/a.jpg", TAKEN);
        File recent = HostDevice.addFile("DCIM/b.jpg", TAKEN);
        File undated = HostDevice.addFile("DCIM/c.jpg", TAKEN);
        for (File file : Arrays.asList(expired, recent, undated)) trash(file);
        // From 14-Feb-2024 to 15-Mar-2024 is 30 days (2024 is a leap year), and from 15-Feb it is
        // 29. So only a.jpg is due, and c.jpg, with no recorded date, stays.
        dates.insertDate(expired.getPath(), "14-Feb-2024");
        dates.insertDate(recent.getPath(), "15-Feb-2024");

        ArrayList<Media> stored = new ArrayList<>();
        // The dates come back through a callback; the loop idles the main looper so a callback
        // posted there can run, and it gives up after five seconds.
        dates.getDatesAsync(stored::addAll);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (stored.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        ArrayList<Media> purged = MediaAlbumRepository.purgeExpiredTrash(trashList(), stored, today);

        assertEquals(1, purged.size());
        assertTrue(purged.get(0).getPath().endsWith("%DCIM%a.jpg"));
        // The purge removes the file from the trash folder as well as returning it, which leaves
        // b.jpg and c.jpg.
        assertEquals(2, trashList().size());
    }
}
