package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the vault PIN, so that only the hash is stored.
 */
public class PinHashUtil {

    /** The SHA-256 digest of the text's UTF-8 bytes, as 64 lowercase hex digits. */
    public static String sha256(String text) {
        try {
            // UTF-8 fixes the bytes whatever the platform default is, so a PIN always hashes
            // alike.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits: 0x0a gives "0a", not "a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
