/*
 * Restartable composable body that re-renders PurchaseViews.packageImage with its captured image
 * arguments. The incoming changed value is ignored, and the stored changedFlags, with the lowest
 * bit set, go through updateChangedFlags instead.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import graphics.ImageScale
import purchase.PurchaseViews
import ui.StyleModifier

class ImagePackageLambda(
    private val imageUrl: String,
    private val imageTitle: String?,
    private val imageOptions: StyleModifier?,
    private val imageSize: ImageScale?,
    private val changedFlags: Int,
    private val defaultFlags: Int
): (Composer, Int) -> Unit {
    override fun invoke (composer: Composer, changed: Int) {
        PurchaseViews.packageImage(
            imageUrl,
            imageTitle,
            imageOptions,
            imageSize,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
