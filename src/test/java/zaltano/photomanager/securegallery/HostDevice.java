package zaltano.photomanager.securegallery;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Path;

/**
 * The device's part that Android provides and Robolectric lacks, played by the launcher and the
 * tests (never by the app): a mounted external storage whose public folders (DCIM, Pictures…)
 * lie inside it, and the media provider that answers MediaStore from its files.
 */
public final class HostDevice {
    private HostDevice() {
    }

    /** Mounts the external storage under the sandbox's temporary folder and registers MediaStore. */
    public static File start() {
        Path root = RuntimeEnvironment.getTempDirectory().create("external-storage");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        ShadowEnvironment.addExternalDir(root.toString());
        // all-files access is off until the user gives it
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return root.toFile();
    }
}
