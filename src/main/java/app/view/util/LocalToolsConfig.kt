package app.view.util

import android.content.Context
import android.util.Log
import com.elrino.billing.R
import com.elrino.billing.model.ToolsConfig
import com.google.gson.Gson

/** The tools config bundled with the app, used when Remote Config gives none. */
object LocalToolsConfig {

    /** Null when the raw resource cannot be read or parsed; the error is logged. */
    fun load(context: Context): ToolsConfig? {
        return try {
            // use closes the reader even when reading fails.
            val json = context.resources.openRawResource(R.raw.vsl_tools_config_default).bufferedReader().use { it.readText() }
            // Gson gives null for an empty resource, so null can also mean an empty file.
            Gson().fromJson(json, ToolsConfig::class.java)
        } catch (e: Exception) {
            Log.e("Tool config", "Get from local error: $e", e)
            null
        }
    }
}
