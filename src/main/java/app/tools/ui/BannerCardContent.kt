@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tools.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import app.app.common.FoldFunction3
import app.app.view.util.clickableSingle
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig

/**
 * Banner card body: a clickable, full-width ConstraintLayout built directly on the composer, keyed
 * by the constraint set.
 */
class BannerCardContent(
    val state: ConstraintSet,
    val onClick: () -> Unit,
    val bannerConfig: VslBannerToolConfig,
    val config: VslStyleConfig
) : FoldFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val cardScope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Mask 0x51 holds the force bit and the composer-slot bits; 16 means the arguments are
        // unchanged and nothing is forced, so when the composer allows skipping the whole group is
        // skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxWidth = Modifier.fillMaxWidth()
            composer.startReplaceGroup(-1227637639)
            val onClick = this.onClick
            val onClickChanged = composer.changed(onClick)
            // The click wrapper is cached and rebuilt only when onClick changes, so
            // clickableSingle keeps the same lambda across recompositions.
            var clickRunner = composer.rememberedValue()
            if (onClickChanged || clickRunner == Composer.Empty) {
                clickRunner = ClickRunner(onClick, 1)
                composer.updateRememberedValue(clickRunner)
            }
            composer.endReplaceGroup()
            var modifier = clickableSingle(fillMaxWidth, clickRunner as () -> Unit)
            // The remembered values below are read back in a fixed order inside this group; adding
            // or reordering one shifts every later slot.
            composer.startReplaceGroup(-1998673515)
            var needsUpdate = composer.rememberedValue()
            if (needsUpdate == Composer.Empty) {
                needsUpdate = ParcelableSnapshotMutableLongState(0L)
                composer.updateRememberedValue(needsUpdate)
            }
            val needsUpdateState = needsUpdate as ParcelableSnapshotMutableLongState
            var contentTracker = composer.rememberedValue()
            if (contentTracker == Composer.Empty) {
                // neverEqualPolicy makes each write to this state invalidate readers even though
                // the value is always Unit, which is how the layout content is told to recompose.
                contentTracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(contentTracker)
            }
            val tracker = contentTracker as MutableState<Unit>
            val density = composer.consume(LocalDensity)
            var measurerValue = composer.rememberedValue()
            if (measurerValue == Composer.Empty) {
                // The measurer captures the first density only; a later density change does not
                // create a new one.
                measurerValue = Measurer(density)
                composer.updateRememberedValue(measurerValue)
            }
            val measurer = measurerValue as Measurer
            val constraintSet = this.state
            // The measure policy is rebuilt when the measurer instance or the constraint set
            // changes; the changed(257) term is a constant and does not vary.
            val policyInvalid =
                composer.changedInstance(measurer) or composer.changed(constraintSet) or composer.changed(257)
            var policyValue = composer.rememberedValue()
            if (policyInvalid || policyValue == Composer.Empty) {
                policyValue = ConstraintLayoutMeasurePolicy(tracker, measurer, constraintSet)
                composer.updateRememberedValue(policyValue)
            }
            val measurePolicy = policyValue as MeasurePolicy
            // NaN means no forced scale factor; any other value takes the scaled branch.
            if (!measurer.forcedScaleFactor.isNaN()) {
                // A forced scale factor lays the content out scaled inside a Box node
                composer.startReplaceGroup(-1997256040)
                val scale = measurer.forcedScaleFactor
                modifier = modifier.scale(scale)
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // Node setup order is fixed: open a reusable node, create it only while inserting
                // and reuse it otherwise, then apply policy, locals, key hash and modifier.
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                // The Box node is given the plain Modifier, while the scaled, clickable modifier
                // goes to the inner layout.
                val materialized = composer.materializeModifier(Modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val measurerChanged = composer.changedInstance(measurer)
                var semanticsValue = composer.rememberedValue()
                // The semantics block is rebuilt only when the measurer instance changes, keeping
                // the modifier stable otherwise.
                if (measurerChanged || semanticsValue == Composer.Empty) {
                    semanticsValue = ProgressStateListener(measurer, 0)
                    composer.updateRememberedValue(semanticsValue)
                }
                val semanticsBlock = semanticsValue as (SemanticsPropertyReceiver) -> Unit
                MultiMeasureLayout(
                    modifier.semantics(properties = semanticsBlock),
                    composableLambda(composer, 1131308473, true, BannerLayoutContent(5, bannerConfig, config)),
                    measurePolicy,
                    composer,
                    48
                )
                // Closes the Box node opened by startReusableNode; the two calls have to stay
                // paired.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1996827620)
                val measurerChanged = composer.changedInstance(measurer)
                var semanticsValue = composer.rememberedValue()
                if (measurerChanged || semanticsValue == Composer.Empty) {
                    semanticsValue = ProgressStateListener(measurer, 1)
                    composer.updateRememberedValue(semanticsValue)
                }
                val semanticsBlock = semanticsValue as (SemanticsPropertyReceiver) -> Unit
                // Unlike the scaled branch, this content gets the tracker so it can be recomposed
                // through the never-equal state.
                MultiMeasureLayout(
                    modifier.semantics(properties = semanticsBlock),
                    composableLambda(
                        composer,
                        -207512644,
                        true,
                        TrackedBannerLayoutContent(tracker, bannerConfig, config, 3)
                    ),
                    measurePolicy,
                    composer,
                    48
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
        return Unit
    }
}
