package app.onboarding.ad

import androidx.fragment.app.Fragment
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/**
 * The content an onboarding page was given in its ARG_SCREEN_TYPE argument; kind 18 is the
 * content pages' kind, the only one made.
 */
class OnboardingContentFactory(private val fragment: Fragment, private val kind: Int) : () -> Any {
    /**
     * requireArguments throws when there are no arguments at all; a missing ARG_SCREEN_TYPE throws
     * IllegalArgumentException here.
     */
    override fun invoke(): Any =
        fragment.requireArguments().getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>("ARG_SCREEN_TYPE")
            ?: throw IllegalArgumentException("Require OnboardingContent as argument")
}
