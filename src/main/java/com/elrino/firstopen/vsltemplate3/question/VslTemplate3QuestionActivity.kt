/*
 * Base screen for the question steps. It takes its layout and answers from the applied config's
 * questionConfig, checks that the layout has the answer list and next button, and puts the answer
 * passed in by the intent into the list. Subclasses supply the ad container, the shimmer view and
 * the native config. onCreate either wires these into a NativeAdController and requests an ad, or
 * hides both views when there is no config. Both lazy fields that read the config are first
 * touched from the overridden hooks, so the cast to VslTemplate2Config happens on first use, not
 * at construction.
 */
package com.elrino.firstopen.vsltemplate3.question

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import adapter.OnboardingAdapter as AnswerConfig
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3AnswerModel
import com.facebook.shimmer.ShimmerFrameLayout
import ads.nativeflow.NativeAdController
import app.view.util.NativeRequestParams
import prefs.VslPrefsManager
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import pelletix.config.FirstOpenInitializer
import resources.R
import prefs.ConfigManager

abstract class VslTemplate3QuestionActivity: CoreFirstOpenActivity() {
    /**
     * The question screens' layout and answers from the applied config, and the answer list's
     * adapter.
     */
    private val layoutConfig by lazy { (FirstOpenInitializer.getConfig() as VslTemplate2Config).questionConfig }

    private val answerConfig by lazy { AnswerConfig() }

    /**
     * Null when the subclass gives no native config, which takes the hide-views branch instead of
     * requesting an ad.
     */
    private val nativeAdPresenter by lazy { getNativeConfig()?.let { buildNativeAd(it) } }

    abstract fun getNativeAdView(): FrameLayout?
    abstract fun getShimmerContainer(): ShimmerFrameLayout?
    abstract fun getNativeConfig(): NativeConfig?

    final override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the layout lacks either view, onCreate returns here before nativeAdPresenter is
        // built, so no ad is requested and neither view is hidden.
        val nativeAdView = getNativeAdView() ?: return
        val shimmerContainer = getShimmerContainer() ?: return

        (nativeAdPresenter as NativeAdController?)?.let {
            it.setNativeContentView(nativeAdView)
            it.setShimmerLayoutView(shimmerContainer)

            // The content and shimmer views are set on the controller before the request, so the
            // ad has a place to render into.
            it.requestNativeAd(NativeRequestParams.DEFAULT)
        }?:run {
            // Reached only when getNativeConfig returns null, so neither an empty ad slot nor a
            // running shimmer is left on screen.
            nativeAdView.isVisible = false
            shimmerContainer.isVisible = false
        }
    }

    final override fun getLayoutRes(): Int {
        // The first read of layoutConfig happens here or in updateUI, and that read performs the
        // cast of the applied config.
        return layoutConfig.layoutRes
    }

    @Suppress("DEPRECATION")
    final override fun updateUI(savedInstanceState: Bundle?) {
        // Both checks run before the extras are read, so a layout missing either id fails at once
        // with IllegalArgumentException rather than later with a null view.
        if (this.findViewById<View?>(R.id.recyclerViewAnswerList) == null) {
            throw IllegalArgumentException("Require id recyclerViewAnswerList as RecyclerView for activity_question.xml")
        }

        if (this.findViewById<View?>(R.id.buttonQuestionNext) == null) {
            throw IllegalArgumentException("Require id buttonQuestionNext as View for activity_question.xml")
        }

        // From API 33 the extra is read with its class; older versions use the deprecated
        // getParcelableExtra with the "ARG_SELECTED_ANSWER" key.
        val answerModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("ARG_SELECTED_ANSWER", VslTemplate3AnswerModel::class.java)
        } else {
            intent.getParcelableExtra<VslTemplate3AnswerModel>("ARG_SELECTED_ANSWER")
        }

        // The passed-in answer is marked selected in the config before the list is filled.
        if (answerModel != null) {
            // The template 3 model is copied field by field (title, description, isSelected) into
            // the VslTemplate2AnswerModel that selectAnswer takes.
            layoutConfig.selectAnswer(VslTemplate2AnswerModel(answerModel.title, answerModel.description, answerModel.isSelected))
        }

        val answers = answerConfig as AnswerConfig
        // The answers are copied after selectAnswer runs, so the adapter receives them as they
        // stand after that call. addAll appends to whatever the adapter already holds.
        answers.items.addAll(layoutConfig.answers)
    }
}
