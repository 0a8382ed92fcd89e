package com.elrino.billing.model

/**
 * The paywall's content: background image, exit button, plans, texts and buttons. Colours are read
 * through the design system ([VslPayWallSystem]).
 */
data class VslPayWallConfig(
    val image: ImageConfig? = null,
    val exitButton: ExitButtonConfig? = null,
    val backgroundColor: String? = null,
    val backgroundOverlay: String? = null,
    val benefitTitle: BenefitTitle? = null,
    val benefit: Benefit? = null,
    val packages: Packages? = null,
    val continueButton: ContinueButton? = null,
    val continueWithAd: ContinueWithAd? = null,
    val termsOfService: TextConfig? = null,
    val cancelAnytime: TextConfig? = null,
    val privacyPolicy: TextConfig? = null,
) {
    /**
     * A token name becomes its colour and anything else passes through. With colors {"accent":
     * "#FF8800"}, "accent" gives "#FF8800" and "#112233" stays "#112233". A null field stays null.
     */
    fun getBackgroundColor(system: VslPayWallSystem): String? = system.resolveColor(backgroundColor)

    /**
     * Resolved the same way as the background colour.
     */
    fun getBackgroundOverlay(system: VslPayWallSystem): String? = system.resolveColor(backgroundOverlay)
}

data class ImageConfig(val link: String? = null)

/** The close button shows after exitButtonDelay seconds when enabled. */
data class ExitButtonConfig(val enableExitButton: Boolean? = null, val exitButtonDelay: Int? = null)

/**
 * textColor may be a token name or a hex colour. Read it through getTextColor, not directly.
 */
data class TextConfig(val textColor: String? = null) {
    fun getTextColor(system: VslPayWallSystem): String? = system.resolveColor(textColor)
}

data class BenefitTitle(val benefitTitleContent: String? = null, val textColor: String? = null) {
    fun getTextColor(system: VslPayWallSystem): String? = system.resolveColor(textColor)
}

data class Benefit(val benefitContent: List<String>? = null, val textColor: String? = null) {
    fun getTextColor(system: VslPayWallSystem): String? = system.resolveColor(textColor)
}

/**
 * objectColor "gradiant" or "newGradiant" selects a gradient. Any other value resolves as a
 * colour.
 */
data class ContinueButton(val continueButtonContent: String? = null, val textColor: String? = null, val objectColor: String? = null) {
    fun getTextColor(system: VslPayWallSystem): String? = system.resolveColor(textColor)

    /** The button's fill: a colour string, a [Gradiant] or a [NewGradiant]. */
    fun getObjectColor(system: VslPayWallSystem): Any? = system.resolveObject(objectColor)
}

data class ContinueWithAd(val enableContinueWithAd: Boolean? = null, val textColor: String? = null) {
    fun getTextColor(system: VslPayWallSystem): String? = system.resolveColor(textColor)
}

/** The plans on offer; a missing plan shows no card. */
data class Packages(
    val weekly: Weekly? = null,
    val monthly: Monthly? = null,
    val quarterly: Quarterly? = null,
    val yearly: Yearly? = null,
    val lifetime: Lifetime? = null,
)

/**
 * One plan: its Play product id, its trial offer, the discount shown (percent) and its colours. Gson
 * fills the fields of each plan class below.
 */
open class PlanConfig(
    val idPackage: String? = null,
    val trialId: String? = null,
    val discount: Int = 0,
    val titleColor: String? = null,
    val subtitleColor: String? = null,
) {
    /**
     * A plan's colours go through the same token lookup as the rest of the config.
     */
    fun getTitleColor(system: VslPayWallSystem): String? = system.resolveColor(titleColor)

    fun getSubtitleColor(system: VslPayWallSystem): String? = system.resolveColor(subtitleColor)
}

/**
 * Each plan has its own subtitle field. The shared fields come from PlanConfig.
 */
class Weekly(val weeklySubtitleContent: String? = null) : PlanConfig()

class Monthly(val monthlySubtitleContent: String? = null) : PlanConfig()

class Quarterly(val quarterlySubtitleContent: String? = null) : PlanConfig()

class Yearly(val yearlySubtitleContent: String? = null) : PlanConfig()

class Lifetime(val lifetimeSubtitleContent: String? = null) : PlanConfig()
