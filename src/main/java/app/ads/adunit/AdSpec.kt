package app.ads.adunit

/**
 * The full-screen ad a splash loads: an interstitial, a native, or none.
 */
interface AdSpec
