// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; the source that filled the placeholder ad.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdSourceName() { return "AdMob Network"; }
    public String getAdSourceInstanceName() { return "placeholder"; }
}
