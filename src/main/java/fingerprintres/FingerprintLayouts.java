package fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The fingerprint dialog's layout. Each field aliases the resource of the same name.
 */
public final class FingerprintLayouts {
    /**
     * Holds the same id as R.layout.fingerprint_dialog, so either can be used.
     */
    public static final int fingerprint_dialog = R.layout.fingerprint_dialog;
}
