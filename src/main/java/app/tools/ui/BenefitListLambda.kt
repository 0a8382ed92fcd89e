/*
 * Composable lambda that draws PaywallScreen.BenefitList for the captured benefits and padding,
 * passing updateChangedFlags(9) as its changed flags.
 */
package app.tools.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.view.util.PaywallScreen

class BenefitListLambda(
    i: Int,
    val listBenefit: List<*>,
    val padding: Long
) : Function2<Composer, Int, Unit> {
override fun invoke(composer: Composer, flags: Int) {
val it = updateChangedFlags(9)
PaywallScreen.BenefitList(listBenefit, padding, composer, it)
}
}
