/*
 * One no-argument action whose behavior is chosen by type, with receiver and item cast to whatever
 * that type needs. Types 0 to 4 select a plan package in BillingUiState, 5 debounces a click, 6
 * and 7 forward a feature flag and direction, and other types return the pair in a list.
 */
package app.tools.ui

import billingui.BillingUiState
import com.elrino.billing.model.Lifetime
import com.elrino.billing.model.Monthly
import com.elrino.billing.model.Quarterly
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslToolConfig
import com.elrino.billing.model.Weekly
import com.elrino.billing.model.Yearly
import rq.MultipleEventsCutter

class PlanClickAction(
    val type: Int,
    val receiver: Any?,
    val item: Any?
) : () -> Any? {
override fun invoke(): Any? {
return when (type) {
0 -> {
val vm = receiver as BillingUiState
val plan = item as Monthly
vm.selectPackage(2, plan.idPackage)
}
1 -> {
val vm = receiver as BillingUiState
val plan = item as Quarterly
vm.selectPackage(2, plan.idPackage)
}
2 -> {
val vm = receiver as BillingUiState
val plan = item as Yearly
vm.selectPackage(2, plan.idPackage)
}
3 -> {
val vm = receiver as BillingUiState
val plan = item as Lifetime
// Lifetime passes 1 as the first selectPackage argument, whereas each subscription plan passes 2.
vm.selectPackage(1, plan.idPackage)
}
4 -> {
val vm = receiver as BillingUiState
val plan = item as Weekly
vm.selectPackage(2, plan.idPackage)
}
5 -> {
val cutter = receiver as MultipleEventsCutter
val block = item as () -> Unit
val action = ClickRunner(block, 2)
// The click runs only when at least 700 ms have passed since the last accepted one; with clicks at
// 1000 and 1500 ms, the second is dropped and the timestamp stays at 1000.
if (System.currentTimeMillis() - cutter.lastEventTimeMs >= 700L) {
action()
cutter.lastEventTimeMs = System.currentTimeMillis()
}
Unit
}
6 -> {
val callback = receiver as (Boolean?, String) -> Unit
val banner = item as VslBannerToolConfig
callback.invoke(banner.isFeature, banner.bannerDirection)
}
7 -> {
val callback = receiver as (Boolean?, String) -> Unit
val tool = item as VslToolConfig
callback.invoke(tool.isFeature, tool.toolDirection)
}
else -> {
listOf(receiver to item)
}
}
}
}
