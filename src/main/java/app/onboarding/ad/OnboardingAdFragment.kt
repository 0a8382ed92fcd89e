/*
 * Shows a full-screen native ad as one onboarding page and tracks whether it is ready in a
 * LiveData flag. getAdHelper picks ad unit ids from preloaded keys and remote-config flags and
 * asks the activity to build the controller. When the page is selected, onFragmentSelected
 * launches AdStateStarter on that controller; its collectors update loadingState and the
 * activity's indicator. onViewCreated checks the required view ids before the superclass runs.
 */
package app.onboarding.ad

import ad.preload.AdManager
import ads.nativeflow.NativeAdController
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ShowOnb3Native
import app.remoteconfig.keys.ShowOnb3NativeHigh1
import app.remoteconfig.keys.ShowOnb3NativeHigh2
import app.remoteconfig.keys.ShowOnb3NativeHigh
import app.onboarding4.NativeAdFullScreenFragment
import app.adconfig.NativeAdConfigs
import pelletix.config.FirstOpenInitializer
import app.res2.ResIdsNative
import app.resources2.ViewResources
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

class OnboardingAdFragment : NativeAdFullScreenFragment() {
    /**
     * Starts false; loading states set it false and ready states or onReady set it true, so true
     * means the ad can be shown.
     */
    private val loadingStateLazy = lazy {
        MutableLiveData(false)
    }
    val loadingState by loadingStateLazy
    /**
     * First full-screen ad item in the onboarding config, or null if there is none; layoutId then
     * throws, so the config must contain one.
     */
    private val adConfigLazy = lazy {
        FirstOpenInitializer.getConfig().onboardingConfig.items.filterIsInstance<OnboardingConfig.IOnboardingData.OnboardingAdFullScreen>().firstOrNull()
    }
    private val adConfig by adConfigLazy
    val layoutId: Int
        get() = adConfig!!.layoutId

    /**
     * Both lookups rely on the ids that onViewCreated has already checked.
     */
    override fun getNativeAdContainer(): FrameLayout {
        return requireView().findViewById(ViewResources.nativeAdView);
    }

    override fun getShimmerLayout(): ShimmerFrameLayout {
        return requireView().findViewById(ResIdsNative.shimmer_container_native);
    }

    /**
     * Collection starts only when the superclass returns a controller; the indicator is hidden
     * while the flag is false and shown when it is true or null, all before super runs.
     */
    override fun onFragmentSelected() {
        getNativeAdController()?.let {
            lifecycleScope.launch(block = AdStateStarter(this@OnboardingAdFragment, it))
        }
        (activity as VslTemplate3OnboardingActivity).indicator.visibility =
            if (loadingState.value == false) View.INVISIBLE
            else View.VISIBLE

        super.onFragmentSelected()
    }

    /**
     * Does nothing if the layout has no next button; clicks go to the activity's onNextClicked.
     */
    fun bindNextButton() {
        requireView().findViewById<View?>(ViewResources.btnNextOnboarding)?.setOnClickListener {
            (activity as FOCoreOnboardingActivity).onNextClicked()
        }
    }

    /**
     * Fails with a message if the layout lacks any of the three ids that the container, shimmer
     * and default-view lookups need, before the superclass touches the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (view.findViewById<View?>(ViewResources.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for fragment_onboarding_ad_full_screen.xml")
        }
        if (view.findViewById<View?>(ResIdsNative.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for fragment_onboarding_ad_full_screen.xml")
        }
        if (view.findViewById<View?>(ViewResources.fullScreenDefaultView) == null) {
            throw IllegalArgumentException("Require id fullScreenDefaultView as View for fragment_onboarding_ad_full_screen.xml")
        }
        super.onViewCreated(view, savedInstanceState)
        loadingState.observe(viewLifecycleOwner, FunctionObserver { })
        bindNextButton()


    }

    override fun onReady() {
        // Marks the ad ready in the same way as the ready ad state.
        loadingState.value = true
    }

    override fun getAdHelper(): NativeAdController? {
        // Takes the first preloaded floor key in fixed order: 2FLOOR, then 2FLOOR_1, then
        // 2FLOOR_2, or null if AdManager holds none of them.
        val firstOfTwo = if (AdManager.getInstance()
                .contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
        ) {
            NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
        } else if (AdManager.getInstance()
                .contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
        ) {
            NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
        } else if (AdManager.getInstance()
                .contains("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
        ) {
            NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
        } else {
            null
        }
        // Always looked up; both double-unit branches need it non-null and holding a single unit
        // id.
        val secondOfTwo =
            NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")
        // With a floor config, a double unit is built only when ShowOnb3Native.INSTANCE is on.
        // Otherwise, if a high flag is on, the plain floor key is paired with the all-price key.
        // If neither applies, all-price is used alone.
        val adUnitId = if (firstOfTwo != null) {
            if (AdConfigKeys.defaults.readBoolean(ShowOnb3Native.INSTANCE)) AdUnitId.AdUnitIdDouble(
                (firstOfTwo.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                (secondOfTwo!!.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
            ) else firstOfTwo.adUnitId
        } else if (AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh.INSTANCE) || AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh1.INSTANCE) || AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh2.INSTANCE)) {
            // Reached only when no floor key is preloaded; this shadowing lookup supplies just the
            // first unit id, while preloadKey and layoutId below still come from the all-price
            // config because the outer firstOfTwo is null.
            val firstOfTwo =
                NativeAdConfigs.fullScreenConfigForKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            AdUnitId.AdUnitIdDouble(
                (firstOfTwo!!.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                (secondOfTwo!!.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
            )
        } else secondOfTwo?.adUnitId
        // The floor config takes priority. For example, with 2FLOOR_1 preloaded and ShowOnb3Native
        // on, the unit pairs the floor-1 and all-price ids, and both the key and the layout come
        // from the floor-1 config.
        val preloadKey =
            firstOfTwo?.preloadKey ?: secondOfTwo?.preloadKey
        val layoutId =
            firstOfTwo?.layoutId ?: secondOfTwo?.layoutId
        // Passed as cacheable; the config always preloads.
        val preloadAble =
            (AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh.INSTANCE) || AdConfigKeys.defaults.readBoolean(
                ShowOnb3NativeHigh1.INSTANCE
            ) || AdConfigKeys.defaults.readBoolean(ShowOnb3NativeHigh2.INSTANCE)
                    || AdConfigKeys.defaults.readBoolean(ShowOnb3Native.INSTANCE))
        // A missing unit, a missing layout, or an empty or null key yields no controller.
        val p = if (adUnitId == null || layoutId == null || preloadKey.isNullOrEmpty()) {
            null
        } else {
            NativeConfig(
                adUnitId = adUnitId,
                layoutId = layoutId,
                preload = true,
                preloadKey = preloadKey,
                cacheable = preloadAble
            )
        }
        // The activity builds the controller from the config, so it must be an
        // FOCoreOnboardingActivity.
        return if (p == null) null else  (requireActivity() as FOCoreOnboardingActivity).buildNativeAd(p)
    }
}
