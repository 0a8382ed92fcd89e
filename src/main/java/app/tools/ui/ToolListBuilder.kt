/*
 * Fills a lazy list for a paywall, adding the banner card first and then one item for each tool,
 * but only when that entry's isFeature is non-null. The banner uses onCardClick with variant 0,
 * and tools use onToolClick with variant 1. A null tools list stops after the banner.
 */
package app.tools.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import paywall.PaywallItemContent

class ToolListBuilder(
    val banner: VslBannerToolConfig?,
    val tools: List<VslToolConfig>?,
    val config: VslStyleConfig,
    val onCardClick: (Boolean?, String) -> Unit,
    val onToolClick: (Boolean?, String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        if (banner?.isFeature != null) {
            scope.item { PaywallItemContent(banner, config, onCardClick, 0) }
        }

        val toolList = tools ?: return

        for (element in toolList) {
            if (element.isFeature != null) {
                scope.item { PaywallItemContent(element, config, onToolClick, 1) }
            }
        }
    }
}
