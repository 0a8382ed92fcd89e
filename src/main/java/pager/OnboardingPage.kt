package pager

import androidx.fragment.app.Fragment
import ads.nativeflow.NativeAdController
import com.elrino.firstopen.core.ads.config.NativeConfig

/**
 * One onboarding page: its fragment, its place in the pager, and its native ad config and
 * controller when the page has its own.
 */
class OnboardingPage(
    val page: Fragment,
    val position: Long,
    val nativeAd: NativeConfig?,
    val nativeAdController: NativeAdController?,
)
