package app.onboarding.ad

import androidx.fragment.app.Fragment
import ads.nativeflow.NativeAdController
import app.onboarding4.BaseNativeAdFragment
import app.onboarding4.NativeAdFullScreenFragment
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity

/**
 * The native controller of an onboarding page: the one its host built for the page, else the
 * page's own (kind 23 a content page, 24 the full-screen page).
 */
class NativeAdHelperInitializer(private val fragment: Fragment, private val kind: Int) : () -> NativeAdController? {
    override fun invoke(): NativeAdController? {
        val host = fragment.activity as? FOCoreOnboardingActivity
        // Pages are matched by identity, so only the exact fragment instance the adapter holds is
        // found.
        val page = host?.pagerAdapter?.pages?.firstOrNull { it.page === fragment }
        // No host, no page or no controller falls back to the fragment's own helper; any kind but
        // 23 is cast as full-screen.
        return page?.nativeAdController ?: when (kind) {
            23 -> (fragment as BaseNativeAdFragment).getAdHelper()
            else -> (fragment as NativeAdFullScreenFragment).getAdHelper()
        }
    }
}
