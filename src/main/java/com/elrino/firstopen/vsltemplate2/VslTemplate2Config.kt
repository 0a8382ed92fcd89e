package com.elrino.firstopen.vsltemplate2

import androidx.annotation.LayoutRes
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import pelletix.config.VslTemplate4Config
import templateconfig.LanguageConfig
import templateconfig.OnboardingData
import templateconfig.SplashConfig

/**
 * Template 2's config: the splash, language and onboarding parts it shares with template 4 (its
 * screens and helpers read them as a VslTemplate4Config), and the question screens' layout, answers
 * and natives. Its splash applies it to FirstOpenInitializer.
 */
class VslTemplate2Config(
    splashConfig: SplashConfig,
    languageConfig: LanguageConfig,
    onboardingConfig: OnboardingData,
    val questionConfig: QuestionConfig,
    val nativeQuestion1: NativeConfig?,
    val nativeQuestion2: NativeConfig?,
) : VslTemplate4Config(splashConfig, languageConfig, onboardingConfig) {

    /** The question screens' layout and their answers, one of which may be shown selected. */
    class QuestionConfig(@LayoutRes val layoutRes: Int, answers: List<VslTemplate2AnswerModel>) {
        /**
         * The setter is private, so the answers change only through selectAnswer.
         */
        var answers: List<VslTemplate2AnswerModel> = answers
            private set

        /** Marks the answer with the given one's title as the selected one, and only it. */
        fun selectAnswer(answer: VslTemplate2AnswerModel) {
            // Builds a new list, so a holder of the old list keeps the old selection. Matching is
            // by title: equal titles are all selected, and no match clears every selection.
            answers = answers.map { it.copy(isSelected = it.title == answer.title) }
        }
    }
}
