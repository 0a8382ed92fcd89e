/*
 * Contract for deciding whether a resolved size may be cached and whether free resources remain.
 */
package app.io;

import ui.size.ResolvedSize;

public interface ResourcePolicy {
    boolean isCacheable(final ResolvedSize size);

    boolean hasFreeResources();
}
