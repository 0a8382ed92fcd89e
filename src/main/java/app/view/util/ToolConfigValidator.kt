package app.view.util

import android.webkit.URLUtil

/** What a tool of the tools config needs to be shown. */
object ToolConfigValidator {

    /** The tool's image is a URL that an image loader can fetch (http, https, file, content…). */
    fun isValidImageUrl(url: String): Boolean = URLUtil.isValidUrl(url)

    /** A tool that is not one of the app's features leads to a link. */
    fun isValidDirection(direction: String): Boolean = URLUtil.isValidUrl(direction)
}
