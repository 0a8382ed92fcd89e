package billing.ui

import androidx.compose.foundation.layout.b_2

import app.ads.PainterLoader

import app.graphics.ColorValues

import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.RowPolicies
import app.layout.RowWeightModifier

import app.node.UiNode

import app.pipeline.Composer
import app.pipeline.NodeUpdater

import app.res.BillingDrawables

import app.shapes.Shapes

import app.text.FontWeights

import app.theme.AppTypography
import app.theme.ScaleUtils
import app.theme.ThemeLocals

import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.Modifier
import app.ui.ModifierMaterializer

import app.ui.theme.IconComposables
import app.ui.theme.TextComposables

import app.view.util.ClipModifier
import app.view.util.NodeKeyHashUpdater
import app.view.util.NodePolicyUpdater
import app.view.util.SpacerComposable

/**
 * Composable body for one plan row: a selection icon with title and optional subtitle on the left,
 * then an optional badge, the price and an optional period on the right.
 */
class PlanOptionItem(
    @JvmField val selected: Boolean,
    @JvmField val modifier: Modifier,
    @JvmField val title: String,
    @JvmField val titleColor: Long,
    @JvmField val subtitle: String,
    @JvmField val subtitleColor: Long,
    @JvmField val badgeValue: Int,
    @JvmField val badgeText: String,
    @JvmField val priceText: String,
    @JvmField val period: String
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0x1 and 0x2 carry the changed state, with 0xb masking them and bit 0x8; a value of
        // exactly 0x2 means nothing is known to have changed, so the whole group is skipped when
        // the composer allows it.
        if ((changed and 0xb) == 0x2 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            val empty = EmptyModifier.INSTANCE

            // Outer row: option content on the left, price on the right
            val rowModifier = androidx.compose.foundation.layout.a_2.d(b_2.b, ScaleUtils.scaleDp(16), 0.0f, 2)
            val rowAlignment = Alignments.centerVertically
            // Every node below follows the same steps: build the measure policy, read the key hash
            // and locals, materialize the modifier, then create a node on insert or reuse the
            // existing one.
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spaceBetween, rowAlignment, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentLocalMap()
            val rowMaterialized = ModifierMaterializer.materialize(rowModifier, composer)
            val nodeCompanion = UiNode.Companion
            val nodeFactory = nodeCompanion.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val rowKeyHashSetter = NodePolicyUpdater.apply(nodeCompanion, composer, rowPolicy, composer, rowLocals)
            // The key hash is written only on insert or when the remembered value differs, so
            // recompositions with an unchanged hash leave the node alone.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                NodeKeyHashUpdater.apply(rowKeyHash, composer, rowKeyHash, rowKeyHashSetter)
            }
            val setModifier = nodeCompanion.setModifier
            NodeUpdater.set(rowMaterialized, setModifier, composer)

            // Leading row: selection icon followed by the texts
            val leadingModifier = RowWeightModifier.create()
            val startArrangement = Arrangements.start
            val leadingPolicy = RowPolicies.rowMeasurePolicy(startArrangement, rowAlignment, composer, 48)
            val leadingKeyHash = composer.compoundKeyHash
            val leadingLocals = composer.currentLocalMap()
            val leadingMaterialized = ModifierMaterializer.materialize(leadingModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val leadingKeyHashSetter = NodePolicyUpdater.apply(nodeCompanion, composer, leadingPolicy, composer, leadingLocals)
            if (composer.inserting || composer.rememberedValue() != leadingKeyHash) {
                NodeKeyHashUpdater.apply(leadingKeyHash, composer, leadingKeyHash, leadingKeyHashSetter)
            }
            NodeUpdater.set(leadingMaterialized, setModifier, composer)

            // Each branch opens its own replace group with a distinct key, so switching between
            // selected and unselected replaces the icon subtree instead of reusing mismatched
            // slots.
            if (selected) {
                composer.startReplaceGroup(-228495567)
                // Only the selected icon is wrapped in a circular 20dp clipped box that also
                // carries the caller's modifier; the unselected icon never receives that modifier.
                val iconBoxModifier = ClipModifier.clip(
                    b_2.b(empty, ScaleUtils.scaleDp(20)),
                    Shapes.circle
                ).then(modifier)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentLocalMap()
                val boxMaterialized = ModifierMaterializer.materialize(iconBoxModifier, composer)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val boxKeyHashSetter = NodePolicyUpdater.apply(nodeCompanion, composer, boxPolicy, composer, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    NodeKeyHashUpdater.apply(boxKeyHash, composer, boxKeyHash, boxKeyHashSetter)
                }
                NodeUpdater.set(boxMaterialized, setModifier, composer)
                IconComposables.icon(
                    PainterLoader.painterResource(BillingDrawables.vsl_billing_ic_checked, composer),
                    "Icon Selected",
                    null,
                    ColorValues.unspecified,
                    composer,
                    3128,
                    4
                )
                // The first end closes the box node and the second closes the selected replace
                // group; the unselected branch has no box, so it ends once.
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-227848163)
                val iconModifier = b_2.b(empty, ScaleUtils.scaleDp(20))
                IconComposables.icon(
                    PainterLoader.painterResource(BillingDrawables.vsl_ic_sub_unselected, composer),
                    "Icon Unselected",
                    iconModifier,
                    ColorValues.unspecified,
                    composer,
                    3128,
                    0
                )
                composer.end(false)
            }
            SpacerComposable.spacer(b_2.c(8), composer)

            // Column with the title and an optional subtitle
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocalMap()
            val columnMaterialized = ModifierMaterializer.materialize(empty, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val columnKeyHashSetter = NodePolicyUpdater.apply(nodeCompanion, composer, columnPolicy, composer, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                NodeKeyHashUpdater.apply(columnKeyHash, composer, columnKeyHash, columnKeyHashSetter)
            }
            NodeUpdater.set(columnMaterialized, setModifier, composer)
            val titleModifier = androidx.compose.foundation.a_2.c(empty)
            val typographyLocal = ThemeLocals.typography
            val titleStyle = (composer.consume(typographyLocal) as AppTypography).primary.regular
            TextComposables.text(
                title, titleModifier, titleColor, 0L, 0L, null, null, 0L, 2, false, 1, 0,
                titleStyle, composer, 48, 3120, 55288
            )
            // The group wraps the condition, so it is opened and closed even when the subtitle is
            // empty, and the slot layout stays stable.
            composer.startReplaceGroup(-547264984)
            if (subtitle.length > 0) {
                val subtitleModifier = androidx.compose.foundation.a_2.c(
                    androidx.compose.foundation.layout.a_2.e(empty, 0.0f, ScaleUtils.scaleDp(8), 0.0f, 0.0f, 13)
                )
                val subtitleStyle = (composer.consume(typographyLocal) as AppTypography).tertiary.medium
                TextComposables.text(
                    subtitle, subtitleModifier, subtitleColor, 0L, 0L, null, null, 0L, 2, false, 1, 0,
                    subtitleStyle, composer, 0, 3120, 55288
                )
            }
            composer.end(false)
            // These close the title column and the leading row, so the price row that follows
            // becomes a sibling inside the outer row.
            composer.end(true)
            composer.end(true)

            // Price row: optional badge, price and billing period
            val priceRowModifier = b_2.e()
            val priceRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, Alignments.top, composer, 48)
            val priceRowKeyHash = composer.compoundKeyHash
            val priceRowLocals = composer.currentLocalMap()
            val priceRowMaterialized = ModifierMaterializer.materialize(priceRowModifier, composer)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val priceRowKeyHashSetter = NodePolicyUpdater.apply(nodeCompanion, composer, priceRowPolicy, composer, priceRowLocals)
            if (composer.inserting || composer.rememberedValue() != priceRowKeyHash) {
                NodeKeyHashUpdater.apply(priceRowKeyHash, composer, priceRowKeyHash, priceRowKeyHashSetter)
            }
            NodeUpdater.set(priceRowMaterialized, setModifier, composer)
            composer.startReplaceGroup(1932372004)
            // The badge appears only when badgeValue is positive; badgeText itself is not checked,
            // so a positive value with empty text still adds an empty text node.
            if (badgeValue > 0) {
                val badgeStyle = (composer.consume(typographyLocal) as AppTypography).secondary.small
                val badgeWeight = FontWeights.bold
                TextComposables.text(
                    badgeText, null, titleColor, 0L, 0L, badgeWeight, null, 0L, 2, false, 1, 0,
                    badgeStyle, composer, 100663296, 3120, 55034
                )
            }
            composer.end(false)
            val priceModifier = androidx.compose.foundation.layout.a_2.d(empty, ScaleUtils.scaleDp(4), 0.0f, 2)
            val priceStyle = (composer.consume(typographyLocal) as AppTypography).primary.regular
            TextComposables.text(
                priceText, priceModifier, titleColor, 0L, 0L, null, null, 0L, 2, false, 1, 0,
                priceStyle, composer, 0, 3120, 55288
            )
            composer.startReplaceGroup(1932399247)
            // For an empty period no separator is shown; otherwise "month" shows as "/month".
            if (period.length > 0) {
                TextComposables.text(
                    "/" + period, null, titleColor, 0L, 0L, null, null, 0L, 2, false, 1, 0,
                    (composer.consume(typographyLocal) as AppTypography).secondary.small, composer,
                    0, 3120, 55290
                )
            }
            composer.end(false)
            // These close the price row and then the outer row.
            composer.end(true)
            composer.end(true)
        }
    }
}
