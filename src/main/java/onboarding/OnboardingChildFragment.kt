package onboarding

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData

/**
 * The base of the fragments shown as onboarding pages: a page shows the layout of the onboarding
 * item it was given as its ARG_SCREEN_TYPE argument.
 */
abstract class OnboardingChildFragment : Fragment() {
    /**
     * A missing argument, or an item that is neither content nor a full-screen ad, gives no view.
     * The layout is inflated without attaching it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        when (val item = arguments?.getParcelable<Parcelable>("ARG_SCREEN_TYPE")) {
            is IOnboardingData.OnboardingContent -> inflater.inflate(item.layoutId, container, false)
            is IOnboardingData.OnboardingAdFullScreen -> inflater.inflate(item.layoutId, container, false)
            else -> null
        }
}
