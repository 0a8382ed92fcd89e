package paywall

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ScaleUtils
import app.tools.ui.PlanClickAction
import app.view.util.VslBannerItem
import app.view.util.VslToolItem
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig

/** One item of the tools list, and the gap after it; state takes the item's isFeature and direction on a tap. */
@Composable
fun PaywallItemContent(
    item: Any?,
    style: VslStyleConfig,
    state: (Boolean?, String) -> Unit,
    kind: Int,
) {
    // Kind 0 draws a banner item; any other value treats the item as a tool item.
    when (kind) {
        0 -> {
            val banner = item as VslBannerToolConfig
            // Remembered click action, rebuilt when the handler or the item changes
            val onClickPlan = remember(state, banner) { PlanClickAction(6, state, banner) }
            VslBannerItem(banner = banner, config = style, onClick = { onClickPlan() })
            // Banners are followed by a 30 dp scaled gap, twice the 15 dp used after tool
            // items.
            Spacer(Modifier.height(ScaleUtils.scaleDp(30)))
        }

        else -> {
            val tool = item as VslToolConfig
            // Remembered click action, rebuilt when the handler or the item changes
            val onClickPlan = remember(state, tool) { PlanClickAction(7, state, tool) }
            VslToolItem(tool = tool, config = style, onClick = { onClickPlan() })
            Spacer(Modifier.height(ScaleUtils.scaleDp(15)))
        }
    }
}
