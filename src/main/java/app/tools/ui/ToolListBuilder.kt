package app.tools.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.theme.FoldFunction2
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import paywall.PaywallItemContent

/**
 * Adds the optional banner item, then one item per tool, to a lazy list.
 */
class ToolListBuilder(
    val banner: VslBannerToolConfig?,
    val tools: List<VslToolConfig>?,
    val config: VslStyleConfig,
    val onCardClick: FoldFunction2,
    val onToolClick: FoldFunction2
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The banner is shown only when present and its isFeature is non-null.
        if (banner?.isFeature != null) {
            // The final argument 0 marks the banner and 1 marks tool items in PaywallItemContent.
            val bannerContent = PaywallItemContent(banner, config, onCardClick, 0)
            scope.item(content = composableLambdaInstance(-1062399173, true, bannerContent))
        }

        // With no tool list only the banner, if any, is added.
        val toolList = tools ?: return

        for (element in toolList) {
            // Tools whose isFeature is null are skipped, as the banner is.
            if (element.isFeature != null) {
                val composableLambda = composableLambdaInstance(-858631416, true, PaywallItemContent(element, config, onToolClick, 1))
                scope.item(content = composableLambda)
            }
        }
    }
}
