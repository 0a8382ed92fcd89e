package app.onboarding

import android.os.Bundle
import android.view.View
import app.resources2.ViewResources
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import onboarding.OnboardingChildFragment

/** Template 1's onboarding content page: its item's layout, whose next button moves the pager on. */
class ContentOnboardingFragment : OnboardingChildFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout without btnNextOnboarding gets no listener; a host that is not
        // FOCoreOnboardingActivity throws on click.
        view.findViewById<View?>(ViewResources.btnNextOnboarding)?.setOnClickListener {
            (activity as FOCoreOnboardingActivity).onNextClicked()
        }
    }
}
