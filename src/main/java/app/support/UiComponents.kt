/*
 * Shared Compose building blocks for the billing and language-selection screens, plus a global
 * holder slot. showBenefit and ShowAsyncImage are small display pieces. PackageCard turns a Color,
 * a Brush or any other value into a background, a selection tint and a border, then lays a
 * discount badge over a plan row. createLanguage and buildLanguageList turn language codes into
 * model objects of a class chosen by the caller, one entry per code in input order.
 */
package app.support

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource

import app.resources.R
import app.theme.GlobalTheme
import app.theme.LocalAppTypography
import app.theme.scaleDp
import app.theme.scaledDp
import app.vsl.R as VslR

import billing.ui.PlanOptionItem

import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter

import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel

import com.valentinilk.shimmer.shimmer

import kotlin.reflect.KClass

@JvmField
var componentHolder: ComponentHolder? = null

/**
 * Draws one benefit line: a fixed 20-unit icon, a 12-unit gap, then the text in the caller's
 * color. The row always fills the available width, whatever modifier is passed in.
 */
@Composable
fun showBenefit(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so its contentDescription is null and screen readers rely on the
        // text beside it.
        Image(
            painter = painterResource(VslR.drawable.vsl_ic_benifit),
            contentDescription = null,
            modifier = Modifier.size(20.scaleDp())
        )
        Spacer(modifier = Modifier.width(12.scaleDp()))
        Text(
            text = text,
            color = color,
            style = LocalAppTypography.current.body.medium
        )
    }
}

/**
 * Loads an image from a URL and shows a shimmer while it loads; errorPlaceholder is shown if
 * loading fails or the code runs in a preview.
 */
@Composable
fun ShowAsyncImage(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier,
    errorPlaceholder: Painter = painterResource(VslR.drawable.vsl_billing_default_image)
) {
    // Starts true and is cleared only on Success, so the shimmer stays up through the Empty and
    // Loading states.
    val isLoading = remember { mutableStateOf(true) }
    // Set once on Error and never reset here; from then on the placeholder replaces the network
    // painter.
    val isError = remember { mutableStateOf(false) }
    // Remembered so the same callback instance is passed to the painter on every recomposition.
    val onState = remember<(AsyncImagePainter.State) -> Unit> {
        { state ->
            when (state) {
                is AsyncImagePainter.State.Error -> isError.value = true
                is AsyncImagePainter.State.Success -> isLoading.value = false
                else -> {}
            }
        }
    }

    val result = rememberAsyncImagePainter(
        model = imageUrl,
        onState = onState
    )
    // In previews and other inspection tools the shimmer is skipped and the placeholder is drawn
    // instead of the loaded painter.
    val isInspectionMode = LocalInspectionMode.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The shimmer is emitted before the Image, so within the Box the Image is stacked on top
        // of it.
        if (isLoading.value && !isInspectionMode) {
            Box(
                modifier = Modifier
                    .shimmer()
                    .fillMaxSize()
                    .background(color = Color.LightGray, shape = RectangleShape)
            )
        }
        // ContentScale.Crop fills the whole box and trims any overflow instead of letterboxing.
        Image(
            painter = if (!isError.value && !isInspectionMode) result else errorPlaceholder,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * thenModifierPackageSelected is typed Any and inspected at runtime. Only Color and Brush change
 * the styling, and any other value falls back to no highlight and theme border colors.
 */
@Composable
fun PackageCard(
    onPackageSelected: () -> Unit,
    isSelected: Boolean,
    savePercent: Int,
    titlePackage: String,
    unitPackage: String,
    titleColor: Color,
    descriptionPackage: String?,
    descriptionColor: Color,
    saveTextColor: Color,
    currentPrice: String,
    oldPrice: String,
    thenModifierPackageSelected: Any
) {
    // Rectangle shape for backgrounds; the rounding comes from the clip calls and the Surface
    // shape.
    val shape = RectangleShape

    // thenModifierPackageSelected is either a Color or a Brush
    val highlightModifier = when (thenModifierPackageSelected) {
        is Color -> {
            // The highlight is applied to the row whether or not the card is selected; it depends
            // only on the type of thenModifierPackageSelected.
            Modifier.background(thenModifierPackageSelected, shape)
        }

        is Brush -> {
            Modifier.background(thenModifierPackageSelected)
        }

        else -> {
            Modifier
        }
    }

    // When selected, a Color becomes a 25% alpha tint, e.g. an opaque color with alpha 1.0 is
    // drawn at 0.25, while a Brush is drawn at full strength. Both are clipped to 12-unit rounded
    // corners.
    val selectedMod = if (isSelected) {
        when (thenModifierPackageSelected) {
            is Color -> {
                Modifier
                    .clip(RoundedCornerShape(12.scaledDp()))
                    .background(
                        thenModifierPackageSelected.copy(alpha = 0.25F),
                        shape
                    )
            }

            is Brush -> {
                Modifier
                    .clip(RoundedCornerShape(12.scaledDp()))
                    .background(thenModifierPackageSelected)
            }

            else -> {
                Modifier
            }
        }
    } else {
        // Unselected cards get only a transparent background, so no tint shows behind the row.
        Modifier.background(Color.Transparent, shape)
    }

    // The border is always 1 unit wide; only its paint changes with selection and with the type of
    // thenModifierPackageSelected.
    val border: BorderStroke = if (isSelected) {
        when (thenModifierPackageSelected) {
            is Color -> {
                BorderStroke(1.scaleDp(), SolidColor(thenModifierPackageSelected))
            }

            is Brush -> {
                BorderStroke(1.scaleDp(), thenModifierPackageSelected)
            }

            else -> {
                // Selected but neither Color nor Brush: the theme's selected-border color is used.
                BorderStroke(
                    1.scaleDp(),
                    SolidColor(GlobalTheme.current.billingSelectedBorder)
                )
            }
        }
    } else {
        // Unselected cards use the theme's unselected border no matter what
        // thenModifierPackageSelected holds.
        BorderStroke(1.scaleDp(), SolidColor(GlobalTheme.current.billingUnSelectBorder))
    }

    // The outer box is 70 high, but the card is 60 and bottom-aligned. That leaves a 10-unit strip
    // at the top where the badge starts.
    Box(modifier = Modifier.fillMaxWidth().height(70.scaleDp())) {
        // The whole Surface is the click target; onPackageSelected fires on a tap anywhere on the
        // card, and the parent decides what isSelected becomes.
        Surface(
            onClick = onPackageSelected,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.scaleDp())
                .align(Alignment.BottomCenter)
                .then(selectedMod),
            shape = RoundedCornerShape(12.scaleDp()),
            color = Color.Transparent,
            border = border
        ) {
            // The full plan data, including savePercent and both prices, is passed through to the
            // row, which does its own layout.
            PlanOptionItem(
                selected = isSelected,
                modifier = highlightModifier,
                title = titlePackage,
                titleColor = titleColor,
                description = descriptionPackage,
                descriptionColor = descriptionColor,
                savePercent = savePercent,
                oldPrice = oldPrice,
                currentPrice = currentPrice,
                unitPackage = unitPackage
            )
        }

        // A badge appears only for a positive savePercent; 0 or a negative value hides it.
        if (savePercent > 0) {
            // Order matters: the end padding comes before the background, so it insets the badge
            // from the right edge. The horizontal padding comes after, so it pads the text inside
            // the gradient. The badge is 24 high from the top, so it spans 0..24 while the card
            // spans 10..70, overlapping the card edge by 14. An infinite end Offset makes the
            // gradient run from the top-left corner to the badge's bottom-right corner.
            Box(
                modifier = Modifier
                    .padding(end = 14.scaleDp())
                    .height(24.scaleDp())
                    .clip(RoundedCornerShape(4.scaleDp()))
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFFFFAC4B),
                                Color(0xFFF6D210)
                            ), Offset(0f, 0f),
                            Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                        )
                    )
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 6.scaleDp()),
                contentAlignment = Alignment.Center
            ) {
                // For savePercent 20, this shows "Save 20%".
                Text(
                    text = "Save $savePercent%",
                    color = saveTextColor,
                    style = LocalAppTypography.current.label.large
                )
            }
        }
    }
}

/**
 * Builds a language model of the exact class given; clazz is compared by equality, so a subclass
 * or any other class yields null.
 */
fun createLanguage(
    languageCode: String,
    languageName: String,
    @DrawableRes image: Int?,
    clazz: KClass<*>
): FOLanguage? = when (clazz) {
    // Both model constructors take image, name and code positionally in that order, so swapping
    // arguments here would still compile.
    VslTemplate3LanguageModel::class -> {
        VslTemplate3LanguageModel(
            image,
            languageName,
            languageCode
        )
    }
    VslTemplate4LanguageModel::class -> {
        VslTemplate4LanguageModel(
            image,
            languageName,
            languageCode
        )
    }
    else -> null
}
/**
 * Returns a new ArrayList<FOLanguage?> that holds nulls whenever createLanguage does not support
 * clazz. Display names are resolved through the given context, so they follow that context's
 * locale.
 */
fun buildLanguageList(
    context: android.content.Context,
    listLangCode: ArrayList<String>,
    clazz: KClass<*>
) = arrayListOf<FOLanguage?>().apply {
    // Each code adds exactly one entry in input order, so the output length always equals the
    // input length and duplicate codes give duplicate entries. An empty list gives an empty
    // result. Codes not matched below, such as "it", fall back to an en-US entry, so the result
    // can contain "en-US" even when it was not requested. The English variants share one name
    // string and differ only by their flag image.
    listLangCode.forEach { code ->
        add(
            when (code) {
                "en-US" -> createLanguage(
                    languageCode = "en-US",
                    languageName = context.getString(R.string.language_english),
                    image = R.drawable.ic_language_us,
                    clazz = clazz
                )
                "en-GB" -> createLanguage(
                    languageCode = "en-GB",
                    languageName = context.getString(R.string.language_english),
                    image = R.drawable.ic_language_gb,
                    clazz = clazz
                )
                "hi" -> createLanguage(
                    languageCode = "hi",
                    languageName = context.getString(R.string.language_hindi),
                    image = R.drawable.ic_language_hi,
                    clazz = clazz
                )
                "pt-PT" -> createLanguage(
                    languageCode = "pt-PT",
                    languageName = context.getString(R.string.language_portuguese),
                    image = R.drawable.ic_language_pt,
                    clazz = clazz
                )
                "pt-BR" -> createLanguage(
                    languageCode = "pt-BR",
                    languageName = context.getString(R.string.language_portuguese),
                    image = R.drawable.ic_language_br,
                    clazz = clazz
                )
                "ru" -> createLanguage(
                    languageCode = "ru",
                    languageName = context.getString(R.string.language_rusian),
                    image = R.drawable.ic_language_ru,
                    clazz = clazz
                )
                "in" -> createLanguage(
                    languageCode = "in",
                    languageName = context.getString(R.string.language_indo),
                    image = R.drawable.ic_language_in,
                    clazz = clazz
                )
                "bn" -> createLanguage(
                    languageCode = "bn",
                    languageName = context.getString(R.string.language_bangladesh),
                    image = R.drawable.ic_language_bn,
                    clazz = clazz
                )
                "de" -> createLanguage(
                    languageCode = "de",
                    languageName = context.getString(R.string.language_deutsch),
                    image = R.drawable.ic_language_de,
                    clazz = clazz
                )
                "fr" -> createLanguage(
                    languageCode = "fr",
                    languageName = context.getString(R.string.language_french),
                    image = R.drawable.ic_language_fr,
                    clazz = clazz
                )
                "ko" -> createLanguage(
                    languageCode = "ko",
                    languageName = context.getString(R.string.language_korean),
                    image = R.drawable.ic_language_ko,
                    clazz = clazz
                )
                "en-CA" -> createLanguage(
                    languageCode = "en-CA",
                    languageName = context.getString(R.string.language_english),
                    image = R.drawable.ic_language_ca,
                    clazz = clazz
                )
                "en-PH" -> createLanguage(
                    languageCode = "en-PH",
                    languageName = context.getString(R.string.language_english),
                    image = R.drawable.ic_language_phi,
                    clazz = clazz
                )
                "af-ZA" -> createLanguage(
                    languageCode = "af-ZA",
                    languageName = context.getString(R.string.language_afrikaans),
                    image = R.drawable.ic_language_af,
                    clazz = clazz
                )
                "nl" -> createLanguage(
                    languageCode = "nl",
                    languageName = context.getString(R.string.language_nederlands),
                    image = R.drawable.ic_language_du,
                    clazz = clazz
                )
                "zh" -> createLanguage(
                    languageCode = "zh",
                    languageName = context.getString(R.string.language_china),
                    image = R.drawable.ic_language_zh,
                    clazz = clazz
                )
                "es" -> createLanguage(
                    languageCode = "es",
                    languageName = context.getString(R.string.language_spanish),
                    image = R.drawable.ic_language_es,
                    clazz = clazz
                )
                else -> createLanguage(
                    languageCode = "en-US",
                    languageName = context.getString(R.string.language_english),
                    image = R.drawable.ic_language_us,
                    clazz = clazz
                )
            }
        )
    }
}
