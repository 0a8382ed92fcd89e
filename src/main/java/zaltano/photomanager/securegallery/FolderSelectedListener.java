package zaltano.photomanager.securegallery;

/**
 * Receives the folder chosen in the folder picker.
 */
public interface FolderSelectedListener {
    void folderSelected(String path);
}
