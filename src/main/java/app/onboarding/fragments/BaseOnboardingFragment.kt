/*
 * Base for onboarding pages that show a native ad; subclasses supply only a page index and a tag.
 * onViewCreated checks that the layout has the ad container, the shimmer and the next button
 * before the parent setup runs, then sets up the button. onFragmentSelected stores a start time
 * and logs a view event. When resumeGuard is set, it also preloads ads for later onboarding
 * screens, depending on which screens are enabled. onFragmentUnselected logs the time since that
 * start time as engagement.
 */
package app.onboarding.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.support.v4.media.session.f_2
import app.adconfig.OnboardingAdHelper
import app.onboarding.ad.OnboardingContentFactory
import app.onboarding4.BaseNativeAdFragment
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.EnableOnb2Screen
import app.remoteconfig.keys.EnableOnb3Screen
import app.remoteconfig.keys.EnableOnb4Screen
import app.res2.ResIdsNative
import app.resources2.ViewResources
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.pelletix.VslOnboardingNextButton
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zaltano.photomanager.securegallery.activities.ActionClickListener
import pelletix.config.FirstOpenInitializer

abstract class BaseOnboardingFragment : BaseNativeAdFragment() {
    /**
     * Built once on first access. Subclasses cast its value to OnboardingContent and read
     * layoutSegments from it to get their page index.
     */
    val lazyCache = lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnboardingContentFactory(this, 18))
    /**
     * Set on each selection. If the page is unselected before it was ever selected, the logged
     * time is measured from 0.
     */
    var startTime2 = 0L

    /**
     * Both getters go through requireView, so they only work while the view exists; onViewCreated
     * checks their ids.
     */
    override fun getNativeAdContainer(): FrameLayout = requireView().findViewById(ViewResources.nativeAdView)
    override fun getShimmerContainer(): ShimmerFrameLayout = requireView().findViewById(ResIdsNative.shimmer_container_native)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assertion to ensure layout has required views
        FirstOpenInitializer.log("${getFragmentTag()} is showing")

        // Assert nativeAdView
        if (view.findViewById<View>(ViewResources.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding.xml")
        }

        // Assert shimmer_container_native
        if (view.findViewById<View>(ResIdsNative.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding.xml")
        }

        // Assert btnNextOnboarding
        if (view.findViewById<View>(ViewResources.btnNextOnboarding) == null) {
            throw IllegalArgumentException("Require id btnNextOnboarding as View for fragment_onboarding.xml")
        }

        // The parent setup runs only after all three ids are confirmed, so a layout missing one
        // fails with a named message.
        super.onViewCreated(view, savedInstanceState)

        val btnNextOnboarding = requireView().findViewById<VslOnboardingNextButton>(ViewResources.btnNextOnboarding)
        // The button starts in its first state when any of screens 2, 3 or 4 is enabled.
        btnNextOnboarding.setFirstState(
            AdConfigKeys.defaults.let { conf ->
                conf.isEnabled(EnableOnb2Screen.INSTANCE) || conf.isEnabled(EnableOnb3Screen.INSTANCE) || conf.isEnabled(
                    EnableOnb4Screen.INSTANCE
                )
            }
        )
        btnNextOnboarding.setOnClickListener(ActionClickListener(2, btnNextOnboarding, this))


    }

    override fun onFragmentSelected() {
        startTime2 = System.currentTimeMillis()
        f_2.a?.logEvent("ob1_view", null)
        // Without resumeGuard no ad is preloaded, but logging and the indicator below still
        // happen.
        if (resumeGuard.get()) {
            val conf = AdConfigKeys.defaults
            // The branches exclude each other. With screen 2 enabled, only the screen 2 ad and
            // possibly the full-screen ad are preloaded. Screen 4 is preloaded only when screen 2
            // is off: with screens 2 and 4 both on, screen 4 gets nothing here.
            if (conf.isEnabled(EnableOnb2Screen.INSTANCE)) {
                if (conf.shouldPreloadOb2Floor()) {
                    lifecycleScope.launch {
                        OnboardingAdHelper.loadOnboardingAd(
                            requireActivity(),
                            1,
                            preloadKey = "PRELOAD_KEY_OB2_2FLOOR",
                            altPreloadKey = "PRELOAD_KEY_OB2_ALL_PRICE"
                        )
                    }
                }

                // The full-screen request is skipped when such ads are already preloaded or ready,
                // which avoids a second request.
                if (conf.isEnabled(EnableOnb3Screen.INSTANCE) && conf.shouldPreloadOb3() && !OnboardingAdHelper.hasPreloadedFullScrAds() && !OnboardingAdHelper.isFullScrPreloadReady()) {
                    OnboardingAdHelper.showAdAlternate(requireActivity(), "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                }

            } else {
                if (conf.isEnabled(EnableOnb3Screen.INSTANCE) && OnboardingAdHelper.isAnyFeatureEnabled() && !OnboardingAdHelper.hasPreloadedFullScrAds() && !OnboardingAdHelper.isFullScrPreloadReady()) {
                    // Unlike the other launches here, this one runs on the IO dispatcher instead
                    // of the lifecycle scope's default.
                    lifecycleScope.launch(Dispatchers.IO) {
                        OnboardingAdHelper.showDoubleOnboardingAd(
                            requireActivity(),
                            preloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",
                            altPreloadKey = "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
                        )
                    }
                }
                if (conf.isEnabled(EnableOnb4Screen.INSTANCE) && conf.shouldPreloadOb4()) {
                    lifecycleScope.launch {
                        OnboardingAdHelper.loadOnboardingAd(
                            requireActivity(),
                            3,
                            preloadKey = "PRELOAD_KEY_OB4_2FLOOR",
                            altPreloadKey = "PRELOAD_KEY_OB4_ALL_PRICE"
                        )
                    }
                }
            }
        }


        // Show indicator of this fragment/item
        val vslTemplate4OnboardingActivity = activity as VslTemplate4OnboardingActivity
        // This is a hard cast: it fails if the fragment has no activity or is hosted by some other
        // activity type.
        vslTemplate4OnboardingActivity.getIndicator().visibility = View.VISIBLE

        super.onFragmentSelected()

    }

    override fun onFragmentUnselected() {
        super.onFragmentUnselected()
        // The duration is in milliseconds; for example, selected at 1000 and unselected at 4500
        // gives 3500.
        f_2.a?.logEvent(
            "ob1_complete",
            bundleOf(
                Values.engagementTime to System.currentTimeMillis() - startTime2,
            )
        )
    }

    /**
     * True if any one of the four preload settings is on.
     */
    override fun shouldPreload(): Boolean = AdConfigKeys.defaults.let {
        it.shouldPreloadNativeOb2() || it.shouldPreloadNativeOb3() || it.shouldPreloadNativeOb4()
    } || AdConfigKeys.defaults.shouldPreloadOnboardingFlow()

    abstract fun getFragmentTag(): String
}

/**
 * Holds the bundle key used for the completion event's duration.
 */
private object Values {
    const val engagementTime = "engagement_time"
}
