package appopen

import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * An app-open ad the inventory may show between two screens.
 */
class AppOpenAdFlow(val appOpenAd: AppOpenAd?)
