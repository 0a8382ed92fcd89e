package fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The colours of the fingerprint dialog's status text. Each field aliases the resource of the same name.
 */
public final class FingerprintColors {
    /**
     * These are colour resource ids, not colour values. Resolve them through a Context before use.
     */
    public static final int status_scanning = R.color.status_scanning;
    public static final int status_success = R.color.status_success;
    public static final int status_error = R.color.status_error;
}
