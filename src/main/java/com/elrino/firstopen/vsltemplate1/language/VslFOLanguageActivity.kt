/*
 * Abstract base for both language screens. It hands FOCoreLanguageActivity the layout, prefs
 * manager, adapter and view lookups, and builds the initial language list from a lazily loaded
 * config, reordered by the system locale. updateUI checks that the required views exist and wires
 * the next button to onLanguageFlowComplete, which subclasses override to log their events.
 */
package com.elrino.firstopen.vsltemplate1.language

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageUiState
import app.res2.ResIdsNative
import app.resources2.ViewResources
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import language.adapter.LanguageAdapter as VslFOLanguageAdapter
import zaltano.photomanager.securegallery.R
import prefs.VslPrefsManager
import prefs.ConfigManager
import templateconfig.LanguageConfig as VslLanguageConfig
import pelletix.config.FirstOpenInitializer

/**
 * VSL Language Activity - Template core
 * Implements FOCoreLanguageActivity for VSL Template 1
 * Các flow (lfo1, lfo2) sẽ extend abstract class này
 */
abstract class VslFOLanguageActivity : FOCoreLanguageActivity<VslFOLanguageModel>() {

    companion object {
        /**
         * Index of the entry marked selected in the initial state; getState also inserts the
         * system language at this index plus two.
         */
        const val INITIAL_LANGUAGE_INDEX = 0
    }
    
    /**
     * Layout resource cho VSL Template 1
     * Sử dụng activity_language.xml từ template1
     */
    final override fun getLayoutRes(): Int {
            // Reading the value initialises the lazy language config when the layout is requested,
            // so getState later reuses the same instance.
            languageConfigLazy.value
            return R.layout.activity_language
        }
    
    /**
     * VSL Preferences Manager sử dụng VslPrefsHolder
     */
    final override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }
    
    /**
     * Language adapter - VSL Template 1
     * Tạo mới mỗi lần gọi
     */
    final override fun createAdapter(): VslFOLanguageAdapter {
        // Each call returns a new adapter built with 0.
        return VslFOLanguageAdapter(0)
    }

    /**
     * Loaded once per activity instance, on first access.
     */
    val languageConfigLazy: Lazy<VslLanguageConfig> = lazy { FirstOpenInitializer.getConfig().languageConfig }
    
    final override fun getShimmerLayout(): ShimmerFrameLayout {
        return findViewById(ResIdsNative.shimmer_container_native)
    }
    
    final override fun getAdContainer(): FrameLayout? {
        return findViewById(ViewResources.nativeAdView)
    }
    
    final override fun getRecyclerView(): RecyclerView {
        return findViewById(ViewResources.recyclerViewLanguageList)
    }
    
    /**
     * Get language UI state từ VslLanguageConfig
     */
    final override fun getState(): LanguageUiState {
        // Uses the device's system locale rather than the app's, and compares only its language
        // code.
        val systemLocale = Resources.getSystem().configuration.locales[0].language

        val config = languageConfigLazy.value
        // Each config entry must be a VslFOLanguageModel or the cast throws; the entries are
        // copied into a mutable list so they can be reordered.
        val languages = config.languages.map { it as VslFOLanguageModel }.toMutableList()

        // For French, hi, en and fr move to the top in that order and the rest keep their order,
        // so [en, fr, hi, de] becomes [hi, en, fr, de] with hi selected. The config must contain
        // all three codes, since each lookup uses !!.
        if (systemLocale == "fr") {
            val l1 = languages.firstOrNull { it.languageCode == "fr" }!!
            val l2 = languages.firstOrNull { it.languageCode == "en" }!!
            val l3 = languages.firstOrNull { it.languageCode == "hi" }!!
            
            val priorityLanguages = arrayListOf(l3, l2, l1)

            val remainingLanguages =
                languages.filter { it.languageCode !in listOf("fr", "en", "hi") }
            val finalOrderList = priorityLanguages + remainingLanguages

            languages.clear()
            languages.addAll(finalOrderList)
        } else if (systemLocale != "en") {
            // Any other non-English locale found in the list moves to index 2, so de in [en, fr,
            // hi, es, de] gives [en, fr, de, hi, es] with en still selected. At least two other
            // entries must remain for the insert to fit, and locales missing from the list leave
            // the order as configured.
            val systemLanguage = languages.firstOrNull { it.languageCode == systemLocale }
            if (systemLanguage != null) {
                languages.remove(systemLanguage)
                languages.add(INITIAL_LANGUAGE_INDEX + 2, systemLanguage)
            }
        }

        // The selection is always the first entry after reordering, so the list must not be empty.
        return LanguageUiState(
            listLanguage = languages.toList(),
            languageSelected = languages[INITIAL_LANGUAGE_INDEX]
        )
    }

    /**
     * Sub-classes override khi hoàn tất language flow
     */
    open fun onLanguageFlowComplete() {
    }
    
    /**
     * Setup UI cho VSL Template 1 khi view đã được setup
     */
    final override fun updateUI(savedInstanceState: Bundle?) {
        // Validate views trước khi initialize
        if (findViewById<View>(ViewResources.recyclerViewLanguageList) == null)
            // Each required view is checked up front, failing with an IllegalArgumentException
            // that names the missing id and layout.
            throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
        if (findViewById<View>(ViewResources.buttonLanguageNext) == null)
            throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
        if (findViewById<View>(ViewResources.nativeAdView) == null)
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
        if (findViewById<View>(ResIdsNative.shimmer_container_native) == null)
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")

        // Setup next button listener
        findViewById<View>(ViewResources.buttonLanguageNext).setOnClickListener {
            // The base hook is empty, so what completion logs depends entirely on the subclass
            // override.
            onLanguageFlowComplete()
        }
        // Collect UI state trong lifecycleScope
        readOnlyState.mapNotNull { it }.distinctUntilChanged().onEach {
        }.launchIn(lifecycleScope)
    }

}
