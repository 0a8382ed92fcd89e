// Stand-in for the AdMob mediation adapter class of Google Mobile Ads: not served here at the API
// the app uses; the app only names it as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
