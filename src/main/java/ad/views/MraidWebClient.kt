/*
 * Customizes a WebView's page loading, with each override branching on the integer mode fixed at
 * construction. Mode 1 casts the owner to c1_2, clears its C flag when a page starts, and sends
 * URL overrides and page-finished setup through a new DelegatingHandler. Mode 0 serves matching
 * script requests from the owner's e string. All other cases defer to BaseWebClient.
 */
package ad.views

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.adcolony.sdk.b1_2
import com.adcolony.sdk.c1_2
import app.dispatch.DelegatingHandler
import java.io.ByteArrayInputStream

/**
 * The base class always gets 0 as its second argument, whatever the mode.
 */
class MraidWebClient(@JvmField val owner: b1_2, @JvmField val mode: Int) : BaseWebClient(owner, 0) {
    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            1 -> {
                super.onPageFinished(view, url)
                // The base handler runs first, and a fresh handler is built on every call.
                DelegatingHandler(owner as c1_2).initMessages()
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {
            // In mode 1 the base onPageStarted is skipped entirely.
            1 -> (owner as c1_2).C = false
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return when (mode) {
            // Returning null lets the WebView load the request normally.
            0 -> null
            else -> super.shouldInterceptRequest(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (mode) {
            1 -> DelegatingHandler(owner as c1_2).shouldOverrideUrl(url)
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        when (mode) {
            0 -> {
                // Requests for mraid.js are answered with the owner's script instead of the network
                val url = request?.url
                val urlString = url?.toString()
                if (urlString != null && kotlin.text.m.e(urlString, "mraid.js", false)) {
                    // Encoding the bytes and labeling the response with one charset keeps the
                    // script's text intact.
                    val stream = ByteArrayInputStream(owner.e.toByteArray(TextDefaults.charset))
                    return WebResourceResponse("text/javascript", TextDefaults.charset.name(), stream)
                }
            }
            else -> return super.shouldInterceptRequest(view, request)
        };

        // Reached only in mode 0, when the URL is null or does not match.
        return null
    }
}
