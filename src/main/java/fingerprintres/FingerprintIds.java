package fingerprintres;

import zaltano.photomanager.securegallery.R;

/**
 * The views of the fingerprint dialog. Each field aliases the resource of the same name.
 */
public final class FingerprintIds {
    /**
     * View ids to look up inside the fingerprint dialog's layout. An id missing from that layout
     * makes findViewById return null.
     */
    public static final int fingerprint_dialog_fp = R.id.fingerprint_dialog_fp;
    public static final int fingerprint_dialog_title = R.id.fingerprint_dialog_title;
    public static final int fingerprint_dialog_message = R.id.fingerprint_dialog_message;
    public static final int fingerprint_dialog_status = R.id.fingerprint_dialog_status;
    public static final int fingerprint_dialog_cancel = R.id.fingerprint_dialog_cancel;
    public static final int fingerprint_dialog_use_password = R.id.fingerprint_dialog_use_password;
}
