/*
 * Base for question screens, where subclasses supply a native ad config and the ad and shimmer
 * views. Layout and answers come from the VslTemplate2 question config. onCreate binds the ad
 * helper to those views and requests an ad, or hides both views when no config is given. updateUI
 * checks the required views, applies any answer passed in the intent to the config, and then
 * copies the config's answers into the adapter.
 */
package com.elrino.firstopen.vsltemplate2.question

import adapter.OnboardingAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.elrino.firstopen.core.CoreFirstOpenActivity
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import com.facebook.shimmer.ShimmerFrameLayout
import pelletix.config.FirstOpenInitializer
import prefs.ConfigManager
import prefs.VslPrefsManager
import app.view.util.NativeRequestParams
import app.resources2.ViewResources

abstract class VslTemplate2QuestionActivity : CoreFirstOpenActivity() {
    // --- Cấu hình hiển thị UI ---
    private val layoutConfig by lazy { (FirstOpenInitializer.getConfig() as VslTemplate2Config).questionConfig }

    // --- Cấu hình RecyclerView ---
    private val answerAdapter: OnboardingAdapter by lazy { OnboardingAdapter() }

    private val recyclerViewAnswer by lazy { findViewById<RecyclerView>(ViewResources.recyclerViewAnswerList) }

    private val buttonNext by lazy { findViewById<View>(ViewResources.buttonQuestionNext) }

    /**
     * This is null whenever nativeConfig is null, which is the case onCreate uses to hide the ad
     * views.
     */
    private val nativeAdHelper by lazy { nativeConfig?.let { buildNativeAd(it) } }

    /**
     * Marked final so every subclass uses the layout from questionConfig and the shared prefs
     * manager.
     */
    final override fun getLayoutRes(): Int {
        return layoutConfig.layoutRes
    }

    final override fun getVslPrefsManager(): VslPrefsManager {
        return ConfigManager.getPrefsManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If either view is missing, onCreate returns and leaves the views untouched; only a
        // missing config hides them.
        val adView = nativeAdView ?: return
        val shimmer = shimmerContainer ?: return
        val helper = nativeAdHelper
        if (helper == null) {
            adView.visibility = View.GONE
            shimmer.visibility = View.GONE
            return
        }

        // The content and shimmer views are set on the helper before the request is made.
        helper.setNativeContentView(adView)
        helper.setShimmerLayoutView(shimmer)
        // Khởi chạy load ads lên view
        helper.requestNativeAd(NativeRequestParams.DEFAULT)
    }

    /**
     * Marked final so subclasses cannot skip the view checks or the answer loading.
     */
    final override fun updateUI(savedInstanceState: Bundle?) {
        // === Kiểm tra RecyclerView ===
        require(findViewById<View>(ViewResources.recyclerViewAnswerList) != null) {
            "Require id recyclerViewAnswerList as RecyclerView for activity_question.xml"
        }

        // === Kiểm tra Button ===
        require(findViewById<View>(ViewResources.buttonQuestionNext) != null) {
            "Require id buttonQuestionNext as View for activity_question.xml"
        }

        // Nhận dữ liệu ban đầu nếu có
        val selectedAnswer = if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and above, the typed overload is used; older levels fall back to the
            // deprecated one.
            intent.getParcelableExtra("ARG_SELECTED_ANSWER", VslTemplate2AnswerModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<VslTemplate2AnswerModel>("ARG_SELECTED_ANSWER")
        }

        // selectAnswer runs before the answers are copied, so any change it makes to the config
        // shows up in what the adapter receives.
        if (selectedAnswer != null) {
            layoutConfig.selectAnswer(selectedAnswer)
        }
        // addAll appends to whatever items the adapter already holds.
        answerAdapter.items.addAll(layoutConfig.answers)
    }

    /**
     * Subclasses provide these members; a null ad view or shimmer makes onCreate skip ads
     * entirely.
     */
    abstract val nativeConfig: NativeConfig?

    abstract val shimmerContainer: ShimmerFrameLayout?

    abstract val nativeAdView: FrameLayout?
}
