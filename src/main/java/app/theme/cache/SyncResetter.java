/*
 * Owns one ResetHolder and resets it under this object's monitor, so concurrent resetSynchronized
 * calls on one instance run one at a time.
 */
package app.theme.cache;

import kotlin.Unit;

import app.theme.reset.ResetHolder;

public final class SyncResetter {

    public final ResetHolder holder;

    public SyncResetter() {
        this.holder = new ResetHolder();
    }

    public final void resetSynchronized() {
        synchronized (this) {
            this.holder.reset();
            final Unit unit = Unit.INSTANCE;
        }
    }

}
