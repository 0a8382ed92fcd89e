/*
 * Checks the sticker picker's tabs when offline. The first test opens the editor's sticker panel
 * while the sticker store server runs and waits for its two tabs. It then stops the server, clears
 * the active network and opens a second editor, whose panel must rebuild the same two tabs, the
 * second named Signs. The second test goes offline with nothing fetched before. It expects no tabs
 * and the no-internet text.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stickerstore.StickerStoreServer;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.activities.EditImageActivityTest;
import zaltano.photomanager.securegallery.R;

/**
 * Offline, the sticker picker builds its tabs from the categories the last fetch stored, and says
 * there is no internet when none were stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCategoryFragmentTest {

    @Test
    public void offlineTabsComeFromTheCategoriesTheLastFetchStored() throws Exception {
        // The server must be running before the first editor opens so that the panel's fetch can
        // succeed.
        StickerStoreServer store = StickerStoreServer.start(new File("stubs/stickerstore/files"));
        EditImageActivity online = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        online.showStickerFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // waitFor alternates looper time with real sleeps, so a fetch off the main thread can
        // finish and add its tabs.
        EditImageActivityTest.waitFor(() -> online.stickerFragment.tabLayout.getTabCount() == 2);
        store.stop();

        // Going offline only after the fetch finished means the second editor's tabs can only come
        // from what the first one stored.
        goOffline();
        EditImageActivity offline = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        offline.showStickerFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, offline.stickerFragment.tabLayout.getTabCount());
        assertEquals("Signs", offline.stickerFragment.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void offlineWithNothingStoredSaysThereIsNoInternet() {
        goOffline();
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        editor.showStickerFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Nothing was stored in this test, so no tabs can be built.
        assertEquals(0, editor.stickerFragment.tabLayout.getTabCount());
        assertEquals(editor.getString(R.string.nointernet), editor.stickerFragment.internetText.getText().toString());
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the shadow's active network info to null makes ConnectivityManager report no
        // active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
