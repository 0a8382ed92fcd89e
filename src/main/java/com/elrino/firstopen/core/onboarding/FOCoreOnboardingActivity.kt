/*
 * Shows onboarding pages in a ViewPager and routes the next button. updateUI builds pagerAdapter
 * from createPages() and attaches it, so it must run before indexOfPage or onNextClicked. Next
 * advances one page. On the last page it either opens the full-screen native screen and finishes,
 * when either preload key holds an ad and the remote flag is on, or shows the splash inventory ad
 * at "OBD4-Home" with setupPages as its callback.
 */
package com.elrino.firstopen.core.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.pelletix.admanager.Position
import com.elrino.firstopen.pelletix.admanager.SplashInventoryManager
import com.elrino.firstopen.pelletix.onboarding.reuse.VslNativeFullScrReuseActivity
import ad.preload.AdManager
import pager.OnboardingHost
import pager.OnboardingPage
import pager.OnboardingPagerAdapter
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.AfterSplashAdsTutorialBackup
import app.remoteconfig.keys.ConfigDefaults
import app.remoteconfig.keys.EnableOnb5Screen

abstract class FOCoreOnboardingActivity : CoreFirstOpenActivity(), OnboardingHost {
    abstract fun getViewPager(): ViewPager

    abstract fun createPages(): ArrayList<OnboardingPage>

    abstract fun setupPages()

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Set only in updateUI; reading it earlier throws.
     */
    lateinit var pagerAdapter: OnboardingPagerAdapter

    // Throws when the page is not part of the adapter.
    fun indexOfPage(children: Any): Int =
        pagerAdapter.pages.indexOfFirst { it.page === children }.takeIf { it != -1 }!!

    override fun updateUI(savedInstanceState: Bundle?) {
        pagerAdapter = OnboardingPagerAdapter(
            supportFragmentManager, createPages(), this@FOCoreOnboardingActivity
        )
        pagerAdapter.setupViewPager(getViewPager())
    }

    fun onNextClicked() {
        // For example, with 4 pages lastIndex is 3, so pressing next on page 3 leaves onboarding
        // instead of paging.
        if (getViewPager().currentItem == pagerAdapter.pages.lastIndex) {
            if (AdManager.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").isNotEmpty() ||
                AdManager.getInstance()
                    .getPreloadedAds("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1").isNotEmpty()
            ) {
                if (AdConfigKeys.defaults.readBoolean(EnableOnb5Screen.INSTANCE)) {
                    startActivity(
                        Intent(
                            this@FOCoreOnboardingActivity,
                            VslNativeFullScrReuseActivity::class.java
                        )
                    )
                    // Returning here skips the splash ad below.
                    finish()
                    return
                }
            }
            // True only if the remote list holds the same "OBD4-Home" label used as the ad
            // position.
            val showAfterTutorial = ConfigDefaults.reader.readStringList(AfterSplashAdsTutorialBackup.INSTANCE)
                .contains("OBD4-Home")

            SplashInventoryManager.instance.value.showAd(
                this@FOCoreOnboardingActivity, Position(
                    "OBD4-Home"
                ), showAfterTutorial
            ) { setupPages() }

            return
        }
        val pager = getViewPager()
        // The last page was handled above, so this never moves past lastIndex.
        pager.currentItem = pager.currentItem + 1
    }
}
