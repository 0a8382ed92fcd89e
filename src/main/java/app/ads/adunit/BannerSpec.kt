package app.ads.adunit

/**
 * The banner a splash loads, or none.
 */
interface BannerSpec
