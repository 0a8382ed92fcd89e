package zaltano.DemoCollage.photoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /** Lets the editor's background tasks finish and their results reach the main looper. */
    private static void settle(EditImageActivity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savingShowsTheRewardedAdAndThenTheSaveAndShareScreen() throws Exception {
        File storage = HostDevice.start();
        File photo = new File(storage, "Pictures/photo.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photo.getAbsolutePath());
        ActivityController<EditImageActivity> editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        EditImageActivity activity = editor.get();
        settle(activity, 20);

        activity.findViewById(R.id.save).performClick();
        activity.saveDialog.findViewById(R.id.btn_okay).performClick();
        settle(activity, 40);
        // the rewarded ad shows first; the save and share screen waits for it
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("path")).exists());
        editor.pause().stop().destroy();
    }
}
