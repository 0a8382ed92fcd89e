/*
 * Flow wrapper whose collect wraps the downstream collector in a CollectorWrapper and collects the
 * source into it, so each collection gets a new wrapper. The index chooses the wrapper's mode.
 */
package db;

import app.flow.f1_2;
import app.flow.k_2;
import app.flow.l_2;

public final class LanguageRequest implements k_2 {
    public final f1_2 source;
    /**
     * Index 0 to 7 map to modes 0, 1, 4, 5, 6, 7, 12 and 13; any other index, including negative
     * ones, gives mode 14.
     */
    public final int index;

    public LanguageRequest(f1_2 source, int index) {
        this.index = index;
        this.source = source;
    }

    // Wraps the collector with the mode selected by index before collecting the source.
    @Override
    public final Object collect(l_2 collector, vr.a_2 continuation) {
        // No wrapper is reused between calls, so collecting the same LanguageRequest twice wraps
        // the second collector separately.
        switch (index) {
            case 0:
                CollectorWrapper collectorWrapper0 = new CollectorWrapper(collector, 0);
                // The result of source.collect is passed through to the caller.
                return source.collect(collectorWrapper0, continuation);
            case 1:
                CollectorWrapper collectorWrapper1 = new CollectorWrapper(collector, 1);
                return source.collect(collectorWrapper1, continuation);
            case 2:
                // Example: index 2 builds a wrapper with mode 4, not 2, since the mapping skips
                // modes 2, 3 and 8 to 11.
                CollectorWrapper collectorWrapper2 = new CollectorWrapper(collector, 4);
                return source.collect(collectorWrapper2, continuation);
            case 3:
                CollectorWrapper collectorWrapper3 = new CollectorWrapper(collector, 5);
                return source.collect(collectorWrapper3, continuation);
            case 4:
                CollectorWrapper collectorWrapper4 = new CollectorWrapper(collector, 6);
                return source.collect(collectorWrapper4, continuation);
            case 5:
                CollectorWrapper collectorWrapper5 = new CollectorWrapper(collector, 7);
                return source.collect(collectorWrapper5, continuation);
            case 6:
                CollectorWrapper collectorWrapper6 = new CollectorWrapper(collector, 12);
                return source.collect(collectorWrapper6, continuation);
            case 7:
                CollectorWrapper collectorWrapper7 = new CollectorWrapper(collector, 13);
                return source.collect(collectorWrapper7, continuation);
            // The default also catches out-of-range indexes, so no index throws here.
            default:
                CollectorWrapper collectorWrapper8 = new CollectorWrapper(collector, 14);
                return source.collect(collectorWrapper8, continuation);
        }
    }
}
