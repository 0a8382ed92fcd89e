/*
 * Keeps the saved state of a suspended AdLoader.preload call: an ad unit id, an activity context,
 * a loader, the last result and the progress label. On resumption it records the result, sets the
 * sign bit of label, and re-enters preload with three null arguments and itself as the
 * continuation.
 */
package ads.interstitial;

import android.content.Context;

import com.elrino.firstopen.core.ads.AdLoader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextState extends ContinuationImpl {
    public final AdLoader adLoader;
    public AdLoader loader;
    public Object result;
    public int label;
    public String adUnitId;
    public Context activityContext;


    public ContextState(
            AdLoader loader,
            ContinuationImpl completion
    ) {
        super(completion);
        this.adLoader = loader;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.adLoader.preload(null, null, null, this);
    }
}
