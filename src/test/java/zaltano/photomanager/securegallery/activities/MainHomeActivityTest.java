/*
 * Drives the permission screen and the home activity against a freshly mounted storage holding two
 * photos in two folders, dated three days apart. Each test starts from device(), grants storage
 * when the case needs it, and builds the activity. It then waits with settle so background loading
 * and the main looper can finish before any view is read. The tab pager and the toolbar are
 * reached through static fields of MainHomeFragment and MainHomeActivity, and texts flattens a
 * view tree into the visible strings the assertions compare. The last two tests run home as a
 * picker and check the result it returns.
 */
package zaltano.photomanager.securegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zaltano.photomanager.securegallery.AlbumHolder;
import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.fragments.MainHomeFragment;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity;

/**
 * The first screens after the first-open path: the permission screen, then home with its Edit,
 * Albums and Photos tabs over the photos on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {
    /**
     * One day in milliseconds. Subtracting whole days from the same base timestamp puts photos on
     * distinct days of the timeline.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The photo in DCIM/Camera, compared against the viewer's current item after a tap.
     */
    private File camera;
    /**
     * The photo in Pictures/Trip, three days older than camera. One test deletes it, and another
     * expects its file name in a picker result.
     */
    private File trip;

    /**
     * Runs before each test. HostDevice.start wipes and remounts the same storage folder and
     * resets all-files access to its default, so photos from one test never carry into the next
     * and each test must grant storage itself.
     */
    @Before
    public void device() throws Exception {
        HostDevice.start();
        camera = DevicePhotos.photo("DCIM/Camera/IMG_1.jpg", 1_700_000_000_000L);
        trip = DevicePhotos.photo("Pictures/Trip/IMG_2.jpg", 1_700_000_000_000L - 3 * DAY);
    }

    /**
     * Collects the strings of every visible TextView under view, depth first in child order. A
     * view that is not VISIBLE is skipped together with its whole subtree, so hidden labels never
     * reach an assertion.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Builds the activity through its full lifecycle with the given intent, then lets 1.5 s pass
     * so the photos scanned from storage are in the lists before the caller reads them.
     */
    private MainHomeActivity home(Intent intent) throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, intent).setup().get();
        DevicePhotos.settle(1500);
        return home;
    }

    /**
     * Switches the pager to page 2, the Photos tab, and waits for it. It then measures and lays
     * out the timeline at a fixed 1080x1920, because without that layout pass the RecyclerView has
     * bound no view holders and findViewHolderForAdapterPosition would return null.
     */
    private RecyclerView photosTab(MainHomeActivity home) throws Exception {
        MainHomeFragment.viewPagerHome.setCurrentItem(2);
        DevicePhotos.settle(1500);
        RecyclerView timeline = home.findViewById(R.id.timeline_list);
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 1080, 1920);
        return timeline;
    }

    @Test
    public void allowAsksForThePermissionsAndOpensHomeOnceGiven() throws Exception {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity screen = controller.get();
        screen.findViewById(R.id.btnAllow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Allow asks for the notification permission alone.
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(request.requestedPermissions));

        DevicePhotos.grantStorage();
        // The grants are put in place before the result is delivered by hand. The 0 in the result
        // array is PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        DevicePhotos.settle(300);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is started and the permission screen finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeShowsTheTabsAlbumsAndPhotosAndATapOpensTheViewer() throws Exception {
        DevicePhotos.grantStorage();
        MainHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class));
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("Edit", "Albums", "Photos")));
        // the default albums above, the device's other folders below, with their counts
        assertEquals(List.of("Camera", "1 item"), texts(home.findViewById(R.id.topAlbumsRecyclerView)).subList(2, 4));
        assertEquals(List.of("Trip", "1 item"), texts(home.findViewById(R.id.moreAlbumsRecyclerView)));

        RecyclerView timeline = photosTab(home);
        // two days, each a header and its photo
        assertEquals(4, timeline.getAdapter().getItemCount());
        // Position 1 is the first photo, under the first header. The newer day comes first, so
        // this is the camera photo, the one the viewer's shared list must point at.
        timeline.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ItemActivityTimeline.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives its photos through AlbumHolder's static list and index: both photos,
        // with pos on the one that was tapped.
        assertEquals(2, AlbumHolder.mediaArrayList.size());
        assertEquals(camera.getPath(), AlbumHolder.mediaArrayList.get(AlbumHolder.pos).getPath());

        // a long press starts selection mode, whose count the toolbar shows
        timeline.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        // Position 3 is the photo of the second day. The 2 in the title is the number of photos on
        // the timeline.
        DevicePhotos.settle(200);
        assertEquals("1 of 2 selected", ((TextView) home.findViewById(R.id.app_title)).getText().toString());

        // Back leaves selection mode
        home.onBackPressed();
        // The title returns to "Gallery" once selection mode is gone.
        assertEquals("Gallery", ((TextView) home.findViewById(R.id.app_title)).getText().toString());
    }

    @Test
    public void photosOnlyInTheCameraStillShowTheCameraAlbum() throws Exception {
        // Deleting the trip photo before home loads leaves only the camera folder. The lower album
        // list is then empty, and its empty-state text shows instead.
        trip.delete();
        DevicePhotos.grantStorage();
        MainHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class));
        assertEquals(List.of("Camera", "1 item"), texts(home.findViewById(R.id.topAlbumsRecyclerView)).subList(2, 4));
        assertEquals(View.VISIBLE, home.findViewById(R.id.textNoMoreAlbumsData).getVisibility());
    }

    @Test
    public void theSettingsButtonOpensSettingsAndBackGoesToTheFirstTabThenTheExitSheet() throws Exception {
        DevicePhotos.grantStorage();
        MainHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class));
        View navigation = null;
        // Takes the toolbar's last ImageButton child as the navigation button, since the loop
        // keeps overwriting navigation; a click on it opens settings.
        for (int i = 0; i < MainHomeActivity.toolbar.getChildCount(); i++) {
            if (MainHomeActivity.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                navigation = MainHomeActivity.toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // From page 1, the first Back only returns the pager to page 0. A second Back, from page
        // 0, brings up the exit sheet, whose exit button finishes the activity.
        MainHomeFragment.viewPagerHome.setCurrentItem(1);
        home.onBackPressed();
        DevicePhotos.settle(200);
        assertEquals(0, MainHomeFragment.viewPagerHome.getCurrentItem());
        home.onBackPressed();
        DevicePhotos.settle(500);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.exitBtn).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theAlbumsMenuSortsAndSearchesTheFoldersAndTheTilesOpenTheirScreens() throws Exception {
        // Two Beach photos, nine days older, join the two fixed photos, so the lower list holds a
        // one-item folder and a two-item folder.
        DevicePhotos.photo("Pictures/Beach/IMG_3.jpg", 1_700_000_000_000L - 9 * DAY);
        DevicePhotos.photo("Pictures/Beach/IMG_4.jpg", 1_700_000_000_000L - 9 * DAY);
        DevicePhotos.grantStorage();
        MainHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class));
        MainHomeFragment.viewPagerHome.setCurrentItem(1);
        DevicePhotos.settle(300);
        View more = home.findViewById(R.id.moreAlbumsRecyclerView);
        // Before sorting, Trip, which holds the newer photo, comes ahead of Beach.
        assertEquals(List.of("Trip", "1 item", "Beach", "2 items"), texts(more));

        shadowOf(home).clickMenuItem(R.id.sort_by_name);
        DevicePhotos.settle(1500);
        // Sort by name puts Beach before Trip.
        assertEquals(List.of("Beach", "2 items", "Trip", "1 item"), texts(more));

        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                MainHomeActivity.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The upper-case query still finds Trip, so the filter ignores case, and Beach drops out.
        search.setQuery("TR", false);
        DevicePhotos.settle(200);
        assertEquals(List.of("Trip", "1 item"), texts(more));

        ((RecyclerView) more).getChildAt(0).performClick();
        // A tile click opens AlbumActivity, checked here by its class name. The two buttons below
        // open the videos screen and the trash screen, the latter recognised by its activity_type
        // extra.
        assertEquals("zaltano.photomanager.securegallery.new_album.ui.AlbumActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnVideos).performClick();
        assertEquals(VideosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnRecentlyDeleted).performClick();
        assertEquals("Trash", shadowOf(home).getNextStartedActivity().getStringExtra("activity_type"));
    }

    @Test
    public void pickModeReturnsTheChosenPhotosUri() throws Exception {
        DevicePhotos.grantStorage();
        // ACTION_GET_CONTENT with an image type puts home in pick mode.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .setClass(RuntimeEnvironment.getApplication(), MainHomeActivity.class);
        MainHomeActivity home = home(pick);
        RecyclerView timeline = photosTab(home);
        // In pick mode, tapping the second photo finishes home at once with RESULT_OK. The result
        // is a content uri under the app's own provider authority, not a file path.
        timeline.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertTrue(shadowOf(home).getResultIntent().getData().toString().startsWith("content://zaltano.photomanager.securegallery.provider/"));
    }

    @Test
    public void pickModeReturnsAPhotoPickedInAnAlbum() throws Exception {
        DevicePhotos.grantStorage();
        // ACTION_PICK also works as a pick request, here through an album.
        MainHomeActivity home = home(new Intent(Intent.ACTION_PICK).setType("image/*")
                .setClass(RuntimeEnvironment.getApplication(), MainHomeActivity.class));
        MainHomeFragment.viewPagerHome.setCurrentItem(1);
        DevicePhotos.settle(300);
        ((RecyclerView) home.findViewById(R.id.moreAlbumsRecyclerView)).getChildAt(0).performClick();
        // The album tile is started for a result, but Robolectric only records the intent. The
        // album screen is therefore built by hand from that intent, and its result is handed back
        // to home with receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, opened.intent).setup().get();
        DevicePhotos.settle(500);
        ((RecyclerView) album.findViewById(R.id.album_items)).getChildAt(0).performClick();
        assertTrue(album.isFinishing());
        shadowOf(home).receiveResult(opened.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        // The first lower tile is Trip, so the picked photo is the trip photo.
        assertTrue(shadowOf(home).getResultIntent().getData().getPath().endsWith(trip.getName()));
    }
}
