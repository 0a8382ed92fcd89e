/*
 * Hosts a native ad inside one onboarding page and, when the page is selected, requests native ads
 * for later pages according to remote boolean flags. The page's position comes from the parent
 * activity's indexOfPage, which drives the content lookup, the ad requests in onFragmentSelected
 * and the preload choice in shouldPreload. onViewCreated checks that the layout has the ad frame,
 * the shimmer frame and the next button before the base class runs, then wires the button. The
 * parent must be a FOCoreOnboardingActivity and the host a VslTemplate3OnboardingActivity, or the
 * casts throw.
 */
package app.onboarding.ad

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.onboarding4.BaseNativeAdFragment
import app.res2.ResIdsNative
import app.resources2.ViewResources
import pelletix.config.FirstOpenInitializer
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowOnb1Native
import app.remoteconfig.keys.ShowOnb1NativeHigh1
import app.remoteconfig.keys.ShowOnb1NativeHigh2
import app.remoteconfig.keys.ShowOnb1NativeHigh
import app.remoteconfig.keys.ShowOnb2Native
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.ShowOnb3NativeHigh1
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb3NativeHigh
import app.remoteconfig.keys.ShowOnb4Native
import app.adconfig.NativeAdConfigs as NativeConfigs
import app.adconfig.OnboardingAdHelper
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.facebook.shimmer.ShimmerFrameLayout
import ad.preload.AdManager
import kotlinx.coroutines.launch
import pelletix.config.VslTemplate4Config

class OnboardingNativeFragment : BaseNativeAdFragment() {

    override fun getNativeAdContainer(): FrameLayout =
        requireView().findViewById(ViewResources.nativeAdView)

    override fun getShimmerContainer(): ShimmerFrameLayout =
        requireView().findViewById(ResIdsNative.shimmer_container_native)

    /**
     * Resolved on first use, since it needs the parent activity and the config; the item at this
     * page's index must be OnboardingContent, or the cast throws ClassCastException.
     */
    private val onboardingContentLazy = lazy {
        (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[
            (getParentOnboarding() as FOCoreOnboardingActivity).indexOfPage(this)
        ] as OnboardingConfig.IOnboardingData.OnboardingContent
    }

    /**
     * Returns the item's layoutId, not the page's position in the pager.
     */
    override fun getPageIndex(): Int = onboardingContentLazy.value.layoutId

    override fun onFragmentSelected() {
        // Ads are requested only while resumeGuard holds true; the indicator update and the base
        // call below run either way.
        if (resumeGuard.get()) {
            val activity = activity as VslTemplate3OnboardingActivity
            val page = (getParentOnboarding() as FOCoreOnboardingActivity).indexOfPage(this)
            val adManager = AdManager.getInstance()

            // Each branch prepares ads for pages ahead: page 0 requests the item-1 ad, page 1 the
            // item-2 and item-3 ads, and any other position requests nothing.
            when (page) {
                0 -> {
                    val isShowFull = AdConfigKeys.defaults.readBoolean(ShowOnb2Native.INSTANCE)
                    if (isShowFull) {
                        // Item index 1 is the page after page 0, and contentConfigByIndex gets the
                        // same index 1 with the layout resolved for step 1.
                        val adConfig =
                            ((FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[1] as OnboardingConfig.IOnboardingData).nativeAd
                        // When the id list is empty, null is passed to showNative instead of a
                        // config.
                        val config = if (adConfig.nativeAdIds.isNotEmpty()) {
                            NativeConfigs.contentConfigByIndex(
                                1,
                                OnboardingAdHelper.resolveLayoutForStep(1),
                                adConfig.nativeAdIds
                            )
                        } else {
                            null
                        }
                        AdShowHelper.showNative(adManager, activity, config)
                    }

                    val isShowHigh1 = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh1.INSTANCE)
                    if (isShowHigh1) {
                        // The config for the _2FLOOR_1 key is shown only when nothing is preloaded
                        // under the _2FLOOR key.
                        if (adManager.getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").isEmpty()) {
                            AdShowHelper.showNative(
                                adManager,
                                activity,
                                NativeConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                            )
                        }
                    }
                }

                1 -> {
                    val isShowFull = AdConfigKeys.defaults.readBoolean(ShowOnb3Native.INSTANCE)
                    val isShowHigh1 = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh1.INSTANCE)
                    val isShowHigh2 = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh2.INSTANCE)
                    val isShowFullHigh = AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh.INSTANCE)

                    // Any one of the four flags enables this request; unlike the other branches,
                    // an empty id list skips showNative instead of passing null.
                    if (isShowFull || isShowHigh1 || isShowHigh2 || isShowFullHigh) {
                        // The coroutine is tied to the activity's lifecycle and is cancelled when
                        // the activity is destroyed; it fetches AdManager.getInstance() again
                        // rather than reusing adManager.
                        activity.lifecycleScope.launch {
                            val adConfig =
                                ((FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[2] as OnboardingConfig.IOnboardingData).nativeAd
                            if (adConfig.nativeAdIds.isNotEmpty()) {
                                AdShowHelper.showNative(
                                    AdManager.getInstance(),
                                    activity,
                                    NativeConfigs.contentConfigByIndex(
                                        2,
                                        OnboardingAdHelper.resolveLayoutForStep(2),
                                        adConfig.nativeAdIds
                                    )
                                )
                            }
                        }
                    }

                    // Page 1 also prepares the item-3 ad, two pages ahead, under its own flag.
                    val isShow = AdConfigKeys.defaults.readBoolean(ShowOnb4Native.INSTANCE)
                    if (isShow) {
                        val adConfig =
                            ((FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[3] as OnboardingConfig.IOnboardingData).nativeAd
                        val config = if (adConfig.nativeAdIds.isNotEmpty()) {
                            NativeConfigs.contentConfigByIndex(
                                3,
                                OnboardingAdHelper.resolveLayoutForStep(3),
                                adConfig.nativeAdIds
                            )
                        } else {
                            null
                        }
                        AdShowHelper.showNative(adManager, activity, config)
                    }
                }
            }
        }
        (activity as VslTemplate3OnboardingActivity).indicator.visibility = View.VISIBLE
        super.onFragmentSelected()
    }

    override fun resetEngagementTime() {
        // Calling super first keeps the base reset behaviour; the assignment below replaces any
        // earlier click listener on the button.
        super.resetEngagementTime()
        // Each reset installs a fresh listener, which moves the pager on.
        requireView().findViewById<View>(ViewResources.btnNextOnboarding).setOnClickListener {
            (activity as FOCoreOnboardingActivity).onNextClicked()
        }
    }

    /**
     * Page 0 preloads if any of four ShowOnb1 flags is true, page 1 on ShowOnb2Native and page 3
     * on ShowOnb4Native, and every other position, page 2 included, always preloads.
     */
    override fun shouldPreload(): Boolean {
        val page = (getParentOnboarding() as FOCoreOnboardingActivity).indexOfPage(this)
        return when (page) {
            0 -> {
                AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh.INSTANCE)
                        || AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh1.INSTANCE)
                        || AdConfigKeys.defaults.readBoolean(ShowOnb1NativeHigh2.INSTANCE)
                        || AdConfigKeys.defaults.readBoolean(ShowOnb1Native.INSTANCE)
            }

            1 -> {
                AdConfigKeys.defaults.readBoolean(ShowOnb2Native.INSTANCE)
            }

            3 -> {
                AdConfigKeys.defaults.readBoolean(ShowOnb4Native.INSTANCE)
            }

            else -> {
                true
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Fails fast with IllegalArgumentException when a required view is missing, before the
        // base class or resetEngagementTime looks these ids up.
        if (view.findViewById<View?>(ViewResources.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding.xml")
        }
        if (view.findViewById<View?>(ResIdsNative.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml")
        }
        if (view.findViewById<View?>(ViewResources.btnNextOnboarding) == null) {
            throw IllegalArgumentException("Require id btnNextOnboarding as View for fragment_onboarding.xml")
        }
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the button is wired once base setup is done; the check
        // above guarantees the button exists.
        resetEngagementTime()
    }
}
