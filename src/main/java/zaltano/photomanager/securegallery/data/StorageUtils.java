package zaltano.photomanager.securegallery.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * File copies for the media operations.
 */
public class StorageUtils {

    /**
     * Copies source to target, keeping its modification date. result[0] tells whether it worked;
     * the latch is counted down at the end either way, so a waiting thread can go on.
     */
    public static void copyFile(File source, File target, boolean[] result, CountDownLatch latch) {
        // This resets the flag so that a stale true in the caller's array cannot survive a failed
        // copy.
        result[0] = false;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            result[0] = true;
        } catch (IOException e) {
            e.printStackTrace();
            result[0] = false;
            // A partly written target is removed on failure.
            target.delete();
        } finally {
            if (result[0]) {
                // This runs after both streams are closed, so no later write changes the date.
                target.setLastModified(source.lastModified());
            }
            // The finally block counts down even when a RuntimeException escapes, so a waiting
            // thread is never stuck.
            latch.countDown();
        }
    }
}
