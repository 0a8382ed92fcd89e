package app.files;

import java.io.File;

/**
 * Wraps a file so it can be handed out once; later calls get null.
 */
public final class OneShotFile extends FileSource {

    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    // Hands out the file on the first call only.
    @Override
    public final File takeFile() {
        // Once consumed, every later call returns null, so callers must keep the first result.
        if (consumed) return null;

        consumed = true;
        return file;
    }
}
