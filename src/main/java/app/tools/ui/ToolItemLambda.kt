/*
 * Calls one of two list-item composables, chosen by kind. With 0, item is treated as a
 * VslToolConfig and drawn with ToolItem. Any other kind treats item as a VslBannerToolConfig and
 * draws it with BannerToolItem. The item's real type must match kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.view.util.VslScreenComposables
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig

class ToolItemLambda(
    val modifier: Modifier,
    val item: Any,
    val config: VslStyleConfig,
    val onClick: () -> Unit,
    changed: Int,
    val kind: Int
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // A kind of 0 with a banner item fails here with a ClassCastException.
                val tool = item as VslToolConfig
                val localFilesByStartGroup2 = updateChangedFlags(1)
                VslScreenComposables.ToolItem(
                    modifier,
                    tool,
                    config,
                    onClick,
                    p1,
                    localFilesByStartGroup2
                )
            }

            else -> {
                val banner = item as VslBannerToolConfig
                // Both branches pass updateChangedFlags(1) as the changed mask, whatever changed
                // value the object was built with.
                val localFilesByStartGroup3 = updateChangedFlags(1)
                // This cast only works when the caller passed the bare Modifier object. Any
                // chained modifier throws a ClassCastException in this branch.
                VslScreenComposables.BannerToolItem(
                    modifier as Modifier.Companion,
                    banner,
                    config,
                    onClick,
                    p1,
                    localFilesByStartGroup3
                )
            }
        }
    }
}
