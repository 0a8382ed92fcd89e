package app.fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The fingerprint icon for the idle, error and success states; the state shows in its colours.
 */
public final class FingerprintConstants {
    /**
     * All three states share one drawable resource, so the image itself never changes.
     */
    public static final int fingerprint = R.drawable.btn_fingerprint;
    public static final int fingerprint_error = R.drawable.btn_fingerprint;
    public static final int fingerprint_success = R.drawable.btn_fingerprint;
}
