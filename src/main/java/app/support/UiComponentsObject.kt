package app.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.vsl.R as VslR
import com.elrino.firstopen.core.lfo.FOCoreLanguageActivity
import kotlin.reflect.KClass

/** The shared UI pieces of the billing and first-open screens (UiComponents.kt), under the names their callers use. */
object UiComponents {
    /**
     * The qualified name calls the top-level showBenefit; an unqualified call inside this object
     * would call this member again.
     */
    @Composable
    fun showBenefit(text: String, color: Color) = app.support.showBenefit(text, color)

    /**
     * painterResource runs while the default is evaluated, which needs composition; this function
     * is composable, so that works.
     */
    @Composable
    fun showAsyncImage(imageUrl: String, contentDescription: String?, modifier: Modifier, errorPlaceholder: Painter = painterResource(VslR.drawable.vsl_billing_default_image)) =
        ShowAsyncImage(imageUrl, contentDescription, modifier, errorPlaceholder)

    /** A plan card: name, subtitle, the old and the current price, a save badge for a discount. */
    @Composable
    fun showPackageCard(
        onSelect: () -> Unit, isSelected: Boolean, discountPercent: Int, name: String, type: String, color: Color,
        customName: String, customNameColor: Color, accentColor: Color, originalPrice: String, currentPrice: String, cardBackground: Any,
    ) = PackageCard(
        onPackageSelected = onSelect, isSelected = isSelected, savePercent = discountPercent, titlePackage = name,
        unitPackage = type, titleColor = color, descriptionPackage = customName, descriptionColor = customNameColor,
        saveTextColor = accentColor, currentPrice = currentPrice, oldPrice = originalPrice, thenModifierPackageSelected = cardBackground,
    )

    /**
     * Qualified for the same reason as showBenefit. This one is not composable, so activity code
     * can call it.
     */
    fun buildLanguageList(context: FOCoreLanguageActivity<*>, listLangCode: ArrayList<String>, clazz: KClass<*>) =
        app.support.buildLanguageList(context, listLangCode, clazz)
}
