package app.ads.banner

/** What a banner slot last loaded. */
abstract class AdLoadState
