/*
 * Routes a view click to one of several behaviours picked by the integer kind, casting target and
 * argument to the types each branch expects, so every instance must be built with a matching trio
 * or the cast throws ClassCastException. Kinds 0 and 1 hand the click to static handlers on the
 * vault activity and the media adapter. Kinds 2, 3 and 5 log an onboarding completion event and
 * then advance the onboarding activity. Every other kind closes an image editor.
 */
package zaltano.photomanager.securegallery.activities

import android.os.Bundle
import android.support.v4.media.session.f_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.pelletix.VslOnboardingNextButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.onboarding.fragments.BaseOnboardingFragment
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity
import zaltano.photomanager.securegallery.location.adapter.MediaAdapter
import onboarding.NativeOnboardingFragment
import app.onboarding3.OnboardingNativeAdFragment

/**
 * Click listener that runs one of several actions, chosen by [kind], on [target] and [argument].
 */
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        val ctx = target
        when (kind) {
            0 -> VaultActivity.forwardFingerprintClick(ctx as VaultActivity, argument as auth.FingerprintAuthCallback, view)
            1 -> MediaAdapter.handleItemClick(ctx as MediaAdapter, argument as RecyclerView.ViewHolder, view)
            2 -> {
                val vslOnboardingNextButton = ctx as VslOnboardingNextButton
                val baseOnboardingFragment = argument as BaseOnboardingFragment
                // The completion event is logged only while firstState is false, but the
                // onNextClicked call below runs either way.
                if (!vslOnboardingNextButton.firstState) {
                    // engagement_time is the number of milliseconds since the fragment's recorded
                    // start; for example, a start of 10,000 and a current time of 13,500 gives
                    // 3500.
                    val bundle: Bundle = bundleOf(Pair("engagement_time", System.currentTimeMillis() - baseOnboardingFragment.startTime2))
                    val analytics: FirebaseAnalytics? = f_2.a
                    // A null analytics reference skips logging without stopping navigation.
                    analytics?.logEvent("ob1_complete", bundle)
                }
                (baseOnboardingFragment.getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            }
            3 -> {
                val vslOnboardingNextButton2 = ctx as VslOnboardingNextButton
                val fragment = argument as NativeOnboardingFragment
                if (!vslOnboardingNextButton2.firstState) {
                    val bundle: Bundle = bundleOf(Pair("engagement_time", System.currentTimeMillis() - fragment.startTimeMillis))
                    val analytics: FirebaseAnalytics? = f_2.a
                    analytics?.logEvent("ob2_complete", bundle)
                }
                (fragment.getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            }
            5 -> {
                val vslOnboardingNextButton3 = ctx as VslOnboardingNextButton
                val fragment2 = argument as OnboardingNativeAdFragment
                if (!vslOnboardingNextButton3.firstState) {
                    val bundle: Bundle = bundleOf(Pair("engagement_time", System.currentTimeMillis() - fragment2.startTimeMillis))
                    val analytics: FirebaseAnalytics? = f_2.a
                    analytics?.logEvent("ob3_complete", bundle)
                }
                (fragment2.getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            }
            else -> {
                // Kind 4 and any kind above 5 land here, and all of them expect an
                // EditImageActivity and a BottomSheetDialog.
                val activity = ctx as EditImageActivity
                (argument as BottomSheetDialog).dismiss()
                // The sheet is dismissed and both editor fields are reset, to false and 0, before
                // the activity finishes.
                activity.skipExitDialog = false
                activity.editMode = 0
                activity.finish()
            }
        }
    }
}
