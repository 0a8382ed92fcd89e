package paywall

import ad.views.AdSupportHolder
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import b2.e_2
import b2.g_2
import b2.k_2
import com.elrino.billing.model.VslPayWallConfig
import com.elrino.billing.model.VslPayWallSystem
import d1.l_2
import d1.m
import g0.h_2
import g0.p_2
import g0.r_2
import k1.l0_2
import k1.t_2
import app.ui.theme.d_2
import app.ui.theme.f_2
import app.pipeline.b1_2
import app.pipeline.n_2
import app.pipeline.u0_2
import app.theme.ScaleUtils
import uistate.BillingUiState
import uistate.Callback
import widgets.ColorParser
import widgets.CompositeKeyHashUpdater
import widgets.MeasurePolicyUpdater
import widgets.PaywallSections

class PaywallContent(
    @JvmField val state: BillingUiState,
    @JvmField val isClickCloseEnable: u0_2,
    @JvmField val onBack: Callback,
    @JvmField val onRestore: Callback,
    @JvmField val onPurchase: Callback,
    @JvmField val onDismiss: Callback,
    @JvmField val onClaim: Callback,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as n_2
        // When the change flags show no changed inputs and the composer allows skipping, the
        // earlier output is kept instead of recomposing.
        if (((changedArg as Number).toInt() and 0xb) == 2 && composer.x()) {
            composer.L()
        } else {
            val modifierCompanion = d1.i_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.b
            val themeBackground = (composer.k(f_2.a) as d_2).n
            val rectangleShape = l0_2.a
            val columnModifier: l_2 = androidx.compose.foundation.a_2.b(fillMaxSize, themeBackground, rectangleShape)

            // Column node holding the background image and the paywall body
            val measurePolicy: r_2 = p_2.a(h_2.b, d1.a_2.m, composer, 0)
            val compositeKeyHash = composer.P
            val localMap: b1_2 = composer.m()
            val materialized: l_2 = m.b(columnModifier, composer)
            val nodeCompanion: b2.f_2 = g_2.H7
            val nodeFactory: k_2 = b2.f_2.b
            composer.T()
            // On first insertion a new node is created from the factory; on later passes the
            // existing node is reused.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.c0()
            }
            val hashSetter: e_2 = MeasurePolicyUpdater.update(nodeCompanion, composer, measurePolicy, composer, localMap)
            // The key hash is written only for a new node or when it differs from the stored one,
            // so unchanged nodes avoid redundant writes.
            if (composer.O || composer.G() != compositeKeyHash) {
                CompositeKeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, hashSetter)
            }
            r0.d_2.P(materialized, b2.f_2.c, composer)

            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            val weightModifier: l_2 = LayoutWeightElement(1.0f)
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.b_2.a
            val imageModifier: l_2 = weightModifier.i(fillMaxWidth)

            // A missing config gives an empty image link rather than null.
            val uiState = state
            val cache = uiState.holder.cache as VslPayWallConfig?
            val backgroundImage = cache?.image?.link ?: ""

            val holder: AdSupportHolder = uiState.holder
            val store = holder.store as VslPayWallSystem?
            val overlayColor: Long = if (store != null) {
                val currentCache = holder.cache as VslPayWallConfig?
                val overlay = currentCache?.getBackgroundOverlay(store)
                val color: t_2? = if (overlay != null) t_2(ColorParser.parseColor(overlay)) else null
                color?.a ?: t_2.b
            } else {
                t_2.b
            }

            // This cast expects the state to hold a Boolean and fails on any other type.
            val closeEnabled = isClickCloseEnable.value as Boolean
            PaywallSections.BackgroundImage(backgroundImage, overlayColor, imageModifier, onBack, closeEnabled, composer, 0)

            val system = holder.store as VslPayWallSystem?
            val backgroundColor: Long
            // Same fallback as the overlay: the default colour unless both store and config yield
            // a colour string.
            if (system != null) {
                var color: t_2? = null
                val currentCache = holder.cache as VslPayWallConfig?
                if (currentCache != null) {
                    val hex = currentCache.getBackgroundColor(system)
                    if (hex != null) {
                        color = t_2(ColorParser.parseColor(hex))
                    }
                }
                backgroundColor = color?.a ?: t_2.b
            } else {
                backgroundColor = t_2.b
            }

            // The body fills the width on its own background, with horizontal padding scaled from
            // 23 dp.
            val bodyModifier: l_2 = androidx.compose.foundation.layout.a_2.d(
                androidx.compose.foundation.a_2.b(modifierCompanion, backgroundColor, rectangleShape).i(fillMaxWidth),
                ScaleUtils.scaleDp(23),
                0.0f,
                2,
            )
            PaywallSections.PaywallBody(8, bodyModifier, onRestore, onPurchase, onDismiss, onClaim, uiState, composer)
            // This closes the column node opened above, so it must stay paired with that start.
            composer.p(true)
        }
        return Unit
    }
}
