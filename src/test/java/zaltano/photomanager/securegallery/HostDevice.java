package zaltano.photomanager.securegallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.w3c.dom.Document;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * The device's part that Android provides and Robolectric lacks, played by the launcher and the
 * tests (never by the app): a mounted external storage whose public folders (DCIM, Pictures…)
 * lie inside it, and the media provider that answers MediaStore from its files.
 */
public final class HostDevice {
    private HostDevice() {
    }

    /**
     * Mounts an empty external storage in the temporary folder and registers MediaStore. Its path
     * stays the same from one start to the next, as a device's does (FileProvider keeps the roots
     * it resolved once).
     */
    public static File start() {
        Path root = Paths.get(System.getProperty("java.io.tmpdir"), "external-storage");
        try {
            // Reverse order lists each file before its folder, so every folder is empty when it is
            // deleted. File.delete leaves a non-empty folder in place without an error.
            if (Files.exists(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            // The root went with the rest and is made again, empty.
            Files.createDirectories(root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root);
        // The public folders are the root itself, so DCIM and Pictures are plain folders inside
        // the storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        ShadowEnvironment.addExternalDir(root.toString());
        // all-files access is off until the user gives it
        Application app = RuntimeEnvironment.getApplication();
        // This is reset on every start, since grantStorage turns it to allowed.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return root.toFile();
    }

    /** Puts the device online: its active network reaches the internet (Robolectric's has no such capability). */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        // INTERNET says the network claims to reach the internet, and VALIDATED says it was found
        // to. Both are set.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // This applies to the active network only.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /**
     * Installs the device's web browser, an app of its own that opens http and https links. As on
     * Android 11 and later, the app finds it (resolveActivity) only if its manifest's queries ask
     * for a web link.
     */
    public static void browser() {
        Application app = RuntimeEnvironment.getApplication();
        // The Android Gradle plugin writes this file for unit tests. Its android_merged_manifest
        // is the manifest the app is built with. A missing file or manifest ends in
        // IllegalStateException.
        try (InputStream in = HostDevice.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            Properties config = new Properties();
            config.load(in);
            Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(config.getProperty("android_merged_manifest")));
            // The parser is not namespace-aware, so attributes are matched by their prefixed name.
            // Only a VIEW query with an https scheme counts; one with http alone does not.
            if (!(Boolean) XPathFactory.newInstance().newXPath().evaluate("/manifest/queries/intent[action/@*[name()='android:name']"
                    + "='android.intent.action.VIEW' and data/@*[name()='android:scheme']='https']", manifest, XPathConstants.BOOLEAN)) {
                // Without such a query no browser is added, so the app's resolveActivity finds
                // none, as on the device.
                return;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit intent matches only filters with CATEGORY_DEFAULT. BROWSABLE lets links from
        // other apps open it.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** Writes a file on the storage at relPath (its own path as content), dated modified. */
    public static File addFile(String relPath, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relPath);
        file.getParentFile().mkdirs();
        // The content is relPath in the platform charset, so files at different paths hold
        // different bytes.
        java.nio.file.Files.write(file.toPath(), relPath.getBytes());
        file.setLastModified(modified);
        return file;
    }
}
