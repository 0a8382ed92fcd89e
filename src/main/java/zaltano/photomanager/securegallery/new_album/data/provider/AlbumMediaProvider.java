package zaltano.photomanager.securegallery.new_album.data.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import common.AppSettings;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.util.PermissionUtils;

/**
 * Builds the albums from the photos and videos on the device's storage: one album per folder, plus
 * the virtual "All Photos and Videos" album, in the order chosen in the settings.
 */
public class AlbumMediaProvider {
    public static final String ALL_MEDIA_ALBUM = "All Photos and Videos";
    /**
     * Thirty seconds without a delivery before callback.timeout is called.
     */
    private static final long TIMEOUT_MS = 30000;
    /** Set when the media store reports a change; cleared by each load. */
    public static boolean dataChanged = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both flags are volatile because the worker thread writes them and the main thread reads
     * them.
     */
    private volatile boolean destroyed = false;
    private volatile boolean delivered = false;

    public AlbumMediaProvider(Context context) {
        // The application context lets the worker thread outlive the activity without holding on
        // to it.
        this.context = context.getApplicationContext();
    }

    /**
     * Loads the albums on a worker thread and hands them to the callback on that thread. Without
     * the storage permission the callback hears needPermission instead, and timeout when the load
     * takes too long. Nothing is delivered once onDestroy was called.
     */
    public void loadAlbums(Activity activity, boolean includeHidden, LoadCallback callback) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Unless both read and write permission are granted, nothing is loaded and no timeout is
        // posted.
        if (!PermissionUtils.checkPermissions(activity, permissions)) {
            callback.needPermission();
            return;
        }
        // The timeout runs on the main thread. A load that finishes after it still delivers its
        // albums.
        mainHandler.postDelayed(() -> {
            if (!delivered && !destroyed) callback.timeout();
        }, TIMEOUT_MS);
        new Thread(() -> {
            ArrayList<Album> albums = getAlbums(context, includeHidden);
            // Cleared only once the load has finished.
            dataChanged = false;
            // The destroyed check comes first, so a destroyed provider never marks a delivery or
            // calls back.
            if (!destroyed) {
                delivered = true;
                callback.onMediaLoaded(albums);
            }
        }).start();
    }

    public void onDestroy() {
        destroyed = true;
        // This also drops the pending timeout, so it never fires after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The albums, the virtual one included, sorted as the settings say. */
    public static ArrayList<Album> getAlbumsWithVirtualDirectories(Context context) {
        return getAlbums(context, false);
    }

    /** The album of the folder at path (or the virtual album of that key), newest item first. */
    public static Album getAlbum(Context context, String path) {
        zaltano.photomanager.securegallery.data.Album folder = zaltano.photomanager.securegallery.data.Album.fromPath(path);
        ArrayList<AlbumItem> items = new ArrayList<>();
        for (Media m : folder.loadMedia(context)) {
            AlbumItem item = AlbumItem.getInstance(m.getPath(), m.getMimeType(), m.getDateModified());
            if (item != null) items.add(item);
        }
        // The virtual album's key gets the fixed display name. Any other folder keeps its own
        // name.
        String name = zaltano.photomanager.securegallery.data.Album.ALL_MEDIA.equals(path) ? ALL_MEDIA_ALBUM : folder.getName();
        return new Album(name, path, items);
    }

    private static ArrayList<Album> getAlbums(Context context, boolean includeHidden) {
        ArrayList<Media> media = zaltano.photomanager.securegallery.data.Album.getAllMediaAlbum().loadMedia(context, includeHidden);
        ArrayList<AlbumItem> allItems = new ArrayList<>();
        // A LinkedHashMap keeps folders in the order they first appear. The stable sorts below
        // keep that order among ties.
        Map<String, ArrayList<AlbumItem>> folders = new LinkedHashMap<>();
        for (Media m : media) {
            AlbumItem item = AlbumItem.getInstance(m.getPath(), m.getMimeType(), m.getDateModified());
            // Files that are neither images nor videos go into neither the virtual album nor any
            // folder album.
            if (item == null) continue;
            allItems.add(item);
            // The same item object sits in both the virtual album and its folder's album.
            folders.computeIfAbsent(m.getFile().getParent(), k -> new ArrayList<>()).add(item);
        }
        ArrayList<Album> albums = new ArrayList<>();
        // The virtual album is added only when something was found, so an empty device gives an
        // empty list.
        if (!allItems.isEmpty()) {
            albums.add(new Album(ALL_MEDIA_ALBUM, zaltano.photomanager.securegallery.data.Album.ALL_MEDIA, allItems));
        }
        for (Map.Entry<String, ArrayList<AlbumItem>> folder : folders.entrySet()) {
            // The album is named after the last segment of the folder path.
            albums.add(new Album(new File(folder.getKey()).getName(), folder.getKey(), folder.getValue()));
        }
        // Setting 2 sorts by name ignoring case, 3 by item count with the largest first, and any
        // other value by newest item first.
        switch (AppSettings.getInstance(context).sortAlbumsBy()) {
            case 2:
                albums.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                break;
            case 3:
                // Integer.compare avoids the overflow a subtraction of sizes could give.
                albums.sort((a, b) -> Integer.compare(b.getAlbumItems().size(), a.getAlbumItems().size()));
                break;
            default:
                albums.sort((a, b) -> Long.compare(b.getDateTaken(), a.getDateTaken()));
                break;
        }
        return albums;
    }

    /**
     * What a load reports: the albums, a missing storage permission, or a load that took too long.
     */
    public abstract static class LoadCallback {
        /**
         * Called on the worker thread, not the main thread.
         */
        public abstract void onMediaLoaded(@Nullable ArrayList<Album> albums);

        public abstract void needPermission();

        public abstract void timeout();
    }
}
