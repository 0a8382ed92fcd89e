/*
 * Drives the app's first-open flow as a subclass of VslTemplate4SplashActivity. It supplies the
 * layout and the splash, language and onboarding configurations the base class works through, then
 * decides where to go when the base class calls nextScreen. The selected language code from that
 * call's bundle is saved through PreferenceHelper. The user is then sent to MainHomeActivity or
 * PermissionActivity depending on granted permissions, and the splash finishes. Remote config is
 * fetched with a zero minimum interval, tapping the splash image five times switches ads into
 * tester mode, and the companion's status-bar and night-mode helper is shared with other screens
 * such as VideosActivity.
 */
package zaltano.photomanager.securegallery.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ads.AdConfig
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import zaltano.photomanager.securegallery.GalleryApp
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.util.AdInitializer
import zaltano.photomanager.securegallery.util.PreferenceHelper
import app.ads.SystemBarsHelper
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import templateconfig.LanguageConfig
import templateconfig.OnboardingData
import templateconfig.SplashConfig

@SuppressLint("CustomSplashScreen")
class SplashActivityNew : VslTemplate4SplashActivity() {

    private val TAG = "SplashTemplate3Activity"
    /**
     * Counts taps on the splash image only while tester mode is off. It is never reset, so it
     * lasts as long as this activity instance.
     */
    private var countClickIconSplash = 0
    /**
     * Number of taps needed: with 5, the fifth tap enables tester mode.
     */
    private var maxClickIconSplash = 5

    /**
     * Permissions read by checkStoragePermissions. On API 33 and up the array holds only the
     * notification permission, but that method never reads the array there, because API 30 and up
     * use all-files access instead. The two storage permissions are what get checked below API 30.
     */
    private var mPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)
    } else {
        arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    /**
     * Final routing step, called from nextScreen. On API 33 and up, both notification permission
     * and storage access are needed to reach MainHomeActivity; below that only storage access is.
     * Any missing grant leads to PermissionActivity.
     */
    private fun checkNoInterNetOrPurchaseNotEmpty() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkNotificationPermission() && checkStoragePermissions())
                startActivity(Intent(this, MainHomeActivity::class.java))
            else
                startActivity(Intent(this, PermissionActivity::class.java))
        } else {

            if (!checkStoragePermissions()) {
                startActivity(Intent(this, PermissionActivity::class.java))
            } else {
                startActivity(Intent(this, MainHomeActivity::class.java))
            }
        }

        // The splash is finished after either start, so going back from the next screen does not
        // return here.
        finish()

    }
    /**
     * True only when POST_NOTIFICATIONS is granted. It is called only on API 33 and up, where that
     * permission exists.
     */
    private fun checkNotificationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * On API 30 and up, the answer is the all-files access state alone. Below that, every entry of
     * mPermission must be granted. For example, on API 29 with READ granted but WRITE denied, the
     * loop returns false at WRITE.
     */
    private fun checkStoragePermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        } else {
            for (permission in mPermission) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            return true
        }
    }
    // Switches ads to tester mode once the splash icon has been tapped enough times
    private fun enableMessageTesterByClick(enableSuccess: () -> Unit) {
        // Taps are ignored once tester mode is on, so the callback and the activation run at most
        // once per enable.
        if (!AdConfig.getInstance().messageTesterEnabled) {
            countClickIconSplash++
            if (countClickIconSplash >= maxClickIconSplash) {
                AdConfig.getInstance().messageTesterEnabled = true
                // The callback runs before AdInitializer switches to tester mode; from updateUI it
                // shows a toast.
                enableSuccess.invoke()
                AdInitializer.activateTesterMode()

                AdInitializer.registerClick { }
            }
        }
    }
    companion object {
        /**
         * On API 29 and up, this returns UiModeManager.nightMode, or the configuration's night
         * bits if the service is null. Older versions always use the configuration bits. Callers
         * compare the result with UiModeManager.MODE_NIGHT_NO and MODE_NIGHT_YES.
         */
        fun getCurrentNightMode(context: Context): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.getSystemService(UiModeManager::class.java)?.nightMode
                    ?: (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            } else {
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            }
        }

        /**
         * Applies the appTheme color to the status bar and sets AppCompat's process-wide default
         * night mode to match. A stored theme mode of -1 checks only the device mode. Any other
         * stored value lets an explicit NO or YES win, and other values fall back to the device
         * mode. If no branch matches, for example a device mode of auto, nothing is changed.
         */
        fun setStatusBarColor(activity: Activity) {
            if (GalleryApp.getThemeMode() == -1) {
                if (getCurrentNightMode(activity) == UiModeManager.MODE_NIGHT_NO) {
                    // The last argument is false on every light branch and true on every dark one.
                    SystemBarsHelper.setStatusBarColor(
                        activity,
                        zaltano.photomanager.securegallery.R.color.appTheme,
                        false
                    )
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                } else if (getCurrentNightMode(activity) == UiModeManager.MODE_NIGHT_YES) {
                    SystemBarsHelper.setStatusBarColor(
                        activity,
                        zaltano.photomanager.securegallery.R.color.appTheme,
                        true
                    )
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                }
            } else {
                // An explicit light or dark choice is checked before the device mode.
                if (GalleryApp.getThemeMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    SystemBarsHelper.setStatusBarColor(
                        activity,
                        zaltano.photomanager.securegallery.R.color.appTheme,
                        false
                    )
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                } else if (GalleryApp.getThemeMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    SystemBarsHelper.setStatusBarColor(
                        activity,
                        zaltano.photomanager.securegallery.R.color.appTheme,
                        true
                    )
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                } else if (getCurrentNightMode(activity) == UiModeManager.MODE_NIGHT_NO) {
                    SystemBarsHelper.setStatusBarColor(
                        activity,
                        zaltano.photomanager.securegallery.R.color.appTheme,
                        false
                    )
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO
                    )
                } else if (getCurrentNightMode(activity) == UiModeManager.MODE_NIGHT_YES) {
                    SystemBarsHelper.setStatusBarColor(
                        activity,
                        zaltano.photomanager.securegallery.R.color.appTheme,
                        true
                    )
                    AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES
                    )
                }
            }
        }
    }
    /**
     * Layout the base class uses for the splash screen.
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_splash
    }

    /**
     * Base handling runs first; this override only adds a log line.
     */
    override fun afterFetchRemote() {
        super.afterFetchRemote()
        Log.i(TAG, "Firebase remote config fetched.")
    }

    /**
     * A minimum fetch interval of 0 makes each fetch go to the server instead of reusing cached
     * values. The settings call and fetchAndActivate are both asynchronous and are started back to
     * back without waiting. The listener fires on success or failure and only logs the
     * layout_native_ads_language_1 value.
     */
    override fun handleRemoteConfig(remoteConfig: FirebaseRemoteConfig) {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            fetchAndActivate().addOnCompleteListener {
                Log.d(TAG, "handleRemoteConfig: ${remoteConfig.getString("layout_native_ads_language_1")}")
            }
        }
    }

    /**
     * An empty saved code is turned into null, so the base class gets no language rather than an
     * empty string.
     */
    override fun initDefaultLanguage(): String? {
        return PreferenceHelper.getPrefsInstance().getSelectedLanguageCode().ifEmpty { null }
    }

    /**
     * Combines the three builders below; all lists are rebuilt on each call.
     */
    override fun initTemplateConfig(): VslTemplate4Config {
        return VslTemplate4Config(
            splashConfig = getSplashConfig(),
            languageConfig = getLanguageConfig(),
            onboardingConfig = getOnBoardingConfig(),
        )
    }
    /**
     * Called by the base class when first-open finishes. A null bundle or a missing key leaves the
     * saved language as it was. Otherwise the received code, for example fr, overwrites it before
     * routing.
     */
    override fun nextScreen(context: Context, bundle: Bundle?) {
        val languageCode = bundle?.run {
            getString(FirstOpenInitializer.ARG_KEY_SELECTED_LANGUAGE_CODE)
        }
        Log.d(TAG, "Selected language code: $languageCode")
        languageCode?.apply {
            PreferenceHelper.getPrefsInstance().setLanguageCode(this)
        }
        checkNoInterNetOrPurchaseNotEmpty()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this)
    }
    /**
     * Tester mode is switched off each time the base class sets up the UI, so it has to be
     * re-enabled by tapping. The tap counter is not reset here.
     */
    override fun updateUI(savedInstanceState: Bundle?) {
        AdConfig.getInstance().messageTesterEnabled = false

        findViewById<AppCompatImageView>(R.id.imgSplash)
            .setOnClickListener {
                enableMessageTesterByClick {
                    Toast.makeText(this, "Change to tester ad mode", Toast.LENGTH_SHORT).show()
                }
            }
    }



    /**
     * Ad unit lists and native layouts for the splash flow. Each NativeAdConfig takes an id list,
     * a main layout and a second layout. The full-screen onboarding entry passes null for the
     * second layout, like the other full-screen config in this file.
     */
    private fun getSplashConfig(): SplashConfig {

        return SplashConfig(
            optionsNativeLanguage = listOf(
                "ca-app-pub-0000000000000000/0000000021",
                "ca-app-pub-0000000000000000/0000000022"
            ),
            splashNativeAds = NativeAdConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000023",
                    "ca-app-pub-0000000000000000/0000000024"
                ),
                R.layout.custom_size_native_admob_medium,
                R.layout.custom_size_native_admob_small
            ),
            clickToShowOnboardingAd = listOf(
                "ca-app-pub-0000000000000000/0000000025",
                "ca-app-pub-0000000000000000/0000000026",
                "ca-app-pub-0000000000000000/0000000027",
                "ca-app-pub-0000000000000000/0000000028",
                "ca-app-pub-0000000000000000/0000000029"
            ),
            onboardingFullscreen = NativeAdConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000030",
                    "ca-app-pub-0000000000000000/0000000031",
                    "ca-app-pub-0000000000000000/0000000032"
                ),
                R.layout.layout_onboarding_native_fullscreen,
                null
            )
        )
    }

    /**
     * Two native ad configs share the medium and small layouts. One is for the language screen and
     * one is for showing after a language is selected.
     */
    private fun getLanguageConfig(): LanguageConfig {

        val languageActivityNativeAdId = listOf(
            "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000004"
        )
        val langNativeAds = NativeAdConfig(
            languageActivityNativeAdId,
            R.layout.custom_size_native_admob_medium,
            R.layout.custom_size_native_admob_small
        )

        val languageNativeAdShowAfterSelectedId = listOf(
            "ca-app-pub-0000000000000000/0000000005", "ca-app-pub-0000000000000000/0000000006",
            "ca-app-pub-0000000000000000/0000000007", "ca-app-pub-0000000000000000/0000000008"
        )
        val adLangNativeAds = NativeAdConfig(
            languageNativeAdShowAfterSelectedId,
            R.layout.custom_size_native_admob_medium,
            R.layout.custom_size_native_admob_small
        )

        // Each entry pairs a display name and flag with a code. Two entries are both named English
        // and differ only by flag and code, en-US and en-GB.
        val languages = listOf(
            VslTemplate4LanguageModel(
                languageName = "Français",
                flag = R.drawable.flag_france,
                languageCode = "fr"
            ),
            VslTemplate4LanguageModel(
                languageName = "English",
                flag = R.drawable.flag_english_usa,
                languageCode = "en-US"
            ),
            VslTemplate4LanguageModel(
                languageName = "मराठी (India)",
                flag = R.drawable.flag_india,
                languageCode = "hi"
            ),
            VslTemplate4LanguageModel(
                languageName = "Espanol",
                flag = R.drawable.flag_spain,
                languageCode = "es"
            ),
            VslTemplate4LanguageModel(
                languageName = "Chinese",
                flag = R.drawable.flag_china,
                languageCode = "zh"
            ),
            VslTemplate4LanguageModel(
                languageName = "Português (Portugal)",
                flag = R.drawable.flag_portugal,
                languageCode = "pt-PT"
            ),
            VslTemplate4LanguageModel(
                languageName = "Русский",
                flag = R.drawable.flag_russia,
                languageCode = "ru"
            ),
            VslTemplate4LanguageModel(
                languageName = "Indonesian",
                flag = R.drawable.flag_indo,
                languageCode = "in"
            ),
            VslTemplate4LanguageModel(
                languageName = "Philippines",
                flag = R.drawable.flag_philippines,
                languageCode = "en-PH"
            ),
            VslTemplate4LanguageModel(
                languageName = "বাংলা",
                flag = R.drawable.flag_bangla,
                languageCode = "bn"
            ),
            VslTemplate4LanguageModel(
                languageName = "Português (Brazil)",
                flag = R.drawable.flag_brazil,
                languageCode = "pt-BR"
            ),
            VslTemplate4LanguageModel(
                languageName = "Afrikaans",
                flag = R.drawable.flag_africa,
                languageCode = "af-ZA"
            ),
            VslTemplate4LanguageModel(
                languageName = "Deutsch",
                flag = R.drawable.flag_germany,
                languageCode = "de"
            ),
            VslTemplate4LanguageModel(
                languageName = "Canada",
                flag = R.drawable.flag_canada,
                languageCode = "en-CA"
            ),
            VslTemplate4LanguageModel(
                languageName = "English",
                flag = R.drawable.flag_english_uk,
                languageCode = "en-GB"
            ),
            VslTemplate4LanguageModel(
                languageName = "Korean",
                flag = R.drawable.flag_south_korean,
                languageCode = "ko"
            ),
            VslTemplate4LanguageModel(
                languageName = "Dutch",
                flag = R.drawable.flag_netherlands,
                languageCode = "nl"
            ),

            )

        return LanguageConfig(
            languageActivityNativeAds = langNativeAds,
            languageNativeAdShowAfterSelectedId = adLangNativeAds,
            languages = languages
        )
    }

    /**
     * Builds four onboarding pages in list order: content page 1, content page 2, a full-screen
     * native ad page, then content page 4. Each content page has its own ad unit list with the
     * medium and small layouts. The full-screen page uses the full-screen native layout with no
     * second layout.
     */
    private fun getOnBoardingConfig(): OnboardingData {

        // The same four segment layouts are reused by onbData1, onbData2 and onbData4.
        val screenList = listOf(
            R.layout.fragment_onboarding_1_segment_1, R.layout.fragment_onboarding_1_segment_2,
            R.layout.fragment_onboarding_1_segment_3, R.layout.fragment_onboarding_1_segment_4
        )
        val nativeAds1 = listOf(
            "ca-app-pub-0000000000000000/0000000009",
            "ca-app-pub-0000000000000000/0000000010",
            "ca-app-pub-0000000000000000/0000000011",
            "ca-app-pub-0000000000000000/0000000012"
        )
        val nativeOnb1 = NativeAdConfig(
            nativeAds1,
            R.layout.custom_size_native_admob_medium,
            R.layout.custom_size_native_admob_small
        )

        val onbData1 = OnboardingConfig.IOnboardingData.OnboardingContent(
            layoutId = R.layout.fragment_onboarding_1,
            layoutSegments = screenList,
            nativeAd = nativeOnb1
        )

        val nativeAds2 = listOf(
            "ca-app-pub-0000000000000000/0000000013",
            "ca-app-pub-0000000000000000/0000000014"
        )
        val nativeOnb2 = NativeAdConfig(
            nativeAds2,
            R.layout.custom_size_native_admob_medium,
            R.layout.custom_size_native_admob_small
        )

        val onbData2 = OnboardingConfig.IOnboardingData.OnboardingContent(
            R.layout.fragment_onboarding_2, screenList, nativeOnb2
        )

        val fullNativeAds3 = listOf(
            "ca-app-pub-0000000000000000/0000000015",
            "ca-app-pub-0000000000000000/0000000016",
            "ca-app-pub-0000000000000000/0000000017",
            "ca-app-pub-0000000000000000/0000000018"
        )


        val nativeFullOnb3 = NativeAdConfig(
            fullNativeAds3,
            R.layout.layout_onboarding_native_fullscreen,
            null
        )

        val onbData3 = OnboardingConfig.IOnboardingData.OnboardingAdFullScreen(
            R.layout.fragment_onboarding_ad_full_screen, nativeFullOnb3
        )

        val nativeAds4 = listOf(
            "ca-app-pub-0000000000000000/0000000019",
            "ca-app-pub-0000000000000000/0000000020"
        )

        val nativeOnb4 = NativeAdConfig(
            nativeAds4,
            R.layout.custom_size_native_admob_medium,
            R.layout.custom_size_native_admob_small
        )

        val onbData4 = OnboardingConfig.IOnboardingData.OnboardingContent(
            R.layout.fragment_onboarding_4,
            screenList,
            nativeOnb4
        )

        // onbData3, the full-screen ad page, sits third, between content pages 2 and 4.
        return OnboardingData(
            onboardingConfigDataList = listOf(
                onbData1, onbData2, onbData3, onbData4
            )
        )
    }

}
