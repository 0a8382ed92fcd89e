// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; the native placeholder: headline "Ad", a body line and a call to action.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    public NativeAd(Context context) {}

    public String getHeadline() { return "Ad"; }
    public String getBody() { return "Placeholder ad"; }
    public String getCallToAction() { return "Open"; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
