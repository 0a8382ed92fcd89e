package ads.interstitial;

import android.content.Context;

import com.elrino.firstopen.core.ads.AdLoader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the values showAd keeps while suspended. adLoader is the object re-entered, while loader
 * is a saved value.
 */
public final class PreloadState extends ContinuationImpl {
    public final AdLoader adLoader;
    public String adUnitId;
    public String name;
    public Object result;
    public long timestamp;
    public AdLoader loader;
    public Context context;
    public int label;


    public PreloadState(
            final AdLoader loader,
            final ContinuationImpl completion
    ) {
        super(completion);
        this.adLoader = loader;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks this as a resume of this state, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.adLoader.showAd(null, null, null, null, this);
    }
}
