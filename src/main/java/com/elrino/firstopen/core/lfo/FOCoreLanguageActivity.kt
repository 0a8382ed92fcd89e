/*
 * Base screen for picking a language. onCreate may load a native ad into the subclass's container,
 * sets up a vertical RecyclerView, and seeds a shared MutableStateFlow from getState() and the
 * incoming intent. Two collectors forward each distinct list to LanguageListUpdater and each
 * distinct non-null selection to onLanguageSelected. navigateTo passes the selection and scroll
 * offset to the next screen, whose onCreate reads them back.
 */
package com.elrino.firstopen.core.lfo

import app.view.util.NativeRequestParams
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.BillingManager
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.core.ads.NativeAdFactory
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.data.model.FOLanguage
import com.facebook.shimmer.ShimmerFrameLayout
import ad.views.Dispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import language.adapter.LanguageAdapter
import app.language.LanguageListUpdater
import app.language.LanguageUiState
import ads.nativeflow.NativeAdController
import ad.preload.CacheOption

/**
 * LanguageModel must match every FOLanguage put into state or passed as ARG_LFO_ITEM, since
 * selections are cast to it without a check.
 */
abstract class FOCoreLanguageActivity<LanguageModel : FOLanguage>: CoreFirstOpenActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    open fun onLanguageSelected(language: LanguageModel) {}
    /**
     * Returning null from either ad view getter skips all ad setup in onCreate.
     */
    abstract fun getShimmerLayout(): ShimmerFrameLayout?
    abstract fun getAdContainer(): FrameLayout?
    abstract fun getRecyclerView(): RecyclerView
    abstract fun getState(): LanguageUiState

    internal val adapter: Lazy<LanguageAdapter> = lazy { createAdapter() }

    /**
     * Evaluated only when both ad views exist and no purchase is being acknowledged; a null config
     * yields null, and onCreate then hides both views.
     */
    private val adLoader: Lazy<NativeAdController?> = lazy {
        val nativeConfig = getNativeConfig() ?: return@lazy null
        val adUnitId = nativeConfig.adUnitId
        val layoutId = nativeConfig.layoutId
        val cacheable = nativeConfig.cacheable
        val adOptions = NativeAdFactory.createAdOptions(adUnitId, cacheable, layoutId)
        val adLoader = NativeAdFactory.createNativeAd(this, this, adOptions)
        val preloadKey = nativeConfig.preloadKey
        val preload = nativeConfig.preload
        adLoader.setPreloadKey(preloadKey, preload)
        adLoader.setCacheOption(CacheOption(1, false, false))
        adLoader
    }
    internal val state: MutableStateFlow<LanguageUiState> = MutableStateFlow(
        LanguageUiState(
            listLanguage = emptyList(),
            languageSelected = null,
        )
    )
    internal val readOnlyState = state.asStateFlow()
    abstract fun createAdapter(): LanguageAdapter
    abstract fun getNativeConfig(): NativeConfig?
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nativeContainer = getAdContainer()
        if (nativeContainer != null) {
            val shimmerContainerNative = getShimmerLayout()
            if (shimmerContainerNative != null) {
                // While acknowledging, only the shimmer is hidden and no ad is requested.
                if (BillingManager.getInstance().isAcknowledging) {
                    shimmerContainerNative.visibility = View.GONE
                } else {
                    val adLoader = adLoader.value
                    if (adLoader == null) {
                        nativeContainer.visibility = View.GONE
                        shimmerContainerNative.visibility = View.GONE
                    } else {
                        adLoader.setNativeContentView(nativeContainer)
                        adLoader.setShimmerLayoutView(shimmerContainerNative)
                        adLoader.requestNativeAd(NativeRequestParams.DEFAULT)
                    }
                }
            }
        }
        val recyclerView = getRecyclerView()
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        step@ run {
            // A missing or null extra reads as -1, which means there is no offset to restore.
            val offset = intent.getIntExtra("ARG_OFFSET_RECYCLER_VIEW", -1).takeIf { it != -1 }
            if (offset != null) {
                // Shifting item 0 by minus the offset recreates the old position. For example, an
                // offset of 240 puts item 0 240px above the top, and this is applied at the next
                // layout.
                layoutManager.scrollToPositionWithOffset(0, -offset)
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter.value
        adapter.value.callback = Dispatcher(this@FOCoreLanguageActivity)
        // distinctUntilChanged keeps selection-only updates from re-running the list update.
        this@FOCoreLanguageActivity.state
            .map { it.listLanguage }
            .distinctUntilChanged()
            .onEach { LanguageListUpdater(this@FOCoreLanguageActivity).updateLanguages(it) }
            .launchIn(lifecycleScope)
        this@FOCoreLanguageActivity.state
            .map { it.languageSelected }
            .distinctUntilChanged()
            .onEach { userSelectedLanguage ->
                if (userSelectedLanguage != null) {
                    // The cast is not checked here, so a wrong type fails later inside the
                    // override.
                    @Suppress("UNCHECKED_CAST")
                    onLanguageSelected(userSelectedLanguage as LanguageModel)
                }
            }
            .launchIn(lifecycleScope)
        // Runs after both collectors are launched; a StateFlow hands collectors its latest value,
        // so this seeded state reaches them. An ARG_LFO_ITEM from the previous screen wins over
        // getState()'s selection.
        state.update {
            val initUI = getState()
            val defaultLanguage = intent.getParcelableExtra<FOLanguage>("ARG_LFO_ITEM")
                ?: initUI.languageSelected
            it.copy(
                listLanguage = initUI.listLanguage,
                languageSelected = defaultLanguage,
            )
        }
    }

    /**
     * Carries over this intent's extras, the current selection and the scroll offset, then
     * finishes this screen.
     */
    internal fun navigateTo(clazz: Class<*>) {
        Intent(this, clazz).also {
            // The incoming extras are copied first, so the new ARG_LFO_ITEM and offset replace
            // older ones from this intent.
            it.putExtras(intent)
            it.putExtra("ARG_LFO_ITEM", state.value.languageSelected)
            it.putExtra(
                "ARG_OFFSET_RECYCLER_VIEW",
                runCatching { getRecyclerView().computeVerticalScrollOffset() }.getOrNull()
            )
        }.run(::startActivity)
        // overridePendingTransition follows startActivity and finish so the switch runs without
        // animation.
        finish()
        overridePendingTransition(0, 0)
    }
}
