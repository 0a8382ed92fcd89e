package bannerparams

/** What a banner load ends with: a LoadedBanner or a BannerResult.FailToLoad. */
interface BannerLoadResult
