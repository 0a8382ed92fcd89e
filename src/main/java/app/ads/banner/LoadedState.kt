/*
 * Marks the ad load state as loaded and holds the loaded banner.
 */
package app.ads.banner

data class LoadedState(val result: LoadedBanner) : AdLoadState() {
  override fun toString(): String = "Loaded(result=$result)"
}
