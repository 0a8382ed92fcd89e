// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; the banner and native load events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdImpression() {}
    public void onAdLoaded() {}
}
