package fingerprintcompat;

/**
 * The vault's handle on fingerprint support; the vault itself asks the system whether a sensor
 * exists.
 */
public class FingerprintSupport {
}
