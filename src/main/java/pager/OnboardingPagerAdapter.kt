package pager

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pages the onboarding fragments, and tells a page when it is selected and when it is left.
 */
class OnboardingPagerAdapter(
    private val fragmentManager: FragmentManager,
    val pages: ArrayList<OnboardingPage>,
    private val host: OnboardingHost,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].page

    /**
     * Shows the pages in the pager, all kept alive, and selects the first one once it is created.
     */
    fun setupViewPager(viewPager: ViewPager) {
        // Every page stays alive, so swiping never destroys a page view. The limit is kept at 1 or
        // more, because the pager does not accept less.
        viewPager.offscreenPageLimit = pages.size.coerceAtLeast(1)
        // after a recreation the pager shows the pages the fragment manager restored under its tags
        for (i in pages.indices) fragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$i")
            ?.let { pages[i] = OnboardingPage(it, pages[i].position, pages[i].nativeAd, pages[i].nativeAdController) }
        // From here on, pages holds the fragments the pager actually shows, so the selection calls
        // below reach them.
        viewPager.adapter = this
        // Remembers the shown page, so the page being left is told before the new one.
        var current = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (pages.getOrNull(current)?.page as? onboarding.OnboardingPage)?.onFragmentUnselected()
                current = position
                (pages[position].page as? onboarding.OnboardingPage)?.onFragmentSelected()
            }
        })
        // The first page gets no onPageSelected, so it is told once its view exists. The callback
        // then removes itself.
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // Views of other pages, whenever they are created, are ignored here.
                if (f === pages.getOrNull(current)?.page) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    (f as? onboarding.OnboardingPage)?.onFragmentSelected()
                }
            }
        }, false)
    }
}
