/*
 * Builds a Compose paywall whose texts, colors, fonts and package cards come from the config and
 * system held in viewModel.payWallHolder. PaywallContent picks a font, applies the theme and hands
 * the screen state and five callbacks to the imported PaywallSurface. MainContent stacks the
 * benefit title, BenefitList and ActionButtons, and ActionButtons stacks PackageOptions, the
 * continue button, the continue-with-ads link and Footer. Most text and card colors resolve the
 * same way: the hex string goes through parseHexColor only when both payWallHolder.system and the
 * matching config entry exist, and otherwise Color.Unspecified is used. PackageOptions shares the
 * package selection with the view model, registering each configured package during composition
 * and reading the selection flow to mark the chosen card.
 */
package app.view.util

import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.elrino.billing.model.Gradiant
import com.elrino.billing.model.NewGradiant
import billingui.BillingUiState
import app.view.util.VslConfigLoader.formatPrice
import app.billing.ui.Callback2
import app.theme.AppPrimaryColor
import app.theme.DefaultFontFamily
import app.theme.LocalAppTypography
import app.theme.MontserratFontFamily
import app.theme.PlusJakartaSansFontFamily
import app.theme.ScaleUtils
import app.theme.SvnGilroyFontFamily
import app.theme.ThemeDefaults
import app.resources.R
import app.support.UiComponents
import billing.BillingManager
import paywall.PaywallContent as PaywallSurface

/**
 * Lays out benefit rows in a column with 26 scaled dp of side padding and 12 scaled dp between
 * rows, drawing each row through UiComponents.showBenefit in the one shared color.
 */
@Composable
fun BenefitList(listBenefit: List<String>, color: Color) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = ScaleUtils.scaleDp(26)),
        verticalArrangement = Arrangement.spacedBy(ScaleUtils.scaleDp(12)),
        horizontalAlignment = Alignment.Start
    ) {
        // take(4) caps the rows, so a list of six benefits renders only the first four, and an
        // empty list leaves an empty column.
        listBenefit.take(4).forEach { item ->
           UiComponents.showBenefit(item, color)
        }
    }
}

/**
 * Chooses the font family from the system's first text font setting, then renders the paywall
 * inside ThemeDefaults.applyThemedContent so that everything below picks up that font.
 */
@Composable
fun PaywallContent(
    viewModel: BillingUiState,
    onClose: Callback2,
    onContinue: Callback2,
    onOpenTerms: Callback2,
    onOpenPolicy: Callback2,
    onContinueWithAd: Callback2
) {
    // The State object is passed down without reading its value here, so reads of the screen state
    // happen inside PaywallSurface.
    val screenState = viewModel.screenState.collectAsState()
    val vslSystem =
        viewModel.payWallHolder.system

    // Matching is exact and case-sensitive. A null system, a null textFont or any other name falls
    // back to DefaultFontFamily.
    val fontFamily = when (vslSystem?.textFont?.textFont1) {
        "svn-gilroy" -> SvnGilroyFontFamily
        "montserrat" -> MontserratFontFamily
        "plus jarkata sans" -> PlusJakartaSansFontFamily
        else -> DefaultFontFamily
    }

    ThemeDefaults.applyThemedContent(fontFamily = fontFamily) {
        // PaywallSurface is the alias for the imported paywall.PaywallContent, which keeps it
        // apart from this function of the same name. The callbacks are passed on unchanged.
        PaywallSurface(
            viewModel = viewModel,
            screenState = screenState,
            onClose = onClose,
            onContinue = onContinue,
            onContinueWithAd = onContinueWithAd,
            onOpenTerms = onOpenTerms,
            onOpenPolicy = onOpenPolicy
        )
    }
}

/**
 * Draws a centred single-line label and makes the whole box clickable. The clickable is appended
 * after the caller's padding, height, clip and background, so the tap area and ripple follow the
 * caller's shape.
 */
@Composable
fun ContinueButton(content: String, color: Color, modifier: Modifier, onContinue: Callback2) {
    Box(
        modifier = modifier.clickable { onContinue() },
        contentAlignment = Alignment.Center
    ) {
        // basicMarquee scrolls a label that does not fit on one line instead of wrapping it. The 8
        // scaled dp of padding keep the text off the button's rounded edges.
        Text(
            text = content,
            modifier = Modifier.padding(ScaleUtils.scaleDp(8)).basicMarquee(),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.title.semiBold
        )
    }
}
/**
 * Stacks the close icon over the background image in a Box, and the icon sits on top because it is
 * drawn second. With showClose false only the image is shown, and onClose cannot be reached from
 * here.
 */
@Composable
fun BackgroundScreen(
    imgBackground: String,
    color: Color,
    modifier: Modifier,
    onClose: Callback2,
    showClose: Boolean
) {
    Box(
        modifier = modifier,
    ) {
        BackgroundImage(imgBackground, color)

        if (showClose) {
            // Padding comes before size and clickable, so the visible icon and its tap target are
            // both 32 scaled dp, inset 24 from the start and 36 from the top.
            Image(
                painter = painterResource(R.drawable.vsl_billing_close),
                contentDescription = "Close Billing Screen",
                modifier = Modifier
                    .padding(
                        start = ScaleUtils.scaleDp(24),
                        top = ScaleUtils.scaleDp(36),
                    )
                    .size(ScaleUtils.scaleDp(32))
                    .clickable { onClose() }
            )

        }
    }
}

/**
 * Loads the image at full width and natural height, then paints a vertical gradient over it that
 * runs from transparent at the top to the given color at the bottom.
 */
@Composable
fun BackgroundImage(img: String, color: Color) {
    // In either mode the list is transparent followed by the color with alpha forced to 1. A
    // half-transparent input color therefore still ends fully opaque at the bottom edge.
    val isNight =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    val colors = if (isNight) {
        listOf(Color.Transparent, color.copy(alpha = 1f))
    } else {
        listOf(Color.Transparent, color.copy(alpha = 1f))
    }

    UiComponents.showAsyncImage(
        img,
        "Billing Image",
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .drawWithContent {
                // drawContent runs first and the rect second, so the gradient is painted over the
                // image rather than under it.
                drawContent()
                drawRect(Brush.verticalGradient(colors))
            }
    )
}

/**
 * Spreads three texts evenly across the full width. Only the two underlined links are clickable
 * and call their callbacks; the cancel-anytime text in the middle is plain.
 */
@Composable
fun Footer(
    viewModel: BillingUiState,
    modifier: Modifier,
    onOpenTerms: Callback2,
    onOpenPolicy: Callback2
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
         Text(
             text = stringResource(R.string.vsl_billing_terms_of_service),
             modifier = Modifier.clickable { onOpenTerms() },

             color = viewModel.payWallHolder.let { vslRemoteHolder ->
                 vslRemoteHolder.system?.let { vslSystem ->
                     vslRemoteHolder.config
                         ?.termsOfService
                         ?.getTextColor(vslSystem)
                         ?.let{
                             // A missing system, termsOfService entry or text color leaves
                             // Color.Unspecified, so Text takes its color from the label style or
                             // the surrounding content color.
                             parseHexColor(it)
                         }
                 } ?: Color.Unspecified
             },
             textDecoration = TextDecoration.Underline,
             style = LocalAppTypography.current.label.medium
         )

         // Uses the same color lookup as the terms link but reads the cancelAnytime entry, and it
         // uses the body style rather than the label style.
         Text(

           text = stringResource(R.string.vsl_billing_cancel_any_time),
             color = viewModel.payWallHolder.let { vslRemoteHolder ->
                 vslRemoteHolder.system?.let { vslSystem ->
                     vslRemoteHolder.config
                         ?.cancelAnytime
                         ?.getTextColor(vslSystem)
                         ?.let{
                             parseHexColor(it)
                         }
                 } ?: Color.Unspecified
             },
             style = LocalAppTypography.current.body.medium
         )

        // Uses the same lookup again with the privacyPolicy entry, so each of the three footer
        // texts can be colored on its own.
        Text(
            text = stringResource(R.string.vsl_billing_privacy_policy),
            modifier = Modifier.clickable { onOpenPolicy() },
            color = viewModel.payWallHolder.let { vslRemoteHolder ->
                 vslRemoteHolder.system?.let { vslSystem ->
                     vslRemoteHolder.config
                         ?.privacyPolicy
                         ?.getTextColor(vslSystem)
                         ?.let{
                             parseHexColor(it)
                         }
                 } ?: Color.Unspecified
             },
            textDecoration = TextDecoration.Underline,
            style = LocalAppTypography.current.label.medium
        )

    }
}

/**
 * Stacks the package cards, the continue button, the optional continue-with-ads link and the
 * footer with SpaceBetween. Any value missing from the holder falls back to a string resource,
 * Color.Unspecified or AppPrimaryColor.
 */
@Composable
fun ActionButtons(
    modifier: Modifier,
    viewModel: BillingUiState,
    onContinue: Callback2,
    onContinueWithAd: Callback2,
    onOpenTerms: Callback2,
    onOpenPolicy: Callback2
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PackageOptions(viewModel)
        val vslHolder = viewModel.payWallHolder

        // Only null is replaced: a missing config, continueButton or content gives the localized
        // continue string, while an empty configured string is kept as it is and shows a blank
        // button.
        val continueButtonContent =
            vslHolder.config
                ?.continueButton?.continueButtonContent
                ?: stringResource(R.string.vsl_billing_continue)

        val vslSystem = vslHolder.system
        // getTextColor takes the system as an argument, so without a system the label keeps
        // Color.Unspecified even if the config is loaded.
        val contentColor =
            if (vslSystem != null) {
                vslHolder.config
                    ?.continueButton
                    ?.getTextColor(vslSystem)
                    ?.let {
                        parseHexColor(it)
                    } ?: Color.Unspecified
            } else {
                Color.Unspecified
            }

        // Top padding sits outside the 48 dp height, and clip comes before background, so the fill
        // follows the 40 dp corners. The type of getObjectColor's result picks the fill: a String
        // becomes one solid color. A Gradiant or NewGradiant becomes a linear gradient from (0, 6)
        // toward infinite coordinates, which Compose resolves to the bottom-right corner. Null or
        // any other type gives AppPrimaryColor.
        ContinueButton(
            continueButtonContent, contentColor,
            Modifier
                .padding(top = ScaleUtils.scaleDp(18))
                .fillMaxWidth()
                .height(ScaleUtils.scaleDp(48))
                .clip(RoundedCornerShape(ScaleUtils.scaleDp(40)))
                .then(
                    when (
                        val bgStyle =
                            vslSystem?.let { system ->
                                vslHolder.config
                                    ?.continueButton
                                    ?.getObjectColor(system)
                            }
                    )
                    {
                        is String ->
                            Modifier.background(
                                parseHexColor(bgStyle)
                            )

                        is Gradiant ->
                            Modifier.background(
                                Brush.linearGradient(
                                    colors = listOf(
                                        parseHexColor(bgStyle.graStartColor),
                                        parseHexColor(bgStyle.graEndColor)
                                    ),
                                    start =
                                        Offset(0f, 6f),
                                    end =
                                        Offset(
                                            Float.POSITIVE_INFINITY,
                                            Float.POSITIVE_INFINITY
                                        )
                                )
                            )

                        is NewGradiant ->
                            Modifier.background(
                                Brush.linearGradient(
                                    colors = listOf(
                                        parseHexColor(
                                            bgStyle.newGraStartColor
                                        ),
                                        parseHexColor(
                                            bgStyle.newGraEndColor
                                        )
                                    ),
                                    start =
                                        Offset(0f, 6f),
                                    end =
                                        Offset(
                                            Float.POSITIVE_INFINITY,
                                            Float.POSITIVE_INFINITY
                                        )
                                )
                            )

                        else ->
                            Modifier.background(
                                AppPrimaryColor
                            )
                    }
                ),
            onContinue
        )

        // Because of ?: true, the link shows when the config, the continueWithAd entry or its flag
        // is null; it is hidden only when the flag is false.
        if (vslHolder.config?.continueWithAd?.enableContinueWithAd ?: true) {
            Text(
                text = stringResource(R.string.vsl_billing_continue_with_ads),
                modifier = Modifier
                    .padding(vertical = ScaleUtils.scaleDp(18))
                    .clickable {
                        onContinueWithAd()
                    },
                color =
                    if (vslSystem != null) {
                        vslHolder.config
                            ?.continueWithAd
                            ?.getTextColor(vslSystem)
                            ?.let {
                                parseHexColor(it)
                            } ?: Color.Unspecified
                    } else {
                        Color.Unspecified
                    },
                textDecoration = TextDecoration.Underline,
                style = LocalAppTypography.current.body.regular
            )
        } else {
            // Keeps an 18 scaled dp gap in place of the hidden link, so the footer does not sit
            // directly under the continue button.
            Spacer(Modifier.height(ScaleUtils.scaleDp(18)))
        }

        // The footer gets 11 scaled dp on each side and 25 at the bottom; Footer adds fillMaxWidth
        // to this modifier itself.
        Footer(
            viewModel,
            Modifier.padding(
                start = ScaleUtils.scaleDp(11),
                end = ScaleUtils.scaleDp(11),
                bottom = ScaleUtils.scaleDp(25)
            ),
            onOpenTerms,
            onOpenPolicy
        )
    }
}

/**
 * Builds a column of the benefit title, the benefit list and ActionButtons. Each missing config
 * value collapses to an empty title, an empty list or Color.Unspecified instead of failing.
 */
@Composable
fun MainContent(
    modifier: Modifier,
    viewModel: BillingUiState,
    onContinue: Callback2,
    onContinueWithAd: Callback2,
    onOpenTerms: Callback2,
    onOpenPolicy: Callback2
) {
    Column(
        modifier = modifier
    ) {
        // A missing title becomes an empty string, so the Text still takes its line height and the
        // spacer below stays in place.
        val title =
            viewModel.payWallHolder.config
                ?.benefitTitle?.benefitTitleContent
                ?: ""

         // The title is centred and capped at two lines, so a longer title is cut with an ellipsis
         // at the end of its second line.
         Text(
             text = title,
             modifier = Modifier.fillMaxWidth(),
             color = viewModel.payWallHolder.let { vslRemoteHolder ->
                 vslRemoteHolder.system?.let { vslSystem ->
                     vslRemoteHolder.config
                         ?.benefitTitle
                         ?.getTextColor(vslSystem)
                         ?.let{
                             parseHexColor(it)
                         }
                 } ?: Color.Unspecified
             },
             textAlign = TextAlign.Center,
             overflow = TextOverflow.Ellipsis,
             maxLines = 2,
             style = LocalAppTypography.current.headline.semiBold
         )

        Spacer(modifier = Modifier.height(ScaleUtils.scaleDp(20)))

        // The benefit color is resolved once here and applied to every row that BenefitList shows.
        BenefitList(
            viewModel.payWallHolder.config?.benefit?.benefitContent
                ?: emptyList(),
            viewModel.payWallHolder.let { vslRemoteHolder ->
                vslRemoteHolder.system?.let { vslSystem ->
                    vslRemoteHolder.config
                        ?.benefit
                        ?.getTextColor(vslSystem)
                        ?.let{
                            parseHexColor(it)
                        }
                } ?: Color.Unspecified
            }
        )

        // The 18 scaled dp top padding separates the benefit rows from the package cards at the
        // head of ActionButtons.
        ActionButtons(
            Modifier.padding(top = ScaleUtils.scaleDp(18)),
            viewModel,
            onContinue,
            onContinueWithAd,
            onOpenTerms,
            onOpenPolicy
        )
    }
}

/**
 * Builds one card per configured package in a fixed order: weekly, monthly, quarterly, yearly,
 * lifetime. A null entry is skipped. The weekly, monthly, quarterly and yearly cards pass 2 to
 * registerPackage, selectPackage and formatPrice, and lifetime passes 1. A new card needs the same
 * number in all three calls.
 */
@Composable
fun PackageOptions(viewModel: BillingUiState) {
    // Collected as state, so a change to the view model's selection recomposes this column and
    // moves the highlight. Only packageId is read from the selection.
    val selectedPackage =
        viewModel.selection
            .collectAsState()
            .value
    Column(
        verticalArrangement = Arrangement.spacedBy(ScaleUtils.scaleDp(10))
    ) {

        // it is the weekly config entry. Each card block below has the same shape and differs only
        // in the entry, the name and type labels, the subtitle field and the number passed.
        viewModel.payWallHolder.config?.packages?.weekly?.let {
            // registerPackage runs on every recomposition that reaches this card, not only on tap.
            // With several packages configured, each one registers in turn during composition, and
            // the first one stays picked; onSelect picks this card on a tap.
            viewModel.registerPackage(2, it.idPackage)
            // Selection is matched by id alone, so two configured packages that share an idPackage
            // would be highlighted together. A null subtitle shows as an empty custom name.
            UiComponents.showPackageCard(
                onSelect = { viewModel.selectPackage(2, it.idPackage) },
                isSelected = selectedPackage.packageId
                        == it.idPackage,
                discountPercent = it.discount.toInt(),
                name = "Weekly",
                type = "week",
                color = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.weekly
                            ?.getTitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                customName = it.weeklySubtitleContent
                    ?: "",
                customNameColor = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.weekly
                            ?.getSubtitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                accentColor = viewModel.payWallHolder.accentColor(),
                originalPrice = if (viewModel.payWallHolder.system != null) {
                    // The undiscounted price comes from BillingManager by product id, and only
                    // once a system is loaded. With a null id or no system the original price is
                    // blank.
                    it.idPackage?.let { id ->
                        BillingManager.getInstance()
                            .getSubscriptionPrice(id)
                    } ?: ""
                } else {
                    ""
                },
                currentPrice = if (viewModel.payWallHolder.system != null) {
                    // formatPrice receives the share of the price kept after the discount. For
                    // example, discount 25 gives 1.0 - 25/100 = 0.75, and discount 0 gives 1.0. A
                    // null result shows an empty string.
                    formatPrice(
                        it.idPackage,
                        2,
                        1.0 - (it.discount / 100f)
                    ) ?: ""
                } else {
                    ""
                },
                cardBackground = viewModel.payWallHolder.cardBackground()
            )
        }

        // The monthly card repeats the weekly steps, reading the monthly entry, its labels and
        // monthlySubtitleContent.
        viewModel.payWallHolder.config?.packages?.monthly?.let {
            viewModel.registerPackage(2, it.idPackage)
            // Title and subtitle colors come from the monthly entry's own getTitleColor and
            // getSubtitleColor, so each card can be styled separately.
            UiComponents.showPackageCard(
                onSelect = { viewModel.selectPackage(2, it.idPackage) },
                isSelected = selectedPackage.packageId
                        == it.idPackage,
                discountPercent = it.discount.toInt(),
                name = "Monthly",
                type = "month",
                color = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.monthly
                            ?.getTitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                customName = it.monthlySubtitleContent
                    ?: "",
                customNameColor = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.monthly
                            ?.getSubtitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                accentColor = viewModel.payWallHolder.accentColor(),
                originalPrice = if (viewModel.payWallHolder.system != null) {
                    it.idPackage?.let { id ->
                        BillingManager.getInstance()
                            .getSubscriptionPrice(id)
                    } ?: ""
                } else {
                    ""
                },
                currentPrice = if (viewModel.payWallHolder.system != null) {
                    // The same discount rule applies here: a monthly discount of 10 passes 1.0 -
                    // 0.1 = 0.9 to formatPrice.
                    formatPrice(
                        it.idPackage,
                        2,
                        1.0 - (it.discount / 100f)
                    ) ?: ""
                } else {
                    ""
                },
                cardBackground = viewModel.payWallHolder.cardBackground()
            )
        }

        // The quarterly card follows the same steps with the quarterly entry and
        // quarterlySubtitleContent.
        viewModel.payWallHolder.config?.packages?.quarterly?.let {
            viewModel.registerPackage(2, it.idPackage)
            UiComponents.showPackageCard(
                onSelect = { viewModel.selectPackage(2, it.idPackage) },
                isSelected = selectedPackage.packageId
                        == it.idPackage,
                discountPercent = it.discount.toInt(),
                name = "Quarterly",
                type = "quarter",
                color = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.quarterly
                            ?.getTitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                customName = it.quarterlySubtitleContent
                    ?: "",
                customNameColor = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.quarterly
                            ?.getSubtitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                accentColor = viewModel.payWallHolder.accentColor(),
                originalPrice = if (viewModel.payWallHolder.system != null) {
                    it.idPackage?.let { id ->
                        BillingManager.getInstance()
                            .getSubscriptionPrice(id)
                    } ?: ""
                } else {
                    ""
                },
                currentPrice = if (viewModel.payWallHolder.system != null) {
                    formatPrice(
                        it.idPackage,
                        2,
                        1.0 - (it.discount / 100f)
                    ) ?: ""
                } else {
                    ""
                },
                cardBackground = viewModel.payWallHolder.cardBackground()
            )
        }

        // The yearly card follows the same steps with the yearly entry and yearlySubtitleContent.
        viewModel.payWallHolder.config?.packages?.yearly?.let {
            viewModel.registerPackage(2, it.idPackage)
            UiComponents.showPackageCard(
                onSelect = { viewModel.selectPackage(2, it.idPackage) },
                isSelected = selectedPackage.packageId
                        == it.idPackage,
                discountPercent = it.discount.toInt(),
                name = "Yearly",
                type = "year",
                color = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.yearly
                            ?.getTitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                customName = it.yearlySubtitleContent
                    ?: "",
                customNameColor = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.yearly
                            ?.getSubtitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                accentColor = viewModel.payWallHolder.accentColor(),
                originalPrice = if (viewModel.payWallHolder.system != null) {
                    it.idPackage?.let { id ->
                        BillingManager.getInstance()
                            .getSubscriptionPrice(id)
                    } ?: ""
                } else {
                    ""
                },
                currentPrice = if (viewModel.payWallHolder.system != null) {
                    formatPrice(
                        it.idPackage,
                        2,
                        1.0 - (it.discount / 100f)
                    ) ?: ""
                } else {
                    ""
                },
                cardBackground = viewModel.payWallHolder.cardBackground()
            )
        }

        // The lifetime card passes 1 in all three calls and has an empty type string. It takes its
        // original price from BillingManager's in-app details map rather than from
        // getSubscriptionPrice.
        viewModel.payWallHolder.config?.packages?.lifetime?.let {
            viewModel.registerPackage(1, it.idPackage)
            UiComponents.showPackageCard(
                onSelect = { viewModel.selectPackage(1, it.idPackage) },
                isSelected = selectedPackage.packageId
                        == it.idPackage,
                discountPercent = it.discount.toInt(),
                name = "Lifetime",
                type = "",
                color = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.lifetime
                            ?.getTitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                customName = it.lifetimeSubtitleContent
                    ?: "",
                customNameColor = viewModel.payWallHolder.let { vslRemoteHolder ->
                    vslRemoteHolder.system?.let { vslSystem ->
                        vslRemoteHolder.config
                            ?.packages
                            ?.lifetime
                            ?.getSubtitleColor(vslSystem)
                            ?.let{
                                parseHexColor(it)
                            }
                    } ?: Color.Unspecified
                },
                accentColor = viewModel.payWallHolder.accentColor(),
                originalPrice = if (viewModel.payWallHolder.system != null) {
                    it.idPackage?.let { id ->
                        // One-time product: price comes from the cached in-app product details
                        val details = BillingManager.getInstance().inAppDetails[id]
                        // A product with no cached in-app details shows a blank original price
                        // instead of one read from the map.
                        if (details == null) {
                            ""
                        } else {
                            Log.i("PurchaseEG", "getPrice: " + details.oneTimePurchaseOfferDetails!!.formattedPrice)
                            details.oneTimePurchaseOfferDetails!!.formattedPrice
                        }
                    } ?: ""
                } else {
                    ""
                },
                currentPrice = if (viewModel.payWallHolder.system != null) {
                    // The discount is applied the same way, so discount 50 passes 0.5. The 1
                    // passed here matches the number used in the lifetime registerPackage and
                    // selectPackage calls.
                    formatPrice(
                        it.idPackage,
                        1,
                        1.0 - (it.discount / 100f)
                    ) ?: ""
                } else {
                    ""
                },
                cardBackground = viewModel.payWallHolder.cardBackground()
            )
        }
    }
}
