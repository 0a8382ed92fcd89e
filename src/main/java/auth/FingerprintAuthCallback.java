package auth;

/**
 * The outcome of the vault's fingerprint dialog.
 */
public interface FingerprintAuthCallback {
    /**
     * The fingerprint was accepted.
     */
    void onAuthenticationSucceeded();

    /**
     * The dialog closed without success.
     */
    void onAuthenticationCancel();
}
