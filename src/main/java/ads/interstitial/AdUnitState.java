/*
 * Keeps the saved state of a suspended AdLoader.resolveAdUnit call: the ad unit, a timestamp, the
 * last result and the label that marks progress. When resumed, it stores the result, sets the sign
 * bit of label, and calls resolveAdUnit again with null arguments and itself as the continuation.
 */
package ads.interstitial;

import com.elrino.firstopen.core.ads.AdLoader;
import com.elrino.firstopen.core.ads.AdUnitId;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdUnitState extends ContinuationImpl {
    public final AdLoader loader;
    public AdUnitId.AdUnitIdSingle adUnit;
    public long timestamp;
    public Object result;
    public int label;


    public AdUnitState(
            final AdLoader loader,
            final ContinuationImpl completion
    ) {
        super(completion);
        this.loader = loader;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on top of the existing label bits, so the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.loader.resolveAdUnit(null, null, this);
    }
}
