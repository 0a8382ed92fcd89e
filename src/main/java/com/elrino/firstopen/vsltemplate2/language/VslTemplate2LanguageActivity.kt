/*
 * Shared base for the template-2 language screens on top of FOCoreLanguageActivity. It supplies
 * the layout, prefs manager, adapter and view lookups. getState builds the starting list from the
 * initializer's language config, reordered by the device language, and preselects its first entry.
 * updateUI checks that the required views exist, wires the next button, and pushes every state
 * emission into the adapter. Subclasses supply the native config and the completion events.
 */
package com.elrino.firstopen.vsltemplate2.language

import language.adapter.LanguageAdapter
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.facebook.shimmer.ShimmerFrameLayout
import prefs.ConfigManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pelletix.config.FirstOpenInitializer
import zaltano.photomanager.securegallery.R
import app.language.LanguageUiState
import app.onboarding.ad.ClickActionListener
import app.resources2.ViewResources
import app.res2.ResIdsNative
import prefs.VslPrefsManager

abstract class VslTemplate2LanguageActivity : FOCoreLanguageActivity<VslTemplate2LanguageModel>() {

    /**
     * Lazy, so the initializer config is read on first use and then reused.
     */
    private val languageModelsHolder by lazy {
        FirstOpenInitializer.getConfig().languageConfig
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_language
    }

    override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    override fun createAdapter(): LanguageAdapter {
        return LanguageAdapter(2)
    }

    /**
     * Nullable lookups, but updateUI requires both views to exist.
     */
    override fun getShimmerLayout(): ShimmerFrameLayout? {
        return findViewById(ResIdsNative.shimmer_container_native)
    }

    override fun getAdContainer(): FrameLayout? {
        return findViewById(ViewResources.nativeAdView)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(ViewResources.recyclerViewLanguageList)
    }

    override fun getState(): LanguageUiState {
        // Uses the first system locale, not any locale applied to this app.
        val systemLanguageCode = Resources.getSystem().configuration.locales[0].language
        // Every entry must be a VslTemplate2LanguageModel, or the cast throws.
        val languageModels = languageModelsHolder.languages
            .map { it as VslTemplate2LanguageModel }
            .toMutableList()
        // This starts as the same mutable list, so the in-place move in the else branch shows up
        // in it.
        var orderedModels: List<VslTemplate2LanguageModel> = languageModels

        when (systemLanguageCode) {
            "fr" -> {
                // For French, fr, en and hi must all be present, or !! throws
                // NullPointerException.
                val franceModel = languageModels.firstOrNull { it.languageCode == "fr" }!!
                val englishModel = languageModels.firstOrNull { it.languageCode == "en" }!!
                val hindiModel = languageModels.firstOrNull { it.languageCode == "hi" }!!

                // The result is hi, en, fr, then the rest in their original order. Example: [en,
                // fr, es, hi, de] becomes [hi, en, fr, es, de].
                val reorderedList = mutableListOf(hindiModel, englishModel, franceModel)
                val remainingModels = languageModels.filterNot { model ->
                    model.languageCode in listOf("fr", "en", "hi")
                }
                orderedModels = reorderedList + remainingModels
            }
            "en" -> Unit
            else -> {
                // The system language is moved to the third position of the list
                val homeModel = languageModels.firstOrNull { it.languageCode == systemLanguageCode }
                // An unknown system language leaves the order unchanged. Example with es: [en, fr,
                // hi, es] becomes [en, fr, hi] after the removal, then [en, fr, es, hi].
                if (homeModel != null) {
                    languageModels.remove(homeModel)
                    languageModels.add(2, homeModel)
                }
            }
        }

        // The first entry is preselected: Hindi for French devices, the config's first entry for
        // English ones. An empty list throws here.
        return LanguageUiState(
            listLanguage = orderedModels,
            languageSelected = orderedModels[0]
        )
    }

    override fun updateUI(savedInstanceState: Bundle?) {
        // Each check fails fast with an IllegalArgumentException that names the missing view id.
        require(findViewById<View?>(ViewResources.recyclerViewLanguageList) != null) {
            "Require id recyclerViewLanguageList as RecyclerView for activity_language.xml"
        }
        require(findViewById<View?>(ViewResources.buttonLanguageNext) != null) {
            "Require id buttonLanguageNext as View for activity_language.xml"
        }
        require(findViewById<View?>(ViewResources.nativeAdView) != null) {
            "Require id nativeAdView as FrameLayout for activity_language.xml"
        }
        require(findViewById<View?>(ResIdsNative.shimmer_container_native) != null) {
            "Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml"
        }

        // The next button logs completion (subclasses decide what the event is), stores the
        // selected language and opens the question screen or the onboarding.
        findViewById<View>(ViewResources.buttonLanguageNext).setOnClickListener(ClickActionListener(this, 16))

        // Each emission replaces the adapter's list, and it does nothing if the adapter is not a
        // LanguageAdapter. Collection stops when lifecycleScope is cancelled.
        state
            .onEach { languageUiState ->
                (getRecyclerView().adapter as? LanguageAdapter)?.languages = languageUiState.listLanguage
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Does nothing by default, so subclasses that don't override it log no completion.
     */
    open fun logCompletionEvent() = Unit
}
