package paywall

import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import functions.ThreeArgFunction
import app.pipeline.k_2
import app.pipeline.n_2
import app.theme.FoldFunction2
import app.theme.ScaleUtils
import app.tools.ui.PlanClickAction
import widgets.Spacers
import widgets.ToolCards

class PaywallItemContent(
    @JvmField val item: Any?,
    @JvmField val style: VslStyleConfig,
    @JvmField val state: Function2<*, *, *>,
    @JvmField val kind: Int,
) : ThreeArgFunction {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Kind 0 draws a banner item; any other value treats the item as a tool item.
        when (kind) {
            0 -> {
                val composer = composerArg as n_2
                val changed = (changedArg as Number).toInt()
                // The item is skipped when no relevant inputs changed and the composer allows
                // skipping.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.Q(1409471546)
                    val handler = state as FoldFunction2
                    val handlerChanged = composer.f(handler)
                    val banner = item as VslBannerToolConfig
                    val anyChanged = handlerChanged or composer.f(banner)
                    // Remembered click action, rebuilt when the handler or the item changes
                    var remembered = composer.G()
                    // The empty sentinel means nothing is remembered yet, so the action is created
                    // on the first pass too.
                    if (anyChanged || remembered === k_2.a) {
                        remembered = PlanClickAction(6, handler, banner)
                        composer.Z(remembered)
                    }
                    val onClickPlan = remembered as Function0<*>
                    composer.p(false)
                    ToolCards.VslBannerItem(null, item as VslBannerToolConfig, style, onClickPlan, composer, 0)
                    // Banners are followed by a 30 dp scaled gap, twice the 15 dp used after tool
                    // items.
                    Spacers.Gap(androidx.compose.foundation.layout.b_2.a(d1.i_2.a, ScaleUtils.scaleDp(30)), composer)
                }
                return Unit
            }

            else -> {
                val composer = composerArg as n_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.Q(123200691)
                    val handler = state as FoldFunction2
                    val handlerChanged = composer.f(handler)
                    val tool = item as VslToolConfig
                    val anyChanged = handlerChanged or composer.f(tool)
                    // Remembered click action, rebuilt when the handler or the item changes
                    var remembered = composer.G()
                    // The empty sentinel means nothing is remembered yet, so the action is created
                    // on the first pass too.
                    if (anyChanged || remembered === k_2.a) {
                        remembered = PlanClickAction(7, handler, tool)
                        composer.Z(remembered)
                    }
                    val onClickPlan = remembered as Function0<*>
                    composer.p(false)
                    ToolCards.VslToolItem(null, tool, style, onClickPlan, composer, 0)
                    Spacers.Gap(androidx.compose.foundation.layout.b_2.a(d1.i_2.a, ScaleUtils.scaleDp(15)), composer)
                }
                return Unit
            }
        }
    }
}
