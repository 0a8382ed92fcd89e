package helpers;

/**
 * Splits file names into base name and extension.
 */
public class AlbumNameHelper {

    /** The name without its extension: "a.jpg" gives "a"; a name without a dot is returned whole. */
    public static String getBaseName(String fileName) {
        // The last dot splits, so earlier dots stay in the base: "a.b.jpg" gives "a.b", and
        // ".nomedia" gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The extension without the dot: "a.jpg" gives "jpg"; "" when there is none. */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // A trailing dot gives an empty extension: "a." gives "".
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The name a file gets back when it is restored into its album: its base name, to which the
     * restore adds the file's own extension.
     */
    public static String formatAlbumName(String fileName) {
        return getBaseName(fileName);
    }
}
