/*
 * Compose UI for a tools dashboard made of a top bar, a banner card and tool rows, all styled from
 * a VslStyleConfig and sized through ScaleUtils.scaleDp. VslDashboardScreen collects the tool
 * config and premium flag from the view model. It runs PaywallInitializer once per entry into
 * composition and hands the banner, list and click callbacks to ToolListBuilder inside a
 * LazyColumn. VslTopBar and VslToolItem send their taps through clickableSingle. VslBannerItem
 * positions the card's children with a ConstraintSet keyed by layout ids.
 */
package app.view.util

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.support.UiComponents
import com.elrino.billing.R
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import app.theme.LocalAppTypography
import app.theme.ScaleUtils
import app.tools.ui.BannerCardContent
import app.tools.ui.ConstraintLambda
import app.tools.ui.ToolListBuilder
import app.activity.viewmodel.ToolViewModel
import androidx.constraintlayout.compose.ConstraintSet
import paywall.PaywallInitializer

@Composable
fun VslBannerItem(
    modifier: Modifier = Modifier,
    banner: VslBannerToolConfig,
    config: VslStyleConfig,
    onClick: () -> Unit
) {
    // ConstraintSet matches children by layout id, so these strings must equal the ids that
    // BannerCardContent gives its image, title and subtitle.
    val actionHolder = ConstraintSet {
        val title = createRefFor("title")
        // the image along the card's bottom, the title at its end, the subtitle under the title
        constrain(createRefFor("image")) { ConstraintLambda(parent, 0)(this) }
        constrain(title) { ConstraintLambda(parent, 2)(this) }
        // The subtitle is constrained against the title reference rather than the parent, which is
        // why the title ref is created once and reused.
        constrain(createRefFor("subtitle"), ConstraintLambda(title, 1))
    }
    // The card's height and corner radius are fixed scaled values, so the banner does not grow
    // with its content.
    val bannerHeight = ScaleUtils.scaleDp(282)
    val radius = ScaleUtils.scaleDp(24)
    Card(Modifier.fillMaxWidth().height(bannerHeight), RoundedCornerShape(radius)) {
        BannerCardContent(actionHolder, onClick, banner, config)
    }
}

/**
 * The opt-in is required because basicMarquee, used on the title, is an experimental foundation
 * API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VslToolItem(
    modifier: Modifier = Modifier,
    tool: VslToolConfig,
    config: VslStyleConfig,
    onClick: () -> Unit
) {
    val elementHeight = ScaleUtils.scaleDp(92)
    Row(
        Modifier.fillMaxWidth().height(elementHeight).clickableSingle { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imageUrl = tool.imageUrl
        // The bundled error drawable is passed to showAsyncImage along with the tool's image url.
        val painter = painterResource(R.drawable.vsl_img_error)
        val listingItemSize = ScaleUtils.scaleDp(92)
        val borderWidth = ScaleUtils.scaleDp(1)
        // Order matters: padding 3 insets the clip and the border inside the 92 box, leaving an 86
        // square on each side in design units, and the border uses the same 14 radius so it
        // follows the clipped corners.
        val borderModifier = Modifier.size(listingItemSize)
            .padding(ScaleUtils.scaleDp(3))
            .clip(RoundedCornerShape(ScaleUtils.scaleDp(14)))
            .border(
                borderWidth,
                Color.LightGray,
                RoundedCornerShape(ScaleUtils.scaleDp(14))
            )
        UiComponents.showAsyncImage(
            imageUrl,
            null,
            borderModifier,
            painter
        )
        val titleStartPadding = ScaleUtils.scaleDp(13)
        // weight(1f) gives the text column all the row width left after the image.
        Column(
            Modifier.weight(1f).padding(start = titleStartPadding),
            verticalArrangement = Arrangement.Center
        ) {
            val toolTitle = tool.toolTitle
            val toolColor = config.primaryTextColor
            val titleStyle = LocalAppTypography.current.title.large
            // The title keeps to one line and scrolls through basicMarquee when it is too wide.
            Text(
                toolTitle,
                Modifier.basicMarquee(),
                color = toolColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle
            )
            val subtitleTopPadding = ScaleUtils.scaleDp(8)
            val toolSubtitle = tool.toolSubtitle
            val subtitleColor = config.secondaryTextColor
            val subtitleStyle = LocalAppTypography.current.label.regular
            // The subtitle sits 8 below the title and is cut with an ellipsis after two lines.
            Text(
                toolSubtitle,
                Modifier.padding(top = subtitleTopPadding),
                color = subtitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = subtitleStyle
            )
        }
    }
}

/**
 * Lays out a back arrow at the start, then the premium and settings icons pushed to the end.
 */
@Composable
fun VslTopBar(
    modifier: Modifier = Modifier,
    config: VslStyleConfig,
    onClickSettingClick: () -> Unit,
    onBackClick: () -> Unit,
    onPremiumClick: () -> Unit,
    isPremium: Boolean
) {
    val barSize = ScaleUtils.scaleDp(52)
    Row(Modifier.fillMaxWidth().height(barSize), verticalAlignment = Alignment.CenterVertically) {
        val arrowSize = ScaleUtils.scaleDp(24)
        Image(
            painterResource(R.drawable.vsl_tools_bar_arrow_left),
            null,
            Modifier.size(
                arrowSize
            ).clickableSingle { onBackClick() }
        )
        // The weighted spacer takes all leftover width, which pushes the icons after it to the
        // right edge.
        Spacer(Modifier.weight(1f))
        // When isPremium is false, no premium icon is drawn, but the 10-wide gap still comes
        // before the settings icon.
        if (isPremium) {
            val iconSize = ScaleUtils.scaleDp(40)
            Image(
                painterResource(config.iconPremium),
                null,
                Modifier.size(
                    iconSize
                ).clickableSingle { onPremiumClick() }
            )
        }
        val spacerWidth = ScaleUtils.scaleDp(10)
        Spacer(Modifier.width(spacerWidth))
        val settingIcon = config.iconSetting
        val settingPainter = painterResource(settingIcon)
        val settingSize = ScaleUtils.scaleDp(40)
        Image(
            settingPainter,
            null,
            Modifier.size(settingSize).clickableSingle { onClickSettingClick() }
        )
    }
}

/**
 * Recomposes whenever either collected flow emits, so the list and the premium icon track the view
 * model.
 */
@Composable
fun VslDashboardScreen(
    modifier: Modifier,
    viewModel: ToolViewModel,
    config: VslStyleConfig,
    onToolClick: (Boolean?, String) -> Unit,
    onCardClick: (Boolean?, String) -> Unit,
    onSettingClick: () -> Unit,
    onBackClick: () -> Unit,
    onPremiumClick: () -> Unit
) {
    val toolsConfig by viewModel.toolsConfig.collectAsState()
    val isPremium by viewModel.isPremium.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition;
    // PaywallInitializer is called with the effect's CoroutineScope, which is cancelled when the
    // screen leaves.
    LaunchedEffect(Unit) {
        PaywallInitializer(context, viewModel)(this)
    }
    val listTools = toolsConfig.listTools
    val bannerTool = toolsConfig.bannerTool
    // The background is applied before the 16 horizontal padding, so the colour spans the full
    // width while the content is inset.
    Column(
        modifier.fillMaxSize().background(config.backgroundColor).padding(
            horizontal = ScaleUtils.scaleDp(16)
        )
    ) {
        val topPadding = ScaleUtils.scaleDp(12)
        Spacer(Modifier.height(topPadding))
        VslTopBar(
            config = config,
            onClickSettingClick = onSettingClick,
            onBackClick = onBackClick,
            onPremiumClick = onPremiumClick,
            isPremium = isPremium
        )
        val spacerHeight = ScaleUtils.scaleDp(9)
        Spacer(Modifier.height(spacerHeight))
        // As the last child of the Column, it gets the height left below the top bar and spacers.
        LazyColumn(Modifier.fillMaxSize()) {
            // ToolListBuilder's result is applied to this LazyListScope, so whatever it adds
            // becomes lazy items; both click callbacks are passed through unchanged.
            ToolListBuilder(bannerTool, listTools, config, onCardClick, onToolClick)(this)
        }
    }
}
