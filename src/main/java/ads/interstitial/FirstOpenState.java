/*
 * Keeps the saved state of a suspended AdLoader.loadAd call: start and end times, a
 * PositionPriority holder, an ad unit id, the last result and the progress label. On resumption it
 * stores the result, sets the sign bit of label, and re-enters loadAd with null arguments, a zero
 * long and itself.
 */
package ads.interstitial;

import com.elrino.firstopen.core.ads.AdLoader;
import com.elrino.firstopen.pelletix.admanager.PositionPriority;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstOpenState extends ContinuationImpl {
    public final AdLoader loader;
    public long startTime;
    public PositionPriority adHolder;
    public String adUnitId;
    public Object result;
    public int label;
    public long endTime;


    public FirstOpenState(AdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadAd(null, null, null, 0L, this);
    }
}
