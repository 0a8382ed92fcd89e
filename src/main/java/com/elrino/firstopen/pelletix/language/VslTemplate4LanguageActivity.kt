/*
 * Abstract language-picking screen that gives its base class the layout, views, adapter, prefs and
 * starting list state, then handles the Done step. getState builds a language order from a remote
 * string or the configured list, shares the codes through ConfigDefaults.languageCodes, turns them
 * into models, and moves the device language toward the top. The first model becomes the starting
 * selection. updateUI checks that the required view ids exist, wires the Next button to
 * onLanguageSelectionDone, and marks the selected row on every state emission. Subclasses call
 * confirmLanguage from that hook to save the choice, maybe show an ad, and leave for onboarding or
 * the app.
 */
package com.elrino.firstopen.pelletix.language

import language.adapter.LanguageAdapter
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import prefs.ConfigManager
import android.content.Intent
import app.language.LanguageSelectionUpdater
import app.remoteconfig.keys.AfterSplashAdsTutorialBackup
import app.support.buildLanguageList
import billing.BillingManager
import com.elrino.firstopen.pelletix.admanager.Position
import com.elrino.firstopen.pelletix.admanager.SplashInventoryManager
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.res2.ResIdsNative
import zaltano.photomanager.securegallery.R
import prefs.VslPrefsManager
import recovery.FirstOpenRecovery
import app.remoteconfig.keys.AdConfigKeys
import app.remoteconfig.keys.ConfigDefaults
import app.remoteconfig.keys.ListLanguage
import app.language.LanguageUiState
import app.resources2.ViewResources

/**
 * Language selection screen using RecyclerView + LanguageAdapter.
 */
abstract class VslTemplate4LanguageActivity : FOCoreLanguageActivity<VslTemplate4LanguageModel>() {

    /**
     * Deferred read of the language config; getLayoutRes touches it so the read happens before the
     * layout is returned.
     */
    private val lazyHelper = lazy { FirstOpenInitializer.getConfig().languageConfig }

    final override fun getLayoutRes(): Int {
        lazyHelper.value
        return R.layout.activity_language
    }

    final override fun getVslPrefsManager(): VslPrefsManager = ConfigManager.getPrefsManager()

    final override fun createAdapter() = LanguageAdapter(1)

    final override fun getShimmerLayout(): ShimmerFrameLayout =
        findViewById(ResIdsNative.shimmer_container_native)

    final override fun getAdContainer() =
        findViewById<FrameLayout>(ViewResources.nativeAdView)

    final override fun getRecyclerView(): RecyclerView =
        findViewById<RecyclerView>(ViewResources.recyclerViewLanguageList)

    /**
     * When the first-open config has not been applied, recovery runs before super.onCreate, so it
     * comes ahead of any setup the base class does there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!FirstOpenInitializer.configApplied) {
            FirstOpenRecovery.recover(this)
        }
        super.onCreate(savedInstanceState)
    }

    // ── State ─────────────────────────────────────────────────────────────
    final override fun getState(): LanguageUiState {
        // Only the language part of the system's first locale is compared below, such as "fr" or
        // "de".
        val systemLang = Resources.getSystem().configuration.locales[0].language

        // Read the language order setting, fall back to the configured languages if empty/invalid
        val firebaseLanguageOrderRaw = AdConfigKeys.defaults
            .readStringValue(ListLanguage.INSTANCE)
        // Every whitespace character is removed before checking, so " fr, en-US , hi, de" becomes
        // "fr,en-US,hi,de".
        val firebaseLanguageOrder = firebaseLanguageOrderRaw.replace("\\s".toRegex(), "")

        // The shared code list is emptied before it is refilled, so repeated getState calls do not
        // pile up duplicate codes.
        ConfigDefaults.languageCodes.clear()

        // The remote order is used only if it contains the exact, case-sensitive run
        // "fr,en-US,hi". For example, "fr,en-US,hi,de" passes and is split into four codes, while
        // "en-US,fr,hi" or an empty value falls back to the config list.
        val languageOrder = if (firebaseLanguageOrder.isEmpty() || !firebaseLanguageOrder.contains(
                "fr,en-US,hi",
                ignoreCase = false
            )
        ) {
            // Get from config languageConfig as fallback
            val config = FirstOpenInitializer.getConfig() as VslTemplate4Config
            config.languageConfig.languages.map { it.code }
        } else {
            // Use the configured order if valid
            firebaseLanguageOrder.split(",").map { it.trim() }
        }

        // buildLanguageList reads from this shared list, so it must be filled first.
        ConfigDefaults.languageCodes.addAll(languageOrder)

        // Build language models from languageOrder
        val models = buildLanguageList(
            this@VslTemplate4LanguageActivity, ConfigDefaults.languageCodes, VslTemplate4LanguageModel::class
        ).filterIsInstance<VslTemplate4LanguageModel>().toMutableList()

        // With the system language "fr", the order [fr, en-US, hi, de] becomes [hi, en-US, fr,
        // de]; the other codes keep their order after those three.
        when {
            systemLang == "fr" -> {
                val fr = models.first { it.languageCode == "fr" }
                val enUs = models.first { it.languageCode == "en-US" }
                val hi = models.first { it.languageCode == "hi" }
                val reordered = arrayListOf(hi, enUs, fr)
                val remaining = models.filter { it.languageCode !in listOf("fr", "en-US", "hi") }
                models.clear()
                models.addAll(reordered + remaining)
            }

            systemLang == "en-US" -> {
            }

            else -> {
                // For any other system language found in the list, it moves to index 2. For
                // example, "de" in [fr, en-US, hi, de] gives [fr, en-US, de, hi]. Nothing changes
                // when it is not found.
                val index = models.indexOfFirst { it.languageCode == systemLang }
                if (index != -1) {
                    val item = models.removeAt(index)
                    models.add(2, item)
                }
            }
        }

        // The first model after reordering is the starting selection.
        return LanguageUiState(models.toList(), models[0])
    }

    /**
     * Empty by default; the Next button calls it, and subclasses override it, for example to call
     * confirmLanguage.
     */
    open fun onLanguageSelectionDone() {
    }

    /**
     * Done: stores the picked language, shows the inventory ad the remote tutorial list names for
     * this step (not to an owner of premium), then opens onboarding or, with onboarding done, the
     * app. A screen with nothing picked stays.
     */
    protected fun confirmLanguage(adPosition: String) {
        // Returns without saving or navigating when the selection is null or not a
        // VslTemplate4LanguageModel.
        val language = readOnlyState.value.languageSelected as? VslTemplate4LanguageModel ?: return
        val prefs = getVslPrefsManager()
        prefs.markLanguageSelected()
        prefs.setLanguageCode(language.languageCode)
        // The ad flag is true only when adPosition is in the remote list and the user has not
        // purchased. The lambda passed to showAd holds the navigation and finish.
        val showAd = ConfigDefaults.reader.readStringList(AfterSplashAdsTutorialBackup.INSTANCE).contains(adPosition) &&
            !BillingManager.getInstance().isPurchased
        SplashInventoryManager.instance.value.showAd(this, Position(adPosition), showAd) {
            if (prefs.shouldShowOnboarding()) {
                startActivity(Intent(this, VslTemplate4OnboardingActivity::class.java))
            } else {
                // Copies the extras of the launching intent, or starts a new Bundle, and adds the
                // saved language code before initialising the app.
                val extras = intent.extras ?: Bundle()
                extras.putString(FirstOpenInitializer.ARG_KEY_SELECTED_LANGUAGE_CODE, prefs.getSelectedLanguageCode())
                FirstOpenInitializer.onInitialize(this, extras)
            }
            // Finishes this screen in both branches, after the next screen or the initialisation
            // has been started.
            finish()
        }
    }

    // ── UI wiring ─────────────────────────────────────────────────────────
    final override fun updateUI(savedInstanceState: Bundle?) {
        // Validate required views
        require(findViewById<View>(ViewResources.recyclerViewLanguageList) != null) {
            "Require id recyclerViewLanguageList as RecyclerView for activity_language.xml"
        }
        // Each require throws IllegalArgumentException with its message when the layout lacks that
        // id.
        require(findViewById<View>(ViewResources.buttonLanguageNext) != null) {
            "Require id buttonLanguageNext as View for activity_language.xml"
        }
        require(findViewById<View>(ViewResources.nativeAdView) != null) {
            "Require id nativeAdView as FrameLayout for activity_language.xml"
        }
        require(findViewById<View>(ResIdsNative.shimmer_container_native) != null) {
            "Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml"
        }

        // The listener goes through the open hook, so the subclass decides what Done does.
        findViewById<View>(ViewResources.buttonLanguageNext).setOnClickListener {
            onLanguageSelectionDone()
        }

        // Collect UI state: the row of the selected language is marked
        readOnlyState
            .onEach { state ->
                LanguageSelectionUpdater(this).updateLanguage(state.languageSelected)
            }
            .launchIn(lifecycleScope)
    }
}
