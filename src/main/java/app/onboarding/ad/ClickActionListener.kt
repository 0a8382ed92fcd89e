/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, choosing the action
 * by the integer type given at construction. Each branch casts target to the class that type
 * expects, so a mismatched pair fails with ClassCastException on the first click rather than when
 * the listener is built. Most branches forward to a back action, a navigation step or a static
 * handler on that class, while the editor tool and language branches carry their own logic.
 */
package app.onboarding.ad

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import billing.BillingManager
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.pelletix.admanager.NativeAdActivity
import com.elrino.firstopen.pelletix.admanager.Position
import com.elrino.firstopen.pelletix.admanager.SplashInventoryManager
import com.elrino.firstopen.pelletix.language.VslTemplate4LanguageActivity
import com.elrino.firstopen.pelletix.language.language1.VslTemplate4Language1BaseActivity
import com.elrino.firstopen.pelletix.language.language2.VslTemplate4Language2BaseActivity
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.FacebookButtonBase
import app.editor.EditorToolItem
import app.editor.ToolViewHolder
import kotlinx.coroutines.flow.StateFlow
import app.language.LanguageUiState
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2LanguageActivity
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2Question1Activity
import prefs.ConfigManager
import app.onboarding2.OnboardingAdFullScreenFragment
import app.onboarding2.OnboardingNativeFragment
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity
import zaltano.photomanager.securegallery.activities.BinActivity
import zaltano.photomanager.securegallery.activities.MoreAlbumsActivity
import zaltano.photomanager.securegallery.activities.PermissionActivity
import zaltano.photomanager.securegallery.activities.SplashActivityNew
import zaltano.photomanager.securegallery.activities.VaultActivity
import zaltano.photomanager.securegallery.fragments.BaseMediaFragment
import zaltano.photomanager.securegallery.fragments.VideoFragment
import zaltano.photomanager.securegallery.location.activity.Imageshow_Activity
import zaltano.photomanager.securegallery.location.activity.LocationActivity
import zaltano.photomanager.securegallery.location.adapter.ImagePagerAdapter
import app.config.FlagDefaults
import app.config.ShowQuestionScreenFlag
import app.remoteconfig.keys.AfterSplashAdsTutorialBackup
import app.remoteconfig.keys.ConfigDefaults

/**
 * target is held as Any and only interpreted when a click arrives, and type stays fixed for the
 * listener's lifetime.
 */
class ClickActionListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // The shared close callback, when set, runs before finish() is called on the activity.
            2 -> {
                val activity = target as NativeAdActivity
                val onClose = NativeAdActivity.onCloseCallback
                if (onClose != null) {
                    onClose.invoke()
                }
                activity.finish()
            }

            // Marks the clicked tool as selected and moves the host's seek bar to the tool's
            // stored intensity. For example, intensity 0.5 with max 100 gives progress 50,
            // truncated by toInt.
            10 -> {
                val holder = target as ToolViewHolder
                // layoutPosition is read at click time, so it reflects the row's current place in
                // the list.
                val layoutPosition = holder.layoutPosition
                val adapter = holder.adapter
                adapter.selected = layoutPosition
                val item = adapter.items[layoutPosition] as EditorToolItem
                val intensityBar = (adapter.host as EditImageActivity).adjustSeekBar
                intensityBar.progress = (item.intensity * intensityBar.max).toInt()
                // Refreshes every row so the binding code can show the new selected value.
                adapter.notifyDataSetChanged()
            }
            14 -> (target as CollageAlbumActivity).onBackPressed()
            // Finishes the language step by logging completion, recording that a language was
            // chosen and saving its code, then opening the next screen. The !! throws if no
            // language is selected, and the cast needs the selection to be a
            // VslTemplate2LanguageModel.
            16 -> {
                val activity = target as VslTemplate2LanguageActivity
                activity.logCompletionEvent()
                val preferences = ConfigManager.getPrefsManager()
                preferences.markLanguageSelected()
                val language: FOLanguage = activity.readOnlyState.value.languageSelected!!
                preferences.setLanguageCode((language as VslTemplate2LanguageModel).languageCode)
                // The flag decides whether the question screen or onboarding comes next, and
                // finish() afterwards takes the language screen off the back stack.
                val flags = FlagDefaults.DEFAULT_FLAG
                activity.startActivity(
                    if (flags.readBoolean(ShowQuestionScreenFlag.INSTANCE)) Intent(activity, VslTemplate2Question1Activity::class.java)
                    else Intent(activity, VslTemplate2OnboardingActivity::class.java)
                )
                activity.finish()
            }
            // Both fragment types advance the parent onboarding activity, which must be an
            // FOCoreOnboardingActivity.
            17 -> ((target as OnboardingAdFullScreenFragment).getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            18 -> ((target as OnboardingNativeFragment).getParentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            // These types hand the clicked view to static handlers or to back dispatch. Any type
            // without its own branch falls through to ImagePagerAdapter.onPageClick, so its target
            // must be that adapter.
            19 -> BinActivity.onNavigationClick(target as BinActivity, view)
            20 -> (target as MoreAlbumsActivity).onBackPressedDispatcher.onBackPressed()
            23 -> VaultActivity.forwardBackPressClick(target as VaultActivity, view)
            26 -> VideoFragment.onViewClicked(view)
            27 -> Imageshow_Activity.onBackClick(target as Imageshow_Activity, view)
            28 -> LocationActivity.onToolbarBackClick(target as LocationActivity, view)
            else -> ImagePagerAdapter.onPageClick(target as ImagePagerAdapter, view)
        }
    }
}
