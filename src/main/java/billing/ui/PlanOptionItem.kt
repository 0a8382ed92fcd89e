/*
 * Draws one selectable subscription-plan row, with a selection marker, a title and an optional
 * description on the left and the price details on the right. The composable keeps no state: the
 * caller supplies the selection, colors and strings and redraws the row when they change. The
 * modifier parameter is applied only to the box around the selected marker, not to the whole row.
 * Sizes are scaled through ScaleUtils.scaleDp, except the fixed spacer after the marker.
 */
package billing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.res.BillingDrawables
import app.theme.LocalAppTypography
import app.theme.ScaleUtils

@Composable
fun PlanOptionItem(
    selected: Boolean,
    modifier: Modifier,
    title: String,
    titleColor: Color,
    description: String?,
    descriptionColor: Color,
    savePercent: Int,
    oldPrice: String,
    currentPrice: String,
    unitPackage: String,
) {
    // The title.regular, body.medium and label.regular text styles used below all come from this
    // composition-local typography.
    val typography = LocalAppTypography.current
    // Outer row: option content on the left, price on the right
    Row(
        Modifier.fillMaxSize().padding(horizontal = ScaleUtils.scaleDp(16)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading row: selection icon followed by the texts
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // Both branches give a marker of 20 scaled dp, so changing the selection does not
            // shift the texts. The caller's modifier comes after clip, so anything it draws, such
            // as a background, is cut to the circle.
            if (selected) {
                Box(Modifier.size(ScaleUtils.scaleDp(20)).clip(CircleShape).then(modifier), contentAlignment = Alignment.Center) {
                    // The checked icon has no size of its own and is centered inside the
                    // 20-scaled-dp box.
                    Image(painterResource(BillingDrawables.vsl_billing_ic_checked), "Icon Selected")
                }
            } else {
                Image(painterResource(BillingDrawables.vsl_ic_sub_unselected), "Icon Unselected", Modifier.size(ScaleUtils.scaleDp(20)))
            }
            // This gap is a fixed 8.dp, while every other spacing in the row is scaled.
            Spacer(Modifier.width(8.dp))
            // Column with the title and an optional subtitle
            Column {
                // The leading row takes weight(1f), so a long title is cut with an ellipsis
                // instead of pushing the price out of the row.
                Text(title, color = titleColor, maxLines = 1, overflow = TextOverflow.Ellipsis, style = typography.title.regular)
                // Both null and "" skip the subtitle, but a blank string such as " " is still
                // drawn.
                if (!description.isNullOrEmpty()) {
                    Text(
                        description, Modifier.padding(top = ScaleUtils.scaleDp(8)), color = descriptionColor,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, style = typography.body.medium
                    )
                }
            }
        }
        // Price row: optional badge, price and billing period
        Row(verticalAlignment = Alignment.Top) {
            // The badge appears only when savePercent is positive; its text itself is not checked,
            // so a positive value with empty text still adds an empty text node.
            if (savePercent > 0) {
                // The savePercent value itself is never shown. It only decides whether oldPrice
                // appears, so savePercent 0 hides even a non-empty oldPrice.
                Text(oldPrice, color = titleColor, fontWeight = FontWeight.Bold, maxLines = 1, style = typography.label.regular)
            }
            // The current price is always drawn, with 4 scaled dp of padding on each side.
            Text(currentPrice, Modifier.padding(horizontal = ScaleUtils.scaleDp(4)), color = titleColor, maxLines = 1, style = typography.title.regular)
            if (unitPackage.isNotEmpty()) {
                // For example, unitPackage "month" is drawn as "/month", and an empty unitPackage
                // hides the suffix entirely.
                Text("/" + unitPackage, color = titleColor, maxLines = 1, style = typography.label.regular)
            }
        }
    }
}
