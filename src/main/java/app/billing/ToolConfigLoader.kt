/*
 * Loads the tools configuration, drops incomplete entries and hands the result to the view model
 * on the main thread. The JSON string under the remote config key is parsed with Gson. An empty
 * string or a parse exception falls back to LocalToolsConfig.load(context). Each tool and the
 * banner are then checked with ToolConfigValidator, and the filtered copy goes into a
 * ToolsConfigContinuation run through withContext on Dispatchers.Main.
 */
package app.billing

import android.content.Context
import android.util.Log

import com.elrino.billing.model.ToolsConfig
import com.elrino.billing.model.VslToolConfig
import com.google.gson.Gson

import remote.config.ApplicationRegistry
import remoteconfig.RemoteConfigKey

import app.view.util.LocalToolsConfig
import app.view.util.ToolConfigValidator

import app.activity.viewmodel.ToolViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToolConfigLoader(
    private val context: Context,
    private val toolViewModel: ToolViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val remoteConfig = ApplicationRegistry.remoteConfig
        // A non-empty string that Gson parses to null, such as the JSON literal null, yields a
        // null config with no local fallback, so null is sent on.
        val config: ToolsConfig? = if (remoteConfig.getString(RemoteConfigKey.TOOLS_CONFIG).length > 0) {
            try {
                Gson().fromJson(remoteConfig.getString(RemoteConfigKey.TOOLS_CONFIG), ToolsConfig::class.java) as ToolsConfig?
            } catch (e: Exception) {
                Log.e("Tool config", "Get from remote error: $e", e)
                LocalToolsConfig.load(context)
            }
        } else {
            LocalToolsConfig.load(context)
        }

        // Keep only tools and a banner that carry the fields their display mode needs.
        val validConfig: ToolsConfig? = if (config != null) {
            val tools = ArrayList<VslToolConfig>()
            // A null listTools gives an empty tool list, not a null one.
            val listTools = config.listTools
            if (listTools != null) {
                for (tool in listTools) {
                    // A tool with a null isFeature is skipped. A feature tool needs a title, a
                    // subtitle and a valid image URL, and a non-feature tool also needs a valid
                    // direction. For example, isFeature false with a valid image but an invalid
                    // direction is dropped.
                    val feature = tool.isFeature ?: continue
                    if (tool.toolTitle.length == 0 || tool.toolSubtitle.length == 0 ||
                        (if (feature) !ToolConfigValidator.isValidImageUrl(tool.imageUrl)
                        else !ToolConfigValidator.isValidImageUrl(tool.imageUrl) ||
                            !ToolConfigValidator.isValidDirection(tool.toolDirection))
                    ) {
                        continue
                    }
                    tools.add(tool)
                }
            }
            val bannerTool = config.bannerTool
            val bannerFeature = bannerTool?.isFeature
            // The banner follows the same rule with its own title, subtitle and direction fields.
            // A missing or failing banner becomes null instead of discarding the whole config. The
            // vetted banner is passed first and the filtered list second.
            config.copy(
                if (bannerTool == null || bannerFeature == null ||
                    bannerTool.bannerTitle.length == 0 || bannerTool.bannerSubtitle.length == 0 ||
                    (if (bannerFeature) !ToolConfigValidator.isValidImageUrl(bannerTool.imageUrl)
                    else !ToolConfigValidator.isValidImageUrl(bannerTool.imageUrl) ||
                        !ToolConfigValidator.isValidDirection(bannerTool.bannerDirection))
                ) null else bannerTool,
                tools
            )
        } else {
            null
        }

        // The continuation gets the filtered config, or null when nothing loaded, together with
        // the view model, and it runs as the block on the main dispatcher.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, ToolsConfigContinuation(toolViewModel, validConfig, null) as suspend CoroutineScope.() -> Unit)
    }
}
