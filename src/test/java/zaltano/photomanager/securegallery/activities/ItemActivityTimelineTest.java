/*
 * Drives the photo viewer and the screens it leads to through Robolectric, checking both what the
 * screens show and the files on disk. Before each test the host device is started, storage is
 * granted and a camera photo is created with a chosen modification time. Each test then opens the
 * viewer at position 0 of the all-media album. Helpers click the way a user would, answer the
 * latest dialog, open the trash or private list by its activity_type extra, and call
 * DevicePhotos.settle after each step before asserting. Modification times decide the order: the
 * newest file is at position 0.
 */
package zaltano.photomanager.securegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zaltano.photomanager.securegallery.AlbumHolder;
import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.database.DateDatabaseHelper;

/**
 * The viewer's moves of a photo, to the trash and to the private folder behind the vault's PIN,
 * and the trash and private lists that restore it.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemActivityTimelineTest {
    private File photo;

    @Before
    public void device() throws Exception {
        HostDevice.start();
        DevicePhotos.grantStorage();
        // Other tests give their files a newer time (1_800_000_000_000L) to put them first, or an
        // older one (1_600_000_000_000L) to put them after this photo.
        photo = DevicePhotos.photo("DCIM/Camera/IMG_1.jpg", 1_700_000_000_000L);
    }

    private ItemActivityTimeline viewer() throws Exception {
        // The static holder is filled before the activity is built, so setup() runs with the
        // all-media album, its freshly loaded list and position 0, which is the newest file.
        AlbumHolder.album = Album.getAllMediaAlbum();
        AlbumHolder.mediaArrayList = Album.getAllMediaAlbum().loadMedia(RuntimeEnvironment.getApplication());
        AlbumHolder.pos = 0;
        ItemActivityTimeline viewer = Robolectric.buildActivity(ItemActivityTimeline.class).setup().get();
        DevicePhotos.settle(500);
        return viewer;
    }

    /** Taps a view as a user does: it shows on the screen. */
    private static void tap(Activity screen, int id) throws Exception {
        DevicePhotos.settle(100);
        View view = screen.findViewById(id);
        // Fails the test instead of clicking a view that is hidden or entirely off screen, which
        // performClick alone would allow.
        assertTrue(view.isShown() && view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    /** The top bar leaves the photo in sight: it ends above the middle of the screen. */
    private static void assertThePhotoShows(Activity screen) throws Exception {
        DevicePhotos.settle(100);
        // For example, with a pager 1920 pixels tall the top bar must end above 960, so a bar
        // stretched over the photo fails.
        assertTrue(screen.findViewById(R.id.topBar).getBottom() < screen.findViewById(R.id.view_pager).getHeight() / 2);
    }

    private static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete confirmation and the move-to-private confirmation are both answered through
        // the button with the btnDelete id.
        dialog.findViewById(R.id.btnDelete).performClick();
        DevicePhotos.settle(1500);
    }

    private static TrashMediaActivity list(String type) throws Exception {
        // The activity_type extra picks the list. The tests pass Trash here, and the vault's
        // unlock passes Private to the same activity.
        TrashMediaActivity list = Robolectric.buildActivity(TrashMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrashMediaActivity.class).putExtra("activity_type", type)).setup().get();
        DevicePhotos.settle(500);
        return list;
    }

    /** Lays the list out on a 1080x1920 screen, as a frame does, so its rows are bound. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void restoreAll(TrashMediaActivity list) throws Exception {
        // Select-all then recover, answered with the dialog's positive button. In the first test
        // this is a second select-all press, so it selects every row again after the earlier press
        // cleared the selection.
        shadowOf(list).clickMenuItem(R.id.select_all);
        shadowOf(list).clickMenuItem(R.id.recover_selected);
        AlertDialog restore = (AlertDialog) ShadowDialog.getLatestDialog();
        restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DevicePhotos.settle(1500);
    }

    private static void typePin(VaultActivity vault, int... keys) {
        for (int key : keys) {
            // Each id is clicked in order, so the arguments spell the PIN one digit key at a time.
            vault.findViewById(key).performClick();
        }
    }

    @Test
    public void deleteMovesThePhotoToTheTrashWhichRestoresIt() throws Exception {
        ItemActivityTimeline viewer = viewer();
        assertThePhotoShows(viewer);
        tap(viewer, R.id.delete_button);
        confirm();
        // The confirmed delete removes the file from its camera folder at once.
        assertFalse(photo.exists());
        // the trash is the app's own folder, which the albums do not show
        assertTrue(Album.getAllMediaAlbum().loadMedia(RuntimeEnvironment.getApplication()).isEmpty());

        TrashMediaActivity trash = list("Trash");
        assertEquals("Trash", ((TextView) trash.findViewById(R.id.app_title)).getText().toString());
        assertEquals(1, trash.trashMediaAdapter.getItemCount());
        // the photo picked by its checkbox is all there is, so select-all clears it
        RecyclerView grid = trash.findViewById(R.id.rv_media);
        layOut(grid);
        grid.getChildAt(0).findViewById(R.id.checkBox).performClick();
        shadowOf(trash).clickMenuItem(R.id.select_all);
        assertTrue(trash.trashMediaAdapter.getSelectedMediaArray().isEmpty());
        restoreAll(trash);
        // Restore puts the file back at its original path, and the adapter drops its row.
        assertTrue(photo.exists());
        assertEquals(0, trash.trashMediaAdapter.getItemCount());
        // the trash's empty state, and no Restore left to press
        assertEquals(View.VISIBLE, trash.findViewById(R.id.textNoDataFound).getVisibility());
        assertFalse(trash.menuTrash.findItem(R.id.recover_selected).isVisible());
    }

    @Test
    public void aTrashedPhotoOpenedFromTheTrashIsDeletedForGood() throws Exception {
        viewer().findViewById(R.id.delete_button).performClick();
        confirm();
        TrashMediaActivity trash = list("Trash");
        RecyclerView grid = trash.findViewById(R.id.rv_media);
        layOut(grid);
        grid.getChildAt(0).performClick();
        // Tapping a trash row starts ItemRecycleBinActivity, which the test then builds from that
        // same intent.
        Intent opened = shadowOf(trash).getNextStartedActivity();
        assertEquals(ItemRecycleBinActivity.class.getName(), opened.getComponent().getClassName());

        ItemRecycleBinActivity item = Robolectric.buildActivity(ItemRecycleBinActivity.class, opened).setup().get();
        assertThePhotoShows(item);
        item.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DevicePhotos.settle(1500);
        // Deleting for good closes the item screen and leaves neither the file nor a trash entry.
        assertTrue(item.isFinishing());
        assertEquals(0, list("Trash").trashMediaAdapter.getItemCount());
        assertFalse(photo.exists());
    }

    @Test
    public void aTrashedPhotoOpenedFromTheTrashIsRestoredToItsFolderUnderItsName() throws Exception {
        File named = DevicePhotos.photo("DCIM/Camera/Image_5.jpg", 1_800_000_000_000L);
        viewer().findViewById(R.id.delete_button).performClick();
        confirm();
        // Image_5 has the newer time, so it is at position 0 and is the one trashed, while IMG_1
        // stays.
        assertFalse(named.exists());
        TrashMediaActivity trash = list("Trash");
        RecyclerView grid = trash.findViewById(R.id.rv_media);
        layOut(grid);
        grid.getChildAt(0).performClick();

        ItemRecycleBinActivity item = Robolectric.buildActivity(ItemRecycleBinActivity.class, shadowOf(trash).getNextStartedActivity()).setup().get();
        tap(item, R.id.btnRestore);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DevicePhotos.settle(1500);
        // Restoring from the item screen puts the file back in DCIM/Camera under its original
        // name, Image_5.jpg.
        assertTrue(named.exists());
    }

    @Test
    public void aVideosPlayIconOpensTheVideoPlayerWithTheFile() throws Exception {
        File video = new File(photo.getParentFile(), "VID_2.mp4");
        // Sixty-four zero bytes make a file with a video extension. The later time puts it at
        // position 0, which the next assertion checks.
        java.nio.file.Files.write(video.toPath(), new byte[64]);
        video.setLastModified(1_800_000_000_000L);
        ItemActivityTimeline viewer = viewer();
        assertEquals(video.getPath(), AlbumHolder.mediaArrayList.get(0).getPath());
        viewer.findViewById(R.id.video_play_icon).performClick();
        Intent play = null;
        // The player starts some time after the tap, so the intent is polled at most 20 times with
        // 100 ms settles, up to 2000 ms in all.
        for (int i = 0; i < 20 && play == null; i++) {
            DevicePhotos.settle(100);
            play = shadowOf(viewer).getNextStartedActivity();
        }
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file's path in the selectedvideo extra and shows the file name as
        // its title.
        assertEquals(video.getPath(), play.getStringExtra("selectedvideo"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("VID_2.mp4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void renameGivesThePhotoTheNewNameAndATakenNameIsRefused() throws Exception {
        File other = DevicePhotos.photo("DCIM/Camera/Beach.jpg", 1_600_000_000_000L);
        ItemActivityTimeline viewer = viewer();
        tap(viewer, R.id.imgMore);
        tap(viewer, R.id.btnRename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field is found by walking its view tree rather than by id.
        android.widget.EditText name = findEditText(rename.getWindow().getDecorView());
        name.setText("Sunset");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DevicePhotos.settle(200);
        assertFalse(photo.exists());
        // The typed name keeps the original extension, so Sunset becomes Sunset.jpg in the same
        // folder.
        File renamed = new File(photo.getParentFile(), "Sunset.jpg");
        assertTrue(renamed.exists());

        tap(viewer, R.id.imgMore);
        tap(viewer, R.id.btnRename);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // Beach.jpg already exists in this folder, so this rename must fail: both files stay and
        // the rename_error toast shows.
        findEditText(rename.getWindow().getDecorView()).setText("Beach");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DevicePhotos.settle(200);
        assertTrue(renamed.exists());
        assertTrue(other.exists());
        assertEquals(viewer.getString(R.string.rename_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInfoSheetsRenameAddToAlbumMoveToPrivateAndUseAsOpenTheirSteps() throws Exception {
        ItemActivityTimeline viewer = viewer();
        tap(viewer, R.id.info_button);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The same sheet is reused for all four actions, and each result is checked against the
        // newest dialog or started activity.
        sheet.findViewById(R.id.txtRename).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        sheet.findViewById(R.id.txtAddToAlbum).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtCopy).isShown());
        sheet.findViewById(R.id.txtMovetoPrivate).performClick();
        assertEquals(viewer.getString(R.string.move_to_private),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)).getText().toString());
        sheet.findViewById(R.id.txtUseAs).performClick();
        // The started intent wraps the real one in EXTRA_INTENT, so the action is read from the
        // inner intent.
        Intent useAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", useAs.getAction());
    }

    @Test
    public void infoShowsThePhotoShownAfterADelete() throws Exception {
        // IMG_0 is older than IMG_1, so it sits at position 1 and becomes the shown photo once
        // IMG_1 at position 0 is deleted.
        DevicePhotos.photo("DCIM/Camera/IMG_0.jpg", 1_600_000_000_000L);
        ItemActivityTimeline viewer = viewer();
        tap(viewer, R.id.delete_button);
        confirm();
        tap(viewer, R.id.info_button);
        assertEquals("IMG_0.jpg", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMediaName)).getText().toString());
    }

    @Test
    public void eachRotateTurnsThePhotoAQuarterMore() throws Exception {
        ItemActivityTimeline viewer = viewer();
        tap(viewer, R.id.btnRotate);
        tap(viewer, R.id.btnRotate);
        // Each tap adds 90 degrees, so two taps give 180.
        assertEquals(180, ((SubsamplingScaleImageView) viewer.findViewById(R.id.subsampling_view)).getOrientation());
    }

    /**
     * Depth-first search in child order. It returns the first EditText it meets, or null when the
     * tree holds none.
     */
    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickFolder(ItemActivityTimeline viewer, int action, String folder) throws Exception {
        tap(viewer, R.id.imgMore);
        tap(viewer, R.id.btnAddAlbums);
        // The action is the id of the copy or move choice in the sheet opened by btnAddAlbums. The
        // folder list dialog appears after that choice.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        DevicePhotos.settle(300);
        android.widget.ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            // Folder entries are matched by their text, and every entry equal to the folder name
            // is clicked.
            if (folders.getAdapter().getItem(i).toString().equals(folder)) {
                folders.performItemClick(folders.getAdapter().getView(i, null, folders), i, i);
            }
        }
        DevicePhotos.settle(300);
    }

    @Test
    public void addToAlbumCopiesOrMovesThePhotoToTheChosenFolder() throws Exception {
        File trip = DevicePhotos.photo("Pictures/Trip/IMG_2.jpg", 1_600_000_000_000L);
        File beach = DevicePhotos.photo("Pictures/Beach/IMG_3.jpg", 1_500_000_000_000L);
        ItemActivityTimeline viewer = viewer();
        pickFolder(viewer, R.id.txtCopy, "Pictures/Trip");
        // Copy leaves the original in place and writes IMG_1.jpg beside IMG_2 in Pictures/Trip.
        assertTrue(photo.exists());
        assertTrue(new File(trip.getParentFile(), "IMG_1.jpg").exists());
        assertEquals(viewer.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        pickFolder(viewer, R.id.txtMove, "Pictures/Beach");
        // Move writes IMG_1.jpg into Pictures/Beach and removes it from DCIM/Camera.
        assertFalse(photo.exists());
        assertTrue(new File(beach.getParentFile(), "IMG_1.jpg").exists());
    }

    @Test
    public void shareAndUseAsHandThePhotoToOtherAppsAsAContentUri() throws Exception {
        ItemActivityTimeline viewer = viewer();
        viewer.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is a content URI under the app's provider authority, not a file path.
        assertTrue(share.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://zaltano.photomanager.securegallery.provider/"));
        tap(viewer, R.id.imgMore);
        tap(viewer, R.id.btnSetAsWallpaper);
        Intent useAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", useAs.getAction());
        assertEquals("image/jpeg", useAs.getType());
        // Use As hands over the photo that is shown, IMG_1.jpg, with its JPEG MIME type.
        assertTrue(useAs.getData().getPath().endsWith("IMG_1.jpg"));
    }

    @Test
    public void aPrivatePhotoIsReachedWithTheVaultsPinAndRestored() throws Exception {
        ItemActivityTimeline viewer = viewer();
        tap(viewer, R.id.llLock);
        // The lock confirmation is answered with the same confirm helper as a delete.
        confirm();
        assertFalse(photo.exists());
        // the move is written once in the history
        assertEquals(1, DatabaseUtils.queryNumEntries(new DateDatabaseHelper(viewer).getReadableDatabase(), "dates"));

        // a new PIN is typed twice
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // The first four keys enter the PIN 1990 and switch the title to the confirm prompt. The
        // same four keys again create the PIN and start the private list.
        typePin(vault, R.id.pin_key_1, R.id.pin_key_9, R.id.pin_key_9, R.id.pin_key_0);
        assertEquals(vault.getString(R.string.confirm_pin), ((TextView) vault.findViewById(R.id.title)).getText().toString());
        typePin(vault, R.id.pin_key_1, R.id.pin_key_9, R.id.pin_key_9, R.id.pin_key_0);
        assertEquals("Pin created", ShadowToast.getTextOfLatestToast());
        assertEquals("Private", shadowOf(vault).getNextStartedActivity().getStringExtra("activity_type"));

        // later: a wrong PIN is refused, the right one opens the private files
        vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // On a new vault screen the saved PIN is checked after four keys: 1234 is refused and
        // starts nothing.
        typePin(vault, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3, R.id.pin_key_4);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(vault).getNextStartedActivity());
        typePin(vault, R.id.pin_key_1, R.id.pin_key_9, R.id.pin_key_9, R.id.pin_key_0);
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(vault).getNextStartedActivity();

        // The unlock intent carries activity_type Private, so the shared list activity shows the
        // private files.
        TrashMediaActivity privateFiles = Robolectric.buildActivity(TrashMediaActivity.class, opened).setup().get();
        DevicePhotos.settle(500);
        assertEquals("Private Files", ((TextView) privateFiles.findViewById(R.id.app_title)).getText().toString());
        assertEquals(1, privateFiles.trashMediaAdapter.getItemCount());
        // The private list restores through the same select-all and recover steps as the trash.
        restoreAll(privateFiles);
        assertTrue(photo.exists());
    }
}
