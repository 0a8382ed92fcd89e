/*
 * Places a loaded banner ad inside a FrameLayout supplied by the caller, with optional divider
 * strips above or below it. Subclasses implement bindAd. populateBanner clears the container,
 * moves the ad view into it and pins it to the bottom, then adds dividers, using the companion
 * helper for the bottom one. Any exception raised during population is logged and not rethrown.
 */
package ads.banner2

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import app.ads.banner.BannerDivider
import app.ads.banner.LoadedBanner
import app.res2.Dimens
import t7.AdListenerBase

abstract class BannerAdPresenter {
    abstract fun bindAd(request: BannerRequest, callback: BannerCallback, adCallback: AdListenerBase?)

    open fun populateBanner(populateConfig: AdViewPopulateConfig, result: LoadedBanner) {
        try {
            val ad = result.bannerAd
            val adView = ad.view
            val bannerContentView = populateConfig.bannerViewGroup
            val indexChild = bannerContentView.indexOfChild(adView)
            // Returns early when the ad view is already a child, so repeated calls leave the
            // existing layout as it is.
            if (indexChild != -1) {
                Log.d("BannerAdAdapter", "bannerContentView has contains adView")
                return
            }
            bannerContentView.setBackgroundColor(populateConfig.backgroundColor)
            val view = View(bannerContentView.context)
            val targetHeight = bannerContentView.height
            val density = populateConfig.bannerDivider
            // The divider is one dimension-resource unit thick for every setting except NONCE,
            // which gives zero. That value is also the ad's top margin.
            val dividerHeight =
                if (density != BannerDivider.NONCE) bannerContentView.context.resources.getDimensionPixelOffset(
                    Dimens._1sdp
                ) else 0
            bannerContentView.removeAllViews()
            // A zero-width placeholder at the container's current height is kept while the ad is
            // reattached, and it is removed at the end.
            bannerContentView.addView(view, 0, targetHeight)
            (adView.parent as? ViewGroup)?.removeView(adView)
            bannerContentView.addView(
                adView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            (adView.layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(
                    0,
                    dividerHeight,
                    0,
                    0
                )
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }.also { adView.layoutParams = it }
            // No gravity is set on this divider, so FrameLayout places it at the top edge.
            if (density == BannerDivider.TOP || density == BannerDivider.BOTH) {
                val div = View(bannerContentView.context)
                div.setBackgroundColor(0xFFE1E1E1.toInt())
                bannerContentView.addView(
                    div,
                    LayoutParams.MATCH_PARENT,
                    dividerHeight
                )
            }
            if (density == BannerDivider.BOTTOM || density == BannerDivider.BOTH) {
                val div = View(bannerContentView.context)
                div.setBackgroundColor(0xFFE1E1E1.toInt())
                Companion.addBottomDivider(div, dividerHeight, bannerContentView)
            }

            // Remove dummy
            bannerContentView.removeView(view)
        } catch (e: Exception) {
            // Failures here include the layout-params cast and any view call. They are caught and
            // logged only.
            e.printStackTrace()
            Log.e("BannerAdAdapter", "Show banner error : $e")
        }
    }

    protected companion object {
        fun addBottomDivider(div: View, height: Int, bannerContentView: FrameLayout?) {
            if (bannerContentView != null) {
                val params = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    height
                )
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bannerContentView.addView(div, params)
                Log.d("BannerAdAdapter", "Add bottom divider")
            } else {
                Log.d("BannerAdAdapter", "Can not bottom divider")
            }
        }
    }
}
