// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; the reward a shown rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
