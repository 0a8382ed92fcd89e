package zaltano.photomanager.securegallery.data;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import helpers.AlbumNameHelper;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.util.encrydcry.EncryptedFileHelper;

/**
 * File operations on media: rename, copy and move between albums, moves into the trash
 * ("Trash/noMediaI" and "Trash/noMediaV" of the app's store) and the private folder, and restores
 * from them. A file keeps its modification date through every move. The media store is told of
 * both the old and the new path.
 */
public class MediaAlbumRepository {

    /** Gives the file the name newName, keeping its folder and extension; updates the media's path. */
    public static boolean renameMedia(Context context, Media media, String newName) {
        File source = media.getFile();
        // For example, "IMG_1.jpg" renamed "Beach" becomes "Beach.jpg" in the same folder.
        File target = new File(source.getParentFile(), withExtension(newName, source));
        // An existing target is never overwritten, and the source is left untouched.
        if (target.exists() || !moveFile(source, target)) {
            return false;
        }
        // The path changes only after the move has succeeded.
        media.setPath(target.getAbsolutePath());
        // Both paths are scanned so the media store drops the old entry and adds the new one.
        scan(context, source, target);
        return true;
    }

    /** Copies the file into the folder at folderPath under the same name. */
    public static boolean copyMedia(Context context, Media media, String folderPath) {
        File source = media.getFile();
        File target = new File(folderPath, source.getName());
        if (target.exists()) {
            return false;
        }
        // The one-element array carries the result out of copyFile. copyFile runs on this thread,
        // so nothing waits on the latch.
        boolean[] result = {false};
        StorageUtils.copyFile(source, target, result, new CountDownLatch(1));
        if (result[0]) {
            // Only the new copy is scanned, since the source stays where it is.
            scan(context, target);
        }
        return result[0];
    }

    /** Moves the file into the folder at folderPath under the same name; updates the media's path. */
    public static boolean moveMedia(Context context, Media media, String folderPath) {
        File source = media.getFile();
        File target = new File(folderPath, source.getName());
        if (target.exists() || !moveFile(source, target)) {
            return false;
        }
        media.setPath(target.getAbsolutePath());
        scan(context, source, target);
        return true;
    }

    /**
     * Moves the file into the trash folder trashFolder ("noMediaI" or "noMediaV") as baseName plus
     * its extension. The media keeps its old path, which the trash date is recorded under.
     */
    public static void renameMediaAlbum2(Context context, Media media, String baseName, String trashFolder) throws IOException {
        toTrash(context, media.getFile(), baseName, trashFolder);
    }

    /** renameMediaAlbum2 for an item of an album. */
    public static void renameMediaAlbum(Context context, AlbumItem item, String baseName, String trashFolder) throws IOException {
        toTrash(context, new File(item.getPath()), baseName, trashFolder);
    }

    /**
     * Moves the file to the private folder. The last part of destination is the prefix of the new
     * name: destination ".../.encryptedgallery/Image_" and newFileName "%a%b.jpg" give
     * ".../.encryptedgallery/Image_%a%b.jpg".
     */
    public static void renameandmoveMedia(Context context, Media media, String newFileName, File destination) throws IOException {
        toPrefixedFile(context, media.getFile(), newFileName, destination);
    }

    /** renameandmoveMedia for an item of an album. */
    public static void renameandmoveAlbum(Context context, AlbumItem item, String newFileName, File destination) throws IOException {
        toPrefixedFile(context, new File(item.getPath()), newFileName, destination);
    }

    /** Restores a private file as the file named name in the folder of target. */
    public static void renameandrestoreMediaAlbum(Context context, Media media, String name, File target) throws IOException {
        // Only target's folder is used. The file's name comes from name.
        restore(context, media, new File(target.getParentFile(), name));
    }

    /** Restores a trashed file into the folder at folderPath as baseName plus its extension. */
    public static void renameandrestoredeleteAlbum(Context context, Media media, String baseName, String folderPath) throws IOException {
        // The extension is taken from the file's current name.
        restore(context, media, new File(folderPath, withExtension(baseName, media.getFile())));
    }

    /**
     * The 30-day purge: deletes the trashed files that were moved to the trash 30 or more calendar
     * days before today and returns them. A trashed file's name is its original path with "%" for
     * "/", and its trash date ("dd-MMM-yyyy") is the newest one recorded under that original path;
     * a file with no recorded date stays.
     */
    public static ArrayList<Media> purgeExpiredTrash(List<Media> trash, List<Media> dates, Date today) {
        ArrayList<Media> expired = new ArrayList<>();
        // Month names are parsed in the default locale, so a date stored under another locale does
        // not parse and the file stays.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        for (Media item : trash) {
            String path = item.getPath();
            // "%" becomes "/": a trashed file "%storage%emulated%0%DCIM%a.jpg" maps to
            // "/storage/emulated/0/DCIM/a.jpg". A "%" in the original path also turns into "/".
            String originalPath = path.substring(path.lastIndexOf("/") + 1).replace("%", "/");
            String stored = null;
            for (Media date : dates) {
                // There is no break, so the last matching entry in dates wins; dates must list the
                // newest record last.
                if (originalPath.equals(date.getPath())) stored = date.getDatestored();
            }
            if (stored == null) continue;
            try {
                // Both dates are taken at midnight, so whole calendar days are counted.
                long days = (format.parse(format.format(today)).getTime() - format.parse(stored).getTime()) / (1000 * 60 * 60 * 24);
                // A file whose delete fails stays on disk and is left out of the result.
                if (days >= 30 && item.getFile().delete()) {
                    expired.add(item);
                }
            } catch (ParseException e) {
                // A date in another form: the file stays.
            }
        }
        return expired;
    }

    private static void toTrash(Context context, File source, String baseName, String trashFolder) throws IOException {
        File target = new EncryptedFileHelper(context).getFile("Trash/" + trashFolder + "/" + withExtension(baseName, source));
        move(source, target);
        // Only the old path is scanned, so the media store forgets the file. The trash copy is not
        // scanned.
        scan(context, source);
    }

    private static void toPrefixedFile(Context context, File source, String newFileName, File destination) throws IOException {
        // destination itself is never created, and its name only prefixes the new file name.
        move(source, new File(destination.getParentFile(), destination.getName() + newFileName));
        scan(context, source);
    }

    private static void restore(Context context, Media media, File target) throws IOException {
        File source = media.getFile();
        move(source, target);
        media.setPath(target.getAbsolutePath());
        // Only the restored path is scanned. The private source was never in the media store.
        scan(context, target);
    }

    private static void move(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. A folder that could not be made shows up as a
            // failed move below.
            parent.mkdirs();
        }
        // This throws on a missing source or an existing target, so nothing is ever overwritten.
        if (!source.exists() || target.exists() || !moveFile(source, target)) {
            throw new IOException("Cannot move " + source + " to " + target);
        }
    }

    /** Renames the file, or copies and deletes it when it crosses storage volumes. */
    private static boolean moveFile(File source, File target) {
        // The date is read first, because the source is gone once the move succeeds.
        long modified = source.lastModified();
        if (source.renameTo(target)) {
            return true;
        }
        boolean[] result = {false};
        StorageUtils.copyFile(source, target, result, new CountDownLatch(1));
        // The source is deleted only after a complete copy. If that delete fails, false is
        // returned while the copy stays at target.
        if (result[0] && source.delete()) {
            target.setLastModified(modified);
            return true;
        }
        return false;
    }

    private static String withExtension(String baseName, File source) {
        String extension = AlbumNameHelper.getExtension(source.getName());
        // A file with no extension gets baseName alone. "Beach" with "jpg" gives "Beach.jpg".
        return extension.isEmpty() ? baseName : baseName + "." + extension;
    }

    private static void scan(Context context, File... files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        // The scan is asynchronous, with the type left for the scanner to work out and no
        // completion callback.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
