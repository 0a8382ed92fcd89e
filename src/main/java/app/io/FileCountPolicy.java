/*
 * Resource policy that treats a size as cacheable only when both sides exceed 100 pixels. It
 * reports free resources while FileCountState.dir holds fewer than 800 entries. The entry count is
 * cached in FileCountState and refreshed under FileCountState.lock.
 */
package app.io;

import android.os.SystemClock;

import ui.size.Dimension;
import ui.size.Pixels;
import ui.size.ResolvedSize;

public final class FileCountPolicy implements ResourcePolicy {
    @Override
    public final boolean isCacheable(ResolvedSize size) {
        Dimension width = size.width;
        // A dimension that is not in pixels counts as Integer.MAX_VALUE, so it passes the 100
        // check.
        int wpx = (width instanceof Pixels) ? ((Pixels) width).px : Integer.MAX_VALUE;

        Dimension height = size.height;
        int hpx = (height instanceof Pixels) ? ((Pixels) height).px : Integer.MAX_VALUE;

        return wpx > 100 && hpx > 100;
    }

    @Override
    public final boolean hasFreeResources() {
        synchronized (FileCountState.lock) {
            // The cached answer is reused for up to 30 calls within 30 seconds of the last
            // listing; the post-increment counts this call.
            if (FileCountState.checks++ < 30 && SystemClock.uptimeMillis() <= FileCountState.lastCheckTime + 30_000) {
                return FileCountState.hasFree;
            }

            FileCountState.checks = 0;
            FileCountState.lastCheckTime = SystemClock.uptimeMillis();

            String[] files = FileCountState.dir.list();
            // A null listing, for a missing or unreadable directory, counts as empty, so resources
            // are reported free.
            if (files == null) {
                files = new String[0];
            }

            FileCountState.hasFree = files.length < 800;
            return FileCountState.hasFree;

        }
    }
}
