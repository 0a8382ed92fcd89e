/*
 * Phantom reference to a ReferenceTracker: the collector enqueues it on the given queue once the
 * tracker is phantom-reachable, and it carries a reference set and a cleanup action.
 */
package mlkit.internal;

import cleanup.CleanupAction;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleanup extends PhantomReference {
    public final Set references;
    public final CleanupAction cleaner;

    public ReferenceCleanup(ReferenceTracker referenceTracker, ReferenceQueue referenceQueue, Set set, CleanupAction cleaner) {
        super(referenceTracker, referenceQueue);
        this.references = set;
        this.cleaner = cleaner;
    }
}
