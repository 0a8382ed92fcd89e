package com.elrino.billing.model

/**
 * The paywall's design system: its fonts, its colour tokens and its two gradients. A config's colour
 * names a token here, or is itself a hex colour.
 */
data class VslPayWallSystem(
    val textFont: TextFont? = null,
    val colors: Map<String, String>? = null,
    val gradiant: Gradiant? = null,
    val newGradiant: NewGradiant? = null,
) {
    /** The token's colour, or the value itself when it names no token; null stays null. */
    fun resolveColor(value: String?): String? = value?.let { colors?.get(it) ?: it }

    /** A button's fill: "gradiant" or "newGradiant" name a gradient, anything else a colour. */
    fun resolveObject(value: String?): Any? = when (value) {
        "gradiant" -> gradiant
        "newGradiant" -> newGradiant
        else -> resolveColor(value)
    }
}

data class TextFont(val textFont1: String? = null)

/**
 * resolveObject returns this for the value "gradiant". Absent colours default to empty strings.
 */
data class Gradiant(val graStartColor: String = "", val graEndColor: String = "")

/**
 * Returned for the value "newGradiant", with the same empty defaults.
 */
data class NewGradiant(val newGraStartColor: String = "", val newGraEndColor: String = "")
