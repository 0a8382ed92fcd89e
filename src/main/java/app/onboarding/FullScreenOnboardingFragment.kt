package app.onboarding

import android.os.Bundle
import android.view.View
import app.res2.ResIdsNative
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import onboarding.OnboardingChildFragment

/** Template 1's full-screen onboarding page: its item's layout, whose skip button moves the pager on. */
class FullScreenOnboardingFragment : OnboardingChildFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout without btnSkip gets no listener; a host that is not FOCoreOnboardingActivity
        // throws on click.
        view.findViewById<View?>(ResIdsNative.btnSkip)?.setOnClickListener {
            (activity as FOCoreOnboardingActivity).onNextClicked()
        }
    }
}
