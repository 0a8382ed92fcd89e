package app.fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The fingerprint dialog's status texts after a scan.
 */
public final class FingerprintStateConstants {
    public static final int fingerprint_state_failure = R.string.fingerprint_state_failure;
    public static final int fingerprint_state_success = R.string.fingerprint_state_success;
}
