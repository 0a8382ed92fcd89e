/*
 * Continuation for BannerAdController.awaitBannerResult: on resume it keeps the incoming result
 * and re-enters that method with itself.
 */
package ads.banner;

import coroutines.Continuation2;

public final class RefreshContinuation extends Continuation2 {
    public BannerAdController target;
    public Object result;
    public int label;
    public final BannerAdController controller;

    public RefreshContinuation(BannerAdController controller, Continuation2 completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing in the sign bit leaves the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return BannerAdController.awaitBannerResult(this.controller, this);
    }
}
