package com.elrino.firstopen.vsltemplate3.question

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.z_2
import androidx.core.view.isVisible
import answers.AnswerConfig
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3AnswerModel
import com.facebook.shimmer.ShimmerFrameLayout
import defaults.DefaultValueFactory
import ads.nativeflow.NativeAdController
import nativerequest.DefaultNativeRequest
import prefs.VslPrefsManager
import questionvalues.QuestionValueFactory
import resources.R
import vslprefs.VslPrefs

abstract class VslTemplate3QuestionActivity: CoreFirstOpenActivity() {
    /**
     * Both lazy values come from DefaultValueFactory, one with argument 2 and one with 3. The only
     * difference between them is that argument.
     */
    private val layoutConfig by lazy(DefaultValueFactory(2))

    private val answerConfig by lazy(DefaultValueFactory(3))

    /**
     * The presenter is cast to NativeAdController in onCreate. Any other type, or null, takes the
     * hide-views branch instead of requesting an ad.
     */
    private val nativeAdPresenter by lazy(QuestionValueFactory(this, 2))

    abstract fun getNativeAdView(): FrameLayout?
    abstract fun getShimmerContainer(): ShimmerFrameLayout?
    abstract fun getNativeConfig(): NativeConfig

    final override fun getVslPrefsManager(): VslPrefsManager {
        return VslPrefs.instance.prefsManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If either view is missing, onCreate returns early and leaves both views untouched, so
        // the hide branch only runs when both views exist.
        val nativeAdView = getNativeAdView() ?: return
        val shimmerContainer = getShimmerContainer() ?: return

        (nativeAdPresenter as NativeAdController?)?.let {
            it.setNativeContentView(nativeAdView)
            it.setShimmerLayoutView(shimmerContainer)

            it.requestNativeAd(DefaultNativeRequest)
        }?:run {
            // With no controller, both the ad slot and the shimmer are hidden, so no empty
            // placeholder is shown.
            nativeAdView.isVisible = false
            shimmerContainer.isVisible = false
        }
    }

    final override fun getLayoutRes(): Int {
        // The layout value never has the expected type, so this always fails
        layoutConfig
        throw ClassCastException()
    }

    @Suppress("DEPRECATION")
    final override fun updateUI(savedInstanceState: Bundle?) {
        // The two id checks run before anything reads the intent, so a layout without these views
        // fails with a named message.
        if (this.findViewById<View?>(R.id.recyclerViewAnswerList) == null) {
            throw IllegalArgumentException("Require id recyclerViewAnswerList as RecyclerView for activity_question.xml")
        }

        if (this.findViewById<View?>(R.id.buttonQuestionNext) == null) {
            throw IllegalArgumentException("Require id buttonQuestionNext as View for activity_question.xml")
        }

        // From API 33 the extra is read through z_2.s; older versions use the deprecated
        // getParcelableExtra with the "ARG_SELECTED_ANSWER" key.
        val answerModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            z_2.s(intent) as VslTemplate3AnswerModel?
        } else {
            intent.getParcelableExtra<VslTemplate3AnswerModel>("ARG_SELECTED_ANSWER")
        }

        // Both branches end by reading layoutConfig and throwing, so updateUI never returns
        // whether or not an answer was passed.
        if (answerModel != null) {
            layoutConfig
            throw ClassCastException()
        }

        // Casting answerConfig to AnswerConfig throws before layoutConfig is reached if the lazy
        // value has a different type.
        val answers = answerConfig as AnswerConfig
        layoutConfig
        throw ClassCastException()
    }
}
