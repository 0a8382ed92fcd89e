/*
 * Base for onboarding pages that show a native ad in their own container and shimmer views. On the
 * first selection it hands those views to a lazily built ad helper, or hides the shimmer while a
 * billing acknowledgement is running. On later selections it only reloads the ad, and only if a
 * subclass opts in through shouldPreload. On leaving the page it stops user reloads and logs the
 * time spent there. onAttach must run before any method that reads the host.
 */
package app.onboarding4

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.core.os.bundleOf
import app.onboarding.ad.NativeAdHelperInitializer
import billing.BillingManager
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import ad.preload.CacheOption
import ads.nativeflow.NativeAdController
import android.support.v4.media.session.f_2
import onboarding.OnboardingChildFragment
import pager.OnboardingHost
import onboarding.OnboardingPage
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseNativeAdFragment : OnboardingChildFragment(), OnboardingPage {

    private val nativeAdHelper by lazy(NativeAdHelperInitializer(this, 23))

    private var startTime: Long = System.currentTimeMillis()

    /**
     * True until the first onFragmentSelected call ends, so the view setup there runs once;
     * subclasses can read it.
     */
    protected val resumeGuard = AtomicBoolean(true)

    private lateinit var parentOnboarding: OnboardingHost

    private var needsReload = true

    override fun onFragmentSelected() {
        val isFirstSelected = resumeGuard.get()

        // Recomputed on every selection and false by default, so a page reloads its ad only if the
        // subclass overrides shouldPreload.
        needsReload = shouldPreload()

        if (isFirstSelected) {
            if (BillingManager.getInstance().isAcknowledging) {
                getShimmerContainer()?.visibility = View.GONE
            } else {
                nativeAdHelper?.apply {
                    setCacheOption(CacheOption(3))
                    visibility = connectivity.guard.Visibility.INVISIBLE
                    getNativeAdContainer()?.let { setNativeContentView(it) }
                    getShimmerContainer()?.let { setShimmerLayoutView(it) }
                }
            }
        }

        if (needsReload) {
            nativeAdHelper?.setFlagUserEnableReload(true)
            nativeAdHelper?.reloadOrLoad()
        }

        // Cleared last, so a second selection skips the setup block and goes straight to the
        // reload check.
        resumeGuard.set(false)
    }

    override fun onFragmentUnselected() {

        nativeAdHelper?.setFlagUserEnableReload(false)


        // Milliseconds since creation or the last resetEngagementTime, e.g. startTime 1000 and now
        // 4500 give 3500.
        val engagementTime = System.currentTimeMillis() - startTime

        // Throws ClassCastException if the host is not an FOCoreOnboardingActivity.
        val parent = (parentOnboarding as FOCoreOnboardingActivity)
        // Page indexes 0, 1 and 3 log complete_ob1, complete_ob2 and complete_ob4; any other index
        // logs nothing.
        when (parent.indexOfPage(this)) {
            0 -> {
                f_2.a?.logEvent(
                    "complete_ob1",
                    bundleOf("engagement_time" to engagementTime)
                )
            }

            1 -> {
                f_2.a?.logEvent(
                    "complete_ob2",
                    bundleOf("engagement_time" to engagementTime)
                )
            }

            3 -> {
                f_2.a?.logEvent(
                    "complete_ob4",
                    bundleOf("engagement_time" to engagementTime)
                )
            }
        }
    }

    override fun resetEngagementTime() {
        startTime = System.currentTimeMillis()

    }

    open fun shouldPreload(): Boolean {
        return false
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException for a non-host context; until this runs, reading
        // parentOnboarding throws UninitializedPropertyAccessException.
        parentOnboarding = context as OnboardingHost
    }

    fun getNativeConfig(): NativeConfig? {
        val parent = (parentOnboarding as FOCoreOnboardingActivity)
        // Uses the page's index in the host directly as the position in the adapter's page list,
        // so the two orders must match.
        return parent.pagerAdapter.pages[parent.indexOfPage(this)].nativeAd
    }

    fun getParentOnboarding(): OnboardingHost {
        return parentOnboarding
    }

    open fun getAdHelper(): NativeAdController? {
        return null
    }

    abstract fun getNativeAdContainer(): FrameLayout?

    abstract fun getShimmerContainer(): ShimmerFrameLayout?

    /** The page's place among the onboarding content pages. */
    open fun getPageIndex(): Int = 0
}
