package fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The texts of the fingerprint dialog. Each field aliases the resource of the same name.
 */
public final class FingerprintStrings {
    /**
     * Each value equals its R.string id and goes wherever a string resource id is expected.
     */
    public static final int fingerprint_cancel = R.string.fingerprint_cancel;
    public static final int fingerprint_use_password = R.string.fingerprint_use_password;
    public static final int fingerprint_state_scanning = R.string.fingerprint_state_scanning;
}
