/*
 * Draws one banner tool card. The caller's ConstraintSet does all the placing: it must define the
 * ids "image", "title" and "subtitle", because the three children below are found only by those
 * layoutId strings. Text colors come from the shared style config, and the text content comes from
 * the banner config.
 */
package app.tools.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.support.UiComponents
import app.theme.LocalAppTypography
import app.view.util.clickableSingle
import com.elrino.billing.R
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig

/**
 * Banner card body: a clickable, full-width ConstraintLayout laid out by the constraint set, with
 * the banner's image, title and subtitle.
 */
@Composable
fun BannerCardContent(
    state: ConstraintSet,
    onClick: () -> Unit,
    bannerConfig: VslBannerToolConfig,
    config: VslStyleConfig
) {
    // The click modifier sits on the layout itself, so a tap on the image or on either text
    // reaches onClick.
    ConstraintLayout(state, Modifier.fillMaxWidth().clickableSingle(onClick)) {
        // The vsl_img_error drawable shows when the image URL cannot be loaded.
        UiComponents.showAsyncImage(
            bannerConfig.imageUrl,
            null,
            Modifier.layoutId("image").fillMaxSize(),
            painterResource(R.drawable.vsl_img_error)
        )
        // The title is cut to one line and the subtitle to two, both ending in an ellipsis, so a
        // long text never grows the card.
        Text(
            bannerConfig.bannerTitle,
            Modifier.layoutId("title"),
            color = config.primaryTextColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = LocalAppTypography.current.headline.bold
        )
        Text(
            bannerConfig.bannerSubtitle,
            Modifier.layoutId("subtitle"),
            color = config.secondaryTextColor,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = LocalAppTypography.current.body.regular
        )
    }
}
