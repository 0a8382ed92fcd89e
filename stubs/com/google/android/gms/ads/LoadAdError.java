// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Cause and response info are dropped, unlike Google Mobile Ads.
     */
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
