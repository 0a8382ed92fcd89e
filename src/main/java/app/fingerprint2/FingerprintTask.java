/*
 * Runnable that, for mode 0, calls c on the Fingerprint with the plain fingerprint resource and
 * its g and j fields; any other mode returns without calling c.
 */
package app.fingerprint2;

import app.fingerprintres.FingerprintConstants;

import me.aflak.libraries.view.Fingerprint;

public final class FingerprintTask implements Runnable
{
    public final int mode;
    public final Fingerprint fingerprint;
    
    /**
     * The mode is fixed at construction, and n alone selects the branch that run() takes.
     */
    public FingerprintTask(final Fingerprint fingerprint, final int n) {
        super();
        this.mode = n;
        this.fingerprint = fingerprint;
    }
    
    @Override
    public final void run() {
        final Fingerprint fingerprint = this.fingerprint;
        switch (this.mode) {
            default: {
                final int q = Fingerprint.q;
                fingerprint.getClass();
                return;
            }
            case 0: {
                fingerprint.c(FingerprintConstants.fingerprint, fingerprint.g, fingerprint.j);
                return;
            }
        }
    }
}
