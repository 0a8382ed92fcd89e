/*
 * Routes WebView callbacks to different behaviour according to the integer mode given at
 * construction. Each mode treats host as one fixed type: mode 0 as zzbv, mode 1 as g1_2, mode 2 as
 * np0, mode 3 as NativeBridgeHost, mode 4 as zzu and mode 5 as NativeBridgeOwner. A mode that does
 * not handle a callback falls back to the default WebViewClient behaviour. Mode 1 relies on
 * onPageStarted running before onPageFinished so that the progress dialog shown on start is
 * dismissed on finish. Modes 2, 3 and 5 all follow the same renderer-crash recovery against
 * different bridge types.
 */
package app.holder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.facebook.FacebookDialogException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.internal.a1_2
import com.facebook.internal.g1_2
import com.google.android.gms.ads.internal.client.zzbb
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.bq0
import com.google.android.gms.internal.ads.lp0
import com.google.android.gms.internal.ads.np0
import com.google.android.gms.internal.ads.pp
import com.google.android.gms.internal.ads.zzavm
import com.google.android.gms.internal.consent_sdk.zzbv
import com.google.android.gms.internal.consent_sdk.zzg

import bridgeowner.NativeBridgeOwnerBase
import bridgehost.NativeBridgeHost
import bridgehost.NativeBridgeHostBase
import bridgeimpl.NativeBridgeOwner

import java.util.regex.Pattern

import kotlin.text.StringsKt

/**
 * The host must be of the type that the branch for mode casts to; otherwise that cast throws
 * ClassCastException the first time a handled callback arrives.
 */
class MultiWebViewClient(val host: Any, val mode: Int) : WebViewClient() {
    override fun onLoadResource(
        webView: WebView,
        url: String?,
    ) {
        when (mode) {
            0 -> {
                // After this cast, host is smart-cast to zzbv for the rest of the branch.
                host as zzbv
                if (url != null && url.startsWith("consent://")) {
                    host.b.handleConsentUrl(url)
                }
            }
            else -> super.onLoadResource(webView, url)
        }
    }

    override fun onPageFinished(
        webView: WebView,
        url: String,
    ) {
        when (mode) {
            0 -> {
                host as zzbv
                // host.c acts as a once-only flag, so the log line appears for the first finished
                // page only, even if several pages finish.
                if (!host.c) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.")
                    host.c = true
                }
            }
            1 -> {
                host as g1_2
                super.onPageFinished(webView, url)
                // While host.j is false, this dismisses the dialog that onPageStarted shows, so
                // the two calls stay paired across each load.
                if (!host.j) {
                    host.e?.dismiss()
                }
                // Colour 0 is fully transparent, which lets the content behind the WebView show
                // through.
                host.g?.setBackgroundColor(0)
                host.d?.visibility = View.VISIBLE
                host.f?.visibility = View.VISIBLE
                // host.k is set after the views are made visible, marking that at least one page
                // has finished loading.
                host.k = true
            }
            else -> super.onPageFinished(webView, url)
        }
    }

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?,
    ) {
        when (mode) {
            1 -> {
                host as g1_2
                super.onPageStarted(view, url, favicon)
                if (!host.j) {
                    host.e?.show()
                }
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(
        webView: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        when (mode) {
            4 -> {
                host as zzu
                try {
                    host.g?.zzf(pp.A(1, null, null))
                } catch (e: RemoteException) {
                    zzo.zzl("#007 Could not call remote method.", e)
                }
                try {
                    host.g?.zze(0)
                } catch (e: RemoteException) {
                    zzo.zzl("#007 Could not call remote method.", e)
                }
            }
            else -> super.onReceivedError(webView, request, error)
        }
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView,
        request: WebResourceRequest,
    ): Boolean {
        when (mode) {
            0 -> {
                host as zzbv
                val uri = request.url.toString()
                var handled = true
                if (uri.startsWith("consent://")) {
                    host.b.handleConsentUrl(uri)
                    return handled
                }
                handled = false
                return handled
            }
            else -> return super.shouldOverrideUrlLoading(webView, request)
        }
    }

    /**
     * This string overload repeats the request overload for mode 0 and adds the dialog and ad
     * handling for modes 1 and 4.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean {
        when (mode) {
            0 -> {
                host as zzbv
                var handled = true
                if (url.startsWith("consent://")) {
                    host.b.handleConsentUrl(url)
                    return handled
                }
                handled = false
                return handled
            }
            1 -> {
                host as g1_2
                // The regex accepts an optional version segment before dialog/. For example,
                // "/v12.0/dialog/oauth" and "/dialog/share" both match, while "/x/dialog/share"
                // does not.
                val parse = Uri.parse(url)
                // Dialog endpoints are never handed to an external app
                val isDialogPath =
                    parse.path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", parse.path)

                // When kotlin.text.m.m(url, host.b, false) holds, the URL is treated as the
                // dialog's result redirect and its parameters come from host.c(url).
                if (kotlin.text.m.m(url, host.b, false)) {
                    val b = host.c(url)
                    // The error name falls back from error to error_type. The message tries
                    // error_msg, then error_message, then error_description, keeping the first one
                    // that is present.
                    var error = b.getString("error")
                    if (error == null) {
                        error = b.getString("error_type")
                    }
                    var errorMessage = b.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = b.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = b.getString("error_description")
                    }
                    val errorCodeString = b.getString("error_code")
                    // -1 means that no code was given. A non-numeric value such as "abc" also ends
                    // as -1, while "4201" parses to 4201.
                    var errorCode = -1
                    if (errorCodeString != null && !a1_2.F(errorCodeString)) {
                        try {
                            errorCode = errorCodeString.toInt()
                        } catch (e: NumberFormatException) {
                            errorCode = -1
                        }
                    }
                    // Success requires a1_2.F to hold for both error and message and no numeric
                    // code to have been parsed.
                    if (a1_2.F(error) &&
                        a1_2.F(errorMessage) &&
                        errorCode == -1
                    ) {
                        val listener = host.c
                        // host.i is set before the listener runs, so a repeated redirect cannot
                        // report completion twice.
                        if (listener != null && !host.i) {
                            host.i = true
                            listener.a(b, null)
                            host.dismiss()
                        }
                    } else if (error != null && (
                        error == "access_denied" || error == "OAuthAccessDeniedException"
                    )
                    ) {
                        host.cancel()
                    } else if (errorCode == 4201) {
                        host.cancel()
                    } else {
                        // Every other combination is wrapped with its code, name and message and
                        // passed to host.e.
                        val facebookRequestError = FacebookRequestError(errorCode, error, errorMessage)
                        host.e(FacebookServiceException(facebookRequestError, errorMessage))
                    }
                } else if (kotlin.text.m.m(url, "fbconnect://cancel", false)) {
                    host.cancel()
                } else {
                    // A URL that is neither a dialog path nor contains "touch" is sent to an
                    // external VIEW activity, and returning true keeps it out of the WebView. If
                    // no activity can open it, the method returns false and the WebView loads it.
                    if (!isDialogPath && !StringsKt.x(url, "touch", false)) {
                        try {
                            host.context.startActivity(
                                Intent(
                                    "android.intent.action.VIEW", Uri.parse(url),
                                ),
                            )
                            return true
                        } catch (e: ActivityNotFoundException) {
                            // no app can open the link; let the WebView load it
                        }
                    }
                    return false
                }
                // The result-redirect and cancel paths both consume the URL so that the WebView
                // never loads it.
                return true
            }
            4 -> {
                host as zzu
                // URLs starting with host.zzq() are left for the WebView to load itself.
                if (url.startsWith(host.zzq())) {
                    return false
                }
                // noAdLoaded reports code 3 on both remote calls and then calls host.O1 with 0.
                if (url.startsWith("gmsg://noAdLoaded")) {
                    try {
                        host.g?.zzf(pp.A(3, null, null))
                    } catch (e: RemoteException) {
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    try {
                        host.g?.zze(3)
                    } catch (e: RemoteException) {
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    host.O1(0)
                } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                    try {
                        host.g?.zzf(pp.A(1, null, null))
                    } catch (e: RemoteException) {
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    try {
                        host.g?.zze(0)
                    } catch (e: RemoteException) {
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    host.O1(0)
                } else if (url.startsWith("gmsg://adResized")) {
                    try {
                        host.g?.zzi()
                    } catch (e: RemoteException) {
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    // A missing, empty or non-numeric height leaves height at 0. A numeric value
                    // is converted through zzf.zzy with host.d before being passed to O1.
                    val parse = Uri.parse(url).getQueryParameter("height")
                    var height = 0
                    if (!TextUtils.isEmpty(parse)) {
                        try {
                            zzbb.zzb()
                            height = zzf.zzy(host.d, parse!!.toInt())
                        } catch (e: NumberFormatException) {
                            // malformed height; keep 0
                        }
                    }
                    host.O1(height)
                } else {
                    if (url.startsWith("gmsg://")) {
                        return true
                    }
                    // Any other link is opened outside the WebView
                    val g = host.g
                    // The local g only guards for null; the second call reads host.g again.
                    if (g != null) {
                        try {
                            g.zzc()
                            host.g.zzh()
                        } catch (e: RemoteException) {
                            zzo.zzl("#007 Could not call remote method.", e)
                        }
                    }
                    val uriProcessor = host.h
                    val context = host.d
                    var uri = url
                    // When host.h is present, it may rewrite the URI. If it throws zzavm, the
                    // unmodified parsed URI is opened instead.
                    if (uriProcessor != null) {
                        var parsedUri = Uri.parse(url)
                        try {
                            parsedUri = uriProcessor.a(parsedUri, context, null, null)
                        } catch (e: zzavm) {
                            zzo.zzk("Unable to process ad data", e)
                        }
                        uri = parsedUri.toString()
                    }
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse(uri))
                    context.startActivity(intent)
                }
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
        // Only mode 4 reaches this point, so every mode-4 URL that does not start with host.zzq()
        // is consumed.
        return true
    }

    override fun onReceivedError(
        webView: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) {
        when (mode) {
            0 -> {
                val consentHandler = (host as zzbv).b
                // For example, code -2 with description "net error" produces "WebResourceError(-2,
                // <failingUrl>): net error".
                val message = "WebResourceError($errorCode, $failingUrl): $description"
                val formError = zzg(2, message)
                // getAndSet(null) takes the listener and clears it at the same time, so only the
                // first load error reaches it and later errors find null.
                val listener =
                    consentHandler.formLoader.loadFailureListener.getAndSet(null) as ConsentFormLoadListener?
                if (listener != null) {
                    listener.onConsentFormLoadFailure(formError.a())
                }
            }
            1 -> {
                host as g1_2
                super.onReceivedError(webView, errorCode, description, failingUrl)
                // The WebView error code, description and failing URL are passed on unchanged to
                // host.e.
                val facebookException = FacebookDialogException(description, errorCode, failingUrl)
                host.e(facebookException)
            }
            else -> super.onReceivedError(webView, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        when (mode) {
            1 -> {
                host as g1_2
                super.onReceivedSslError(view, handler, error)
                // Cancelling the handler abandons the load instead of proceeding past the
                // certificate error. The dialog then receives code -11.
                handler.cancel()
                host.e(FacebookDialogException(null, -11, null))
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        when (mode) {
            // Returning true tells the WebView framework that the renderer crash was handled, so
            // the app keeps running without that view.
            2 -> {
                Log.w(
                    "NativeBridge", "WebView renderer gone: ${detail.toString()}" +
                        "for WebView: $view",
                )
                val bridge: lp0 = host as np0
                // The bridge reference is cleared only when the dead view is the bridge's own
                // view; any other view is still destroyed.
                if (bridge.a() === view) {
                    Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.",
                    )
                    bridge.b = bq0(null)
                }
                // A WebView whose renderer is gone cannot be reused, so it is destroyed whether or
                // not the bridge owned it.
                view.destroy()
                return true
            }
            3 -> {
                Log.w(
                    "NativeBridge", "WebView renderer gone: ${detail.toString()}" +
                        "for WebView: $view",
                )
                val bridge: NativeBridgeHostBase = host as NativeBridgeHost
                if (bridge.getWebView() === view) {
                    Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.",
                    )
                    // This is the same recovery as mode 2, applied to a NativeBridgeHost, with
                    // webViewRef replaced by an empty bq0.
                    bridge.webViewRef = bq0(null)
                }
                view.destroy()
                return true
            }
            5 -> {
                Log.w(
                    "NativeBridge", "WebView renderer gone: ${detail.toString()}" +
                        "for WebView: $view",
                )
                val bridge: NativeBridgeOwnerBase = host as NativeBridgeOwner
                if (bridge.getWebView() === view) {
                    Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.",
                    )
                    // This is the same recovery as mode 2, applied to a NativeBridgeOwner, with
                    // webViewRef replaced by an empty bq0.
                    bridge.webViewRef = bq0(null)
                }
                view.destroy()
                return true
            }
            else -> return super.onRenderProcessGone(view, detail)
        }
    }
}
