/*
 * Bundles the container, background colour and divider choice used when placing a banner.
 */
package ads.banner2

import android.widget.FrameLayout
import app.ads.banner.BannerDivider

data class AdViewPopulateConfig(
    val bannerViewGroup: FrameLayout,
    val backgroundColor: Int,
    val bannerDivider: BannerDivider
)
