package app.fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The fingerprint dialog's status texts while scanning and after a scan.
 */
public final class FingerprintStateConstants {
    /**
     * Each constant is the string resource of the same name, for the status text.
     */
    public static final int fingerprint_state_scanning = R.string.fingerprint_state_scanning;
    public static final int fingerprint_state_failure = R.string.fingerprint_state_failure;
    public static final int fingerprint_state_success = R.string.fingerprint_state_success;
}
