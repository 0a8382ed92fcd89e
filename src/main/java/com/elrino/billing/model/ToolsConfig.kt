package com.elrino.billing.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/** The tools screen's content: an optional banner card, then the list of tools. */
data class ToolsConfig(val bannerTool: VslBannerToolConfig? = null, val listTools: List<VslToolConfig>? = null)

/**
 * One tool of the list: a feature (shown large) or a plain entry; its texts, its image and where a
 * tap leads (toolDirection).
 */
data class VslToolConfig(
    val isFeature: Boolean? = null,
    val toolTitle: String = "",
    val toolSubtitle: String = "",
    val imageUrl: String = "",
    val toolDirection: String = "",
)

/** The banner card above the tools, with the same fields as a tool. */
data class VslBannerToolConfig(
    val isFeature: Boolean? = null,
    val bannerTitle: String = "",
    val bannerSubtitle: String = "",
    val imageUrl: String = "",
    val bannerDirection: String = "",
)

/** The tools screen's look: text and background colours, and its bar's icons. */
data class VslStyleConfig(
    val primaryTextColor: Color,
    val secondaryTextColor: Color,
    val backgroundColor: Color,
    @DrawableRes val iconPremium: Int,
    @DrawableRes val iconSetting: Int,
)
