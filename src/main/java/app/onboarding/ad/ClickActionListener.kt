package app.onboarding.ad

import adsupport.AdEnvironment
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import billing.BillingManager
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate1.language.VslFOLanguageActivity
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2LanguageActivity
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2Question1Activity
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
import com.facebook.b0_2
import com.facebook.internal.g1_2
import com.google.android.material.datepicker.u_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.h_2
import com.google.android.material.textfield.q_2
import crashshield.CrashShield
import editortools.ToolItem
import app.editor.ToolViewHolder
import kotlinx.coroutines.flow.StateFlow
import app.language.LanguageUiState
import app.onboarding2.OnboardingAdFullScreenFragment
import app.onboarding2.OnboardingNativeFragment
import app.onboarding.ContentOnboardingFragment
import app.onboarding.FullScreenOnboardingFragment
import zaltano.DemoCollage.photoeditor.activities.EditImageActivity
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity
import zaltano.photomanager.securegallery.activities.BinActivity
import zaltano.photomanager.securegallery.activities.MoreAlbumsActivity
import zaltano.photomanager.securegallery.activities.PermissionActivity
import zaltano.photomanager.securegallery.activities.SplashActivityNew
import zaltano.photomanager.securegallery.activities.VaultActivity
import zaltano.photomanager.securegallery.fragments.BaseMediaFragment
import zaltano.photomanager.securegallery.fragments.PhotosFragment
import zaltano.photomanager.securegallery.fragments.VideoFragment
import zaltano.photomanager.securegallery.location.activity.Imageshow_Activity
import zaltano.photomanager.securegallery.location.activity.LocationActivity
import zaltano.photomanager.securegallery.location.adapter.ImagePagerAdapter
import template1.Template1Holder
import template2.Template2Holder
import app.config.FlagDefaults
import app.config.ShowQuestionScreenFlag
import template4.Template4Holder
import app.remoteconfig.keys.AfterSplashAdsTutorialBackup
import app.remoteconfig.keys.ConfigDefaults

/**
 * One listener serves many targets. The type picks the branch, and the target must be the class
 * cast in that branch, or the click throws ClassCastException.
 */
class ClickActionListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // The static close callback runs before finish, while the activity is still alive.
            2 -> {
                val activity = target as NativeAdActivity
                val onClose = NativeAdActivity.onCloseCallback
                if (onClose != null) {
                    onClose.invoke()
                }
                activity.finish()
            }

            1 -> ((target as OnboardingNativeContentFragment).parentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            0 -> ((target as OnboardingAdFragment).parentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            3 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            4 -> {
                val base = target as FacebookButtonBase
                // When CrashShield has flagged the class, the whole click is skipped, listeners
                // included. Errors in this branch go to CrashShield instead of propagating.
                if (!CrashShield.isCrashing(FacebookButtonBase::class.java)) {
                    try {
                        val context = base.context
                        if (!CrashShield.isCrashing(base)) {
                            // This inner guard keeps a failure in event logging from stopping the
                            // listener dispatch below.
                            try {
                                val logger = com.facebook.appevents.i_2(context, null)
                                val eventName = base.b
                                if (b0_2.c()) {
                                    logger.g(null, eventName)
                                }
                            } catch (e: Throwable) {
                                CrashShield.handle(base, e)
                            }
                        }
                        // The externally set listener takes precedence over the internal one.
                        val externalListener = base.d
                        if (externalListener != null) {
                            externalListener.onClick(view)
                        } else {
                            val internalListener = base.c
                            if (internalListener != null) {
                                internalListener.onClick(view)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShield.handle(FacebookButtonBase::class.java, e)
                    }
                }
            }
            5 -> (target as g1_2).cancel()
            6 -> {
                val picker = target as u_2
                picker.A.setEnabled(picker.k().x())
                picker.y.toggle()
                // Flips n between 1 and 0; any value other than 1 becomes 1.
                picker.n = if (picker.n != 1) 1 else 0
                picker.o(picker.y)
                picker.n()
            }
            7 -> {
                val delegate = target as c_2
                val editText = delegate.i
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }
            8 -> (target as h_2).u()
            9 -> {
                val delegate = target as q_2
                val editText = delegate.f
                if (editText != null) {
                    // The cursor position is saved before the transformation is swapped and
                    // restored afterwards. A negative value means there is no selection, so
                    // nothing is restored.
                    val selectionEnd = editText.selectionEnd
                    val current = delegate.f
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
            10 -> {
                val holder = target as ToolViewHolder
                val layoutPosition = holder.layoutPosition
                val adapter = holder.adapter
                // The selected position is set before notifyDataSetChanged so the rebind shows the
                // new selection.
                adapter.selectedPosition = layoutPosition
                val item = adapter.items[layoutPosition] as ToolItem
                val intensityBar = (adapter.listener as EditImageActivity).intensityBar
                // Intensity is scaled to the bar range. For example, intensity 0.5 with max 100
                // gives progress 50; the fraction is truncated by toInt.
                intensityBar.progress = (item.intensity * intensityBar.max).toInt()
                adapter.notifyDataSetChanged()
            }
            11 -> {
                val activity = target as VslFOLanguageActivity
                activity.onConfirmLanguage()
                val config = Template1Holder.config
                // The language is marked as selected before its code is saved.
                config.preferences().markLanguageSelected()
                val preferences = config.preferences()
                // Throws if no language is selected. The model must also be the template-specific
                // class, or the cast on the next line fails.
                val language: FOLanguage = ((activity.languageViewModel.uiState as StateFlow<*>).value as LanguageUiState).selectedLanguage!!
                preferences.setLanguageCode((language as VslFOLanguageModel).languageCode)
                activity.startActivity(Intent(activity, VslFOOnboardingActivity::class.java))
                activity.finish()
            }
            12 -> ((target as FullScreenOnboardingFragment).parentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            13 -> ((target as ContentOnboardingFragment).parentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            14 -> (target as CollageAlbumActivity).onBackPressed()
            15 -> {
                val activity = target as VslTemplate4LanguageActivity
                activity.onConfirmLanguage()
                val config = Template4Holder.config
                config.preferences().markLanguageSelected()
                val preferences = config.preferences()
                val language: FOLanguage = ((activity.languageViewModel.uiState as StateFlow<*>).value as LanguageUiState).selectedLanguage!!
                preferences.setLanguageCode((language as VslTemplate4LanguageModel).languageCode)
                // The remote list decides the ad. "LFO1-OBD1" applies to the Language1 screen and
                // "LFO2-OBD1" to the Language2 screen; any purchase turns the ad off.
                val remoteConfig = ConfigDefaults.remoteConfig
                val tutorialKey = AfterSplashAdsTutorialBackup
                val positions = remoteConfig.readStringList(tutorialKey)
                // The ad is shown only for the configured language screen and when nothing was purchased.
                val showAd = (positions.contains("LFO1-OBD1") && activity is VslTemplate4Language1BaseActivity
                        || remoteConfig.readStringList(tutorialKey).contains("LFO2-OBD1") && activity is VslTemplate4Language2BaseActivity)
                        && !BillingManager.getInstance().isPurchased
                // The position is picked from the activity type even when showAd is false; showAd
                // is passed on to showAd to decide.
                val position = if (activity is VslTemplate4Language1BaseActivity) Position("LFO1-OBD1") else Position("LFO2-OBD1")
                SplashInventoryManager.showAd(AdEnvironment.current(), activity, position, showAd, ActivityAction(activity, 14))
            }
            16 -> {
                val activity = target as VslTemplate2LanguageActivity
                activity.onConfirmLanguage()
                val config = Template2Holder.config
                // Template 2 stores its language through languagePreferences, where the other
                // templates use preferences.
                config.languagePreferences().markLanguageSelected()
                val preferences = config.languagePreferences()
                val language: FOLanguage = ((activity.languageViewModel.uiState as StateFlow<*>).value as LanguageUiState).selectedLanguage!!
                preferences.setLanguageCode((language as VslTemplate2LanguageModel).languageCode)
                val flags = FlagDefaults.remoteConfig
                // With ShowQuestionScreenFlag on, the question screen opens before onboarding;
                // otherwise onboarding opens directly.
                activity.startActivity(
                    if (flags.readBoolean(ShowQuestionScreenFlag)) Intent(activity, VslTemplate2Question1Activity::class.java)
                    else Intent(activity, VslTemplate2OnboardingActivity::class.java)
                )
                // Finishing removes the language screen, so back does not return to it.
                activity.finish()
            }
            17 -> ((target as OnboardingAdFullScreenFragment).parentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            18 -> ((target as OnboardingNativeFragment).parentOnboarding() as FOCoreOnboardingActivity).onNextClicked()
            19 -> BinActivity.onNavigationClick(target as BinActivity, view)
            20 -> MoreAlbumsActivity.onBackClicked(target as MoreAlbumsActivity, view)
            21 -> PermissionActivity.onAllowClicked(target as PermissionActivity, view)
            22 -> SplashActivityNew.onSplashIconClick(target as SplashActivityNew, view)
            23 -> VaultActivity.onViewClicked(target as VaultActivity, view)
            24 -> BaseMediaFragment.onViewClicked(target as BaseMediaFragment, view)
            25 -> PhotosFragment.onViewClicked(target as PhotosFragment, view)
            26 -> VideoFragment.onViewClicked(target as VideoFragment, view)
            27 -> Imageshow_Activity.onBackClick(target as Imageshow_Activity, view)
            28 -> LocationActivity.onToolbarBackClick(target as LocationActivity, view)
            else -> ImagePagerAdapter.onItemClick(target as ImagePagerAdapter, view)
        }
    }
}
