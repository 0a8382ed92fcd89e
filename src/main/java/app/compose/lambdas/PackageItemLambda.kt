/*
 * Restartable composable body that redraws PurchaseViews.packageItem with the captured package
 * fields, selection state and click callback. Both the changed value passed to invoke and the
 * changedFlags constructor argument are ignored. A constant is always sent through
 * updateChangedFlags, so the change flags given to packageItem are the same on every
 * recomposition.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import purchase.PurchaseViews

class PackageItemLambda(
    private val onPackageSelected: () -> Unit,
    private val isSelected: Boolean,
    private val packageIndex: Int,
    private val titlePackage: String,
    private val unitPackage: String,
    private val originalPrice: Long,
    private val discountLabel: String?,
    private val priceAmount: Long,
    private val oldPriceAmount: Long,
    private val currentPrice: String,
    private val oldPrice: String,
    private val thenModifierPackageSelected: Any,
    changedFlags: Int
): (Composer, Int) -> Unit {
    override fun invoke (composer: Composer, changed: Int) {
        PurchaseViews.packageItem(
            onPackageSelected,
            isSelected,
            packageIndex,
            titlePackage,
            unitPackage,
            originalPrice,
            discountLabel,
            priceAmount,
            oldPriceAmount,
            currentPrice,
            oldPrice,
            thenModifierPackageSelected,
            composer,
            // Changed flags fixed at the original call site
            updateChangedFlags(27649)
        )
    }
}
