package billingui

import android.app.Activity
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.views.PagerSupportParams
import app.billing.state.MessageResult
import app.billing.ui.ExitButtonCoroutine
import app.view.util.parseHexColor
import billing.BillingManager
import billing.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.elrino.billing.model.PlanConfig
import com.elrino.billing.model.VslPayWallConfig
import com.elrino.billing.model.VslPayWallSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.lang.ref.WeakReference
import legal.LegalUrlConfig

/**
 * The paywall's state: its config and design system, the plan picked, whether the close button
 * shows, and the outcome of the last purchase attempt, which goes through billing.
 */
class BillingUiState : ViewModel(), PurchaseListener {

    val payWallData = PayWallData(this)
    val payWallHolder: PayWallData get() = payWallData

    /** Whether the close button shows; the exit button's countdown sets it. */
    val screenState = MutableStateFlow<Boolean?>(false)

    /**
     * A null packageId means nothing is picked yet. The first card registered fills it.
     */
    val selection = MutableStateFlow(PlanSelection(0, null))

    /**
     * showError null counts as no error, so uiState starts false.
     */
    val messageState = MutableStateFlow(MessageResult("", null))

    /** errorMessage: an error of the last purchase attempt waits to be shown. */
    val uiState: StateFlow<PaywallUiState> = messageState
        .map { PaywallUiState(it.showError == true) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PaywallUiState(false))

    /**
     * Weak, so the view model never keeps the paywall activity alive. Success closes it only if it
     * still exists.
     */
    private var buyer: WeakReference<Activity>? = null

    /** A plan card shown: the first one is the plan picked until the user picks another. */
    fun registerPackage(type: Int, id: String?) {
        // Later cards never replace a plan already set. Only selectPackage does.
        if (id != null && selection.value.packageId == null) selection.value = PlanSelection(type, id)
    }

    fun selectPackage(type: Int, id: String?) {
        if (id != null) selection.value = PlanSelection(type, id)
    }

    /** The picked plan as Continue buys it: product id, store price and its trial offer. */
    fun purchaseInfo(): PaywallPurchase {
        val picked = selection.value
        val id = picked.packageId ?: ""
        // The store amount is in micros: 4_990_000.0 / 1_000_000 gives 4.99.
        val price = BillingManager.getInstance().getPriceAmount(picked.type, id) / 1_000_000
        val packages = payWallData.payWallConfig?.packages
        // The first plan whose idPackage equals the picked id. With no match the offer id is null.
        val plan = listOf<PlanConfig?>(packages?.weekly, packages?.monthly, packages?.quarterly, packages?.yearly, packages?.lifetime)
            .firstOrNull { it?.idPackage == id }
        return PaywallPurchase(PlanData(id, price), plan?.trialId)
    }

    fun handleBuy(id: String, activity: Activity, offerId: String?) {
        val billing = BillingManager.getInstance()
        // Set before purchasing so that the outcome reaches this view model.
        billing.purchaseListener = this
        buyer = WeakReference(activity)
        // The text purchase returns is kept with showError true, which uiState exposes as
        // errorMessage.
        messageState.value = MessageResult(billing.purchase(activity, id), true)
    }

    /** Leaves the paywall; the first-open screen that opened it goes on from the paywall's source. */
    fun exitLoadPayWall(activity: Activity) {
        activity.finish()
        // An intent without "source" passes "". The callback is skipped when none is set.
        LegalUrlConfig.subScreenCallback?.invoke(activity.intent.getStringExtra("source") ?: "")
    }

    /** Checks again what the user owns, then leaves the paywall. */
    fun exitLoadRestore(activity: Activity) {
        val billing = BillingManager.getInstance()
        if (billing.billingClient?.isReady == true) {
            // Replays an OK setup result to the setup listener. While the client is not ready
            // nothing is re-checked, but the paywall still closes.
            val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            billing.billingClientStateListener.onBillingSetupFinished(ok)
        }
        exitLoadPayWall(activity)
    }

    override fun onPurchaseSuccess(orderId: String?, originalJson: String) {
        // Closes the paywall only while the activity that bought is still alive.
        buyer?.get()?.let { exitLoadPayWall(it) }
    }

    override fun onUserCancel() {
    }

    /** The paywall's config and design system, and the colours read from them. */
    class PayWallData(val viewModel: BillingUiState) {
        var itemPayWallDesignSystem: VslPayWallSystem? = null
        var payWallConfig: VslPayWallConfig? = null
        val system: VslPayWallSystem? get() = itemPayWallDesignSystem
        val config: VslPayWallConfig? get() = payWallConfig

        /** The plan cards' save-badge text colour (design token "accent"). */
        fun accentColor(): Color = system?.resolveColor("accent")?.let { parseHexColor(it) } ?: Color.Unspecified

        /** The picked plan card's fill (design token "card"). */
        fun cardBackground(): Any = system?.resolveColor("card")?.let { parseHexColor(it) } ?: Color.Unspecified

        /** Opens the paywall: the close button shows after the config's delay (prices come from billing's product details). */
        suspend fun loadProducts() {
            ExitButtonCoroutine(PagerSupportParams(payWallConfig, viewModel.screenState)).execute()
        }
    }
}

data class PlanSelection(val type: Int, val packageId: String?)

data class PlanData(val planId: String, val realPrice: Double)

data class PaywallPurchase(val planData: PlanData, val offerId: String?)

data class PaywallUiState(val errorMessage: Boolean)
