/*
 * Loads pay-wall settings by parsing JSON with Gson, and formats product prices for display.
 * loadPayWallConfig uses the remote config string when it is non-empty and falls back to the
 * bundled raw resource when it is empty or throws while parsing. The two local loaders catch any
 * exception, log it and return null, so callers must handle a missing config. formatPrice reads
 * the amount and currency from BillingManager on every call.
 */
package app.view.util

import android.content.Context
import android.util.Log
import com.elrino.billing.R
import com.elrino.billing.model.VslPayWallConfig
import com.elrino.billing.model.VslPayWallSystem
import com.google.gson.Gson
import remoteconfig.RemoteConfigKey
import remote.config.ApplicationRegistry
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import billing.BillingManager

object VslConfigLoader {

    /**
     * Reads the bundled default config resource in full; the reader is closed by use even when
     * reading fails.
     */
    fun loadLocalPayWallConfig(context: Context): VslPayWallConfig? {
        return try {
            val inputStream = context.resources.openRawResource(R.raw.vsl_pay_wall_config_default)
            val json = inputStream.bufferedReader().use { it.readText() }
            val gs = Gson()
            gs.fromJson(json, VslPayWallConfig::class.java)
        } catch (e: Exception) {
            Log.e("VslBilling_PayWallConfig", "e: Get from local error: $e", e)
            null
        }
    }

    /**
     * Same pattern as the local config loader, but for the design system resource and its own log
     * tag.
     */
    fun loadDefaultPayWallSystem(context: Context): VslPayWallSystem? {
        return try {
            val inputStream = context.resources.openRawResource(R.raw.vsl_pay_wall_design_system)
            val json = inputStream.bufferedReader().use { it.readText() }
            val gs = Gson()
            gs.fromJson(json, VslPayWallSystem::class.java)
        } catch (e: Exception) {
            Log.e("VslBilling_PayWallDesignSystem", "e: Get from local error: $e", e)
            null
        }
    }

    /**
     * May still return null, because the fallback path returns null when the bundled resource
     * cannot be read or parsed.
     */
    fun loadPayWallConfig(context: Context): VslPayWallConfig? {
        val remoteConfig = ApplicationRegistry.instance
        // The remote value is read here for the emptiness check and read again below for parsing.
        return if (remoteConfig.readRemoteString(RemoteConfigKey.PAY_WALL_CONFIG).isNotEmpty()) {
            try {
                val gs = Gson()
                gs.fromJson(
                    remoteConfig.readRemoteString(RemoteConfigKey.PAY_WALL_CONFIG),
                    VslPayWallConfig::class.java
                )
            } catch (e: Exception) {
                Log.e("VslBilling_PayWallConfig", "e: Get from remote error: $e", e)
                // A remote value that makes Gson throw ends up here, so a malformed remote setting
                // still yields the bundled config.
                loadLocalPayWallConfig(context)
            }
        } else {
            loadLocalPayWallConfig(context)
        }
    }

    /**
     * The amount is divided by 1,000,000 and then by d; for example 59,990,000 with d = 12 gives
     * about 4.999, which prints as 5 in the local currency style. A missing product id gives null.
     */
    fun formatPrice(productId: String?, i: Int, d: Double): String? {
        productId ?: return null
        val priceAmount = BillingManager.getInstance().getPriceAmount(i, productId)
        val adjustedPrice = priceAmount.toDouble() / 1_000_000 / d

        // This value is passed to Currency.getInstance as a currency code, so it must be a code
        // that call accepts or formatPrice throws.
        val currencyCode = BillingManager.getInstance().getFormattedPrice(i, productId)
        val format = NumberFormat.getCurrencyInstance()
        // With zero fraction digits the amount is rounded, so 4.4 prints as 4.
        format.maximumFractionDigits = 0
        // An empty code falls back to US dollars, while symbol placement and grouping still follow
        // the device's default locale.
        if (currencyCode.isEmpty()) {
            format.currency = Currency.getInstance(Locale("en", "US"))
        } else {
            format.currency = Currency.getInstance(currencyCode)
        }
        return format.format(adjustedPrice)
    }
}
