/*
 * Handles Android memory callbacks for a LoaderInstance that it holds only through a
 * WeakReference. At background trim level or above it empties both memory caches. From running-low
 * up to just below background it halves the strong cache. Lower levels do nothing. Once the owner
 * has been collected, a trim or configuration callback unregisters the listener. The listener
 * leaves the platform only if the public context field has been set.
 */
package app.io;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import imageloader.LoaderInstance;
import imageloader.LoaderOptions;
import memorycache.MemoryCacheStore;

public final class MemoryTrimListener implements ComponentCallbacks2 {
    public final WeakReference owner;
    public boolean registered;
    public Context context;

    public MemoryTrimListener(
            final LoaderInstance owner
    ) {
        super();
        this.registered = false;
        this.owner = new WeakReference<>(owner);
    }

    public final synchronized void unregister() {
        // registered starts false and is set true by the first call, so any later call returns at
        // once.
        if (this.registered) {
            return;
        }
        this.registered = true;
        final Context context = this.context;
        if (context != null) {
            context.unregisterComponentCallbacks(this);
        }
        // The reference is cleared even when context is null, so later callbacks see no owner.
        this.owner.clear();
    }

    @Override
    public final synchronized void onConfigurationChanged(
            final Configuration configuration
    ) {
        final LoaderInstance target = (LoaderInstance) this.owner.get();
        if (target == null) {
            this.unregister();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // A low-memory signal is handled as the most severe trim level, which empties both caches.
        this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    @Override
    public final synchronized void onTrimMemory(
            final int level
    ) {
        final LoaderInstance target = (LoaderInstance) this.owner.get();
        if (target != null) {
            final LoaderOptions state = target.options;
            // This covers TRIM_MEMORY_BACKGROUND and every higher level, including COMPLETE passed
            // from onLowMemory.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                final MemoryCacheStore cache =
                        (MemoryCacheStore) state.memoryCache.getValue();
                if (cache != null) {
                    // Both caches are cleared inside one hold of cache.lock, so no reader sees one
                    // cleared and the other full.
                    synchronized (cache.lock) {
                        cache.strongCache.clear();
                        final androidx.appcompat.app.i_2 weakCache = cache.weakCache;
                        weakCache.b = 0;
                        ((LinkedHashMap) weakCache.c).clear();
                    }
                }
                return;
            }
            // Levels from RUNNING_LOW up to just below BACKGROUND, such as RUNNING_CRITICAL and
            // UI_HIDDEN, halve the strong cache. For example, a size of 40 is trimmed to 20.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                final MemoryCacheStore cache =
                        (MemoryCacheStore) state.memoryCache.getValue();
                if (cache != null) {
                    long size;
                    synchronized (cache.lock) {
                        size = cache.strongCache.getSize();
                    }
                    // The size is read and trimmed under two separate holds of the lock, so
                    // entries added in between may also be evicted.
                    final long halfSize = size / 2;
                    synchronized (cache.lock) {
                        cache.strongCache.trimToSize(halfSize);
                    }
                }
                return;
            }
            return;
        }
        // The owner is gone, so the listener removes itself.
        this.unregister();
    }
}
