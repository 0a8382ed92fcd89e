/*
 * Builds the ordered language list for the language screen and wires up its required views.
 * getState refills the shared ConfigDefaults.languageCodes from the remote string or from the
 * config's languages, and builds models from those codes. It then reorders the models around the
 * system language and wraps them in a LanguageUiState. The getX overrides give the base activity
 * its adapter, prefs manager, layout and views, and getLayoutRes forces the lazy language config
 * first. updateUI fails fast on any missing view id, then attaches the next-button router and a
 * flow that calls onPostLanguageSetup when the presence of a selection changes.
 */
package com.elrino.firstopen.vsltemplate3.language

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.support.buildLanguageList
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.facebook.shimmer.ShimmerFrameLayout
import language.adapter.LanguageAdapter
import pelletix.config.VslTemplate4Config as VslTemplateConfig
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.resources2.ViewResources
import zaltano.photomanager.securegallery.R
import app.res2.ResIdsNative
import app.language.LanguageUiState
import pelletix.config.FirstOpenInitializer
import prefs.ConfigManager
import app.remoteconfig.keys.ConfigDefaults
import app.remoteconfig.keys.ListLanguage
import app.remoteconfig.keys.AdConfigKeys
import prefs.VslPrefsManager
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.ClickRouter

/**
 * Language selection screen for vsl template 3
 */
abstract class VslTemplate3LanguageActivity :
    FOCoreLanguageActivity<VslTemplate3LanguageModel>() {
    /**
     * Evaluated once, on the first access of value; later reads reuse the same languageConfig.
     */
    val languageConfigLazy = lazy { FirstOpenInitializer.getConfig().languageConfig }

    final override fun createAdapter(): LanguageAdapter = LanguageAdapter(3)

    final override fun getState(): LanguageUiState {
            // Takes the bare language of the first system locale, read from the system Resources
            // rather than this activity's, so an app-level locale does not change it.
            val languageSystem = Resources.getSystem().configuration.getLocales().get(0).language

            val stringLanguageTemplateDemo = AdConfigKeys.defaults.readStringValue(ListLanguage.INSTANCE)

            // Strips all whitespace, so ' fr, en-US ,hi ' becomes 'fr,en-US,hi'. The remote list
            // is used only when the stripped text contains that exact run; otherwise the codes
            // come from the config, which is cast to VslTemplateConfig.
            val textNew: String = stringLanguageTemplateDemo.replace("\\s".toRegex(), "")
            // The shared code list is emptied and refilled on every call, so repeated calls do not
            // pile up codes; buildLanguageList below reads it.
            ConfigDefaults.languageCodes.clear()
            val listLanguageCode: List<String> =
                if (textNew.isEmpty() || !textNew.contains("fr,en-US,hi")) {
                    (FirstOpenInitializer.getConfig() as VslTemplateConfig).languageConfig.languages.map { it.code }
                } else {
                    textNew.split(",").map { it.trim() }
                }
            ConfigDefaults.languageCodes.addAll(listLanguageCode)
            // Get list language from code default or config
            var lst =
                buildLanguageList(
                    this@VslTemplate3LanguageActivity,
                    ConfigDefaults.languageCodes,
                    VslTemplate3LanguageModel::class,
                ).filterIsInstance<VslTemplate3LanguageModel>().toMutableList()

            // Check logic default list language
            lst =
                when (languageSystem) {
                    "fr" -> {
                        // This branch requires fr, en-US and hi all to be built, since each !!
                        // throws on a missing one. Example: [en-US, fr, es, hi] becomes [hi,
                        // en-US, fr, es].
                        val frLang = lst.firstOrNull { it.languageCode == "fr" }!!
                        val engLang = lst.firstOrNull { it.languageCode == "en-US" }!!
                        val hindiLang = lst.firstOrNull { it.languageCode == "hi" }!!

                        // Add the first three languages (hi, en-US, fr)
                        val resultList = arrayListOf(hindiLang, engLang, frLang)
                        // Filter out other languages not in the list [fr, en-US, hi]
                        val excludedLanguages = listOf("fr", "en-US", "hi")
                        // The remaining languages keep their original relative order after the
                        // three fixed ones.
                        val filteredLanguages = lst.filter { it.languageCode !in excludedLanguages }
                        // Add the filtered languages to the result list
                        resultList.addAll(filteredLanguages)
                        // Return the final result
                        resultList.toMutableList()
                    }

                    "en-US" -> {
                        // Keep the list as it is
                        lst
                    }

                    else -> {
                        // Move system language to position 2
                        val systemLang = lst.firstOrNull { it.languageCode == languageSystem }
                        // Example: system 'de' with [en-US, fr, hi, de] gives [en-US, fr, de, hi].
                        // Index 2 needs at least two entries left after the removal, and a system
                        // language not in the list leaves it unchanged.
                        if (systemLang != null) {
                            lst.remove(systemLang)
                            lst.add(2, systemLang)
                        }
                        lst
                    }
                }

            // lst[0] requires a non-empty list; the first entry after reordering is passed as the
            // state's second argument.
            return LanguageUiState(
                lst.toList(),
                lst[0],
            )
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This is the same manager that the onboarding screen gets from
     * ConfigManager.getPrefsManager().
     */
    final override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    final override fun getShimmerLayout(): ShimmerFrameLayout? =
        findViewById<ShimmerFrameLayout>(ResIdsNative.shimmer_container_native, "shimmer_container_native")
    final override fun getAdContainer(): FrameLayout? =
        findViewById<FrameLayout>(ViewResources.nativeAdView)
    final override fun getRecyclerView(): RecyclerView =
        findViewById<RecyclerView>(ViewResources.recyclerViewLanguageList, "recyclerViewLanguageList")

    final override fun getLayoutRes(): Int {
        // Creates the language config before the layout is used
        languageConfigLazy.value
        return R.layout.activity_language
    }

    // Hook for subclasses, does nothing by default
    open fun onPostLanguageSetup() {
    }

    /**
     * Checks the required views of the language layout and wires up the next button.
     *
     * @param savedInstanceState
     */
    final override fun updateUI(savedInstanceState: Bundle?) {
        // Each required id is checked before use, so a layout missing one fails at startup with a
        // message naming the id.
        if (findViewById<View>(ViewResources.recyclerViewLanguageList) == null) {
            throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
        }
        val buttonLanguageNext = ViewResources.buttonLanguageNext
        if (findViewById<View>(buttonLanguageNext) == null) {
            throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
        }
        if (findViewById<View>(ViewResources.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
        }
        if (findViewById<View>(ResIdsNative.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")
        }
        // stores the picked language and opens the question screen or the onboarding
        findViewById<View>(buttonLanguageNext).setOnClickListener(ClickRouter(this, 16))
        // Emits whether a language is selected. distinctUntilChanged makes onPostLanguageSetup run
        // for the first value and then only when that value flips, and launchIn ties collection to
        // the activity's lifecycleScope.
        readOnlyState
            .map { it.languageSelected != null }
            .distinctUntilChanged()
            .onEach { onPostLanguageSetup() }
            .launchIn(lifecycleScope)
    }
}
