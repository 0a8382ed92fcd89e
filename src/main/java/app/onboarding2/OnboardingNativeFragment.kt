/*
 * Runs an onboarding content page that shows a native ad and preloads the ads of the pages after
 * it. shouldPreload uses the page's index and a per-page flag to decide whether this page loads
 * its own ad. While resumeGuard is set, onFragmentSelected starts these preloads. From page 0 it
 * preloads page 1's content ad and maybe the 2FLOOR_1 full-screen ad; from page 1 it preloads the
 * all-price full-screen ad and page 3's content ad. onViewCreated checks the layout ids and then
 * binds the next button.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.config.FlagDefaults
import app.config.ShowOnb1NativeFlag.INSTANCE as ShowOnb1NativeFlag
import app.config.ShowOnb2NativeFlag.INSTANCE as ShowOnb2NativeFlag
import app.config.ShowOnb3NativeFlag.INSTANCE as ShowOnb3NativeFlag
import app.config.ShowOnb3NativeHigh1Flag.INSTANCE as ShowOnb3NativeHigh1Flag
import app.config.ShowOnb3NativeHigh2Flag.INSTANCE as ShowOnb3NativeHigh2Flag
import app.config.ShowOnb3NativeHighFlag.INSTANCE as ShowOnb3NativeHighFlag
import app.config.ShowOnb4NativeFlag.INSTANCE as ShowOnb4NativeFlag
import app.onboarding.ad.ClickActionListener
import app.onboarding4.BaseNativeAdFragment
import app.preload.OnboardingConfigs
import app.preload.OnboardingPreloader
import app.resources2.ViewResources
import app.res2.ResIdsNative
import pelletix.config.FirstOpenInitializer
import ad.preload.AdManager
import pelletix.config.VslTemplate4Config
import com.elrino.firstopen.core.ads.AdShowHelper
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

class OnboardingNativeFragment : BaseNativeAdFragment() {
    override fun getNativeAdContainer(): FrameLayout {
        return requireView().findViewById(ViewResources.nativeAdView)
    }

    override fun getShimmerContainer(): ShimmerFrameLayout {
        return requireView().findViewById(ResIdsNative.shimmer_container_native)
    }

    /**
     * contentConfig always reads item 0, so every instance returns the same layout whatever its
     * page index.
     */
    fun getLayoutId(): Int {
        return contentConfig.layoutId
    }

    override fun onFragmentSelected() {
        // When resumeGuard is false, no ads are preloaded, but the indicator is still shown and
        // the base handling still runs.
        if (resumeGuard.get()) {
            val vslTemplate = (activity as VslTemplate2OnboardingActivity)
            // The page's position in the host's pager picks which later pages get their ads
            // preloaded.
            val indexOfAd: Int =
                (getParentOnboarding() as FOCoreOnboardingActivity).indexOfPage(this)
            val flowRule = AdManager.getInstance()
            // Preloads the native ads of the pages that follow the current one.
            when (indexOfAd) {
                // Page 1 case: the full-screen all-price ad is loaded if any full-screen flag is
                // on, and the page-3 content ad if ShowOnb4NativeFlag is on.
                1 -> {
                    if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHighFlag)
                        || FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh1Flag)
                        || FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh2Flag)
                        || FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeFlag)
                    ) {
                        // Launched in the activity's lifecycle scope, so the load is tied to the
                        // activity and not to this fragment's view.
                        vslTemplate.lifecycleScope.launch {
                            AdShowHelper.showNative(
                                AdManager.getInstance(),
                                vslTemplate,
                                OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
                            )
                        }
                    }
                    if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb4NativeFlag)) {
                        // Index 3 is the content page whose ad is being prepared, not this page.
                        val indexOfContent = 3
                        val adConfig =
                            ((FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[indexOfContent] as IOnboardingData).adConfig
                        // When the page has no native ad ids, null is passed on in place of a
                        // config.
                        val value = if (adConfig.nativeAdIds.isNotEmpty())
                            OnboardingConfigs.createOnboardingConfig(
                                indexOfContent,
                                OnboardingPreloader.getOnboardingLayout(indexOfContent),
                                adConfig.nativeAdIds
                            ) else null
                        AdShowHelper.showNative(
                            flowRule,
                            vslTemplate,
                            value
                        )
                    }
                }

                // Page 0 case: it prepares page 1's content ad and, with ShowOnb3NativeHigh1Flag
                // on, a 2-floor full-screen ad.
                0 -> {
                    if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb2NativeFlag)) {
                        val indexOfContent = 1
                        val adConfig =
                            ((FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[indexOfContent] as IOnboardingData).adConfig
                        val value = if (adConfig.nativeAdIds.isNotEmpty()) {
                            OnboardingConfigs.createOnboardingConfig(
                                indexOfContent,
                                OnboardingPreloader.getOnboardingLayout(indexOfContent),
                                adConfig.nativeAdIds
                            )
                        } else null
                        AdShowHelper.showNative(
                            flowRule,
                            vslTemplate,
                            value
                        )
                    }
                    if (FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb3NativeHigh1Flag)
                    ) {
                        // True when ads are already preloaded under the 2FLOOR key. The
                        // full-screen page checks that key before 2FLOOR_1.
                        val keyNativeOnFullScr2Floor =
                            flowRule.getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                                .isNotEmpty()
                        // 2FLOOR_1 is preloaded only when nothing is held under 2FLOOR, so the two
                        // keys are not loaded together from here.
                        if (!keyNativeOnFullScr2Floor) {
                            AdShowHelper.showNative(
                                flowRule,
                                vslTemplate,
                                OnboardingConfigs.buildFullScreenConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                            )
                        }
                    }
                }

                else -> {}
            }
        }
        (activity as VslTemplate2OnboardingActivity).getIndicator().visibility = View.VISIBLE
        super.onFragmentSelected()
    }

    /**
     * The base reset runs first, then the next button is bound with code 18. No safe call is
     * needed, because onViewCreated has already made sure the button exists.
     */
    override fun resetEngagementTime() {
        super.resetEngagementTime()
        requireView().findViewById<View>(ViewResources.btnNextOnboarding).setOnClickListener(
            ClickActionListener(this, 18)
        )
    }

    /**
     * Page 0 follows ShowOnb1NativeFlag, page 1 follows ShowOnb2NativeFlag and page 3 follows
     * ShowOnb4NativeFlag. Any other index, such as 2, always preloads.
     */
    override fun shouldPreload(): Boolean {
        val index = (getParentOnboarding() as FOCoreOnboardingActivity).indexOfPage(this)
        return when (index) {
            0 -> FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb1NativeFlag)
            1 -> FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb2NativeFlag)
            3 -> FlagDefaults.DEFAULT_FLAG.readBoolean(ShowOnb4NativeFlag)
            else -> true
        }
    }

    /**
     * These checks run before the base class sees the view. The next-button check is what lets
     * resetEngagementTime use findViewById without a null check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (view.findViewById<View>(ViewResources.nativeAdView) == null)
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding.xml")
        if (view.findViewById<View>(ResIdsNative.shimmer_container_native) == null)
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml")
        if (view.findViewById<View>(ViewResources.btnNextOnboarding) == null)
            throw IllegalArgumentException("Require id btnNextOnboarding as View for fragment_onboarding.xml")
        super.onViewCreated(view, savedInstanceState)
        // The page's next button is bound here, as the view exists from now on.
        resetEngagementTime()
    }

    /**
     * Evaluated on first use. It throws if item 0 of the onboarding config is not
     * OnboardingContent.
     */
    private val contentConfig by lazy {
        (FirstOpenInitializer.getConfig() as VslTemplate4Config).onboardingConfig.items[0] as IOnboardingData.OnboardingContent
    }
}
