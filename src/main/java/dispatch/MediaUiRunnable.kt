/*
 * Runs one deferred action for each instance. The constructor stores four untyped values and an
 * integer selector, and run() casts the values to the types the selected branch needs and then
 * forwards them. The branches cover several jobs: scheduling an event batch through a registered
 * backend, calls into ad and metadata libraries, gallery file and UI helpers, billing queries made
 * through a dynamic proxy, on-device event prediction, and showing an interstitial ad. Callers
 * must put each value in the slot that its kind reads, because a wrong type throws
 * ClassCastException only when run() executes. Any kind outside 0 to 17 falls to the interstitial
 * branch.
 */
package dispatch

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.f0_2
import androidx.lifecycle.t0_2

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.facebook.n_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.crashlytics.internal.metadata.UserMetadata

import listeners.InterstitialListener

import billing.BillingConnection
import billing.BillingProducts
import billing.SkuType
import billing.ProxyBridge
import billing.CompletionHandler

import safety.CrashShield

import suggestion.ButtonClickTracker
import suggestion.FeatureExtractor
import suggestion.PredictionCache

import model.ModelRunner
import model.ModelTask

import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

import zaltano.photomanager.securegallery.activities.TrashMediaActivity
import zaltano.photomanager.securegallery.data.Media
import zaltano.photomanager.securegallery.data.StorageUtils
import zaltano.photomanager.securegallery.adapters.MediaPagerAdapter
import zaltano.photomanager.securegallery.timeline.TimelineAdapter

import app.dialogs.FileDialogs

import flow.ChannelFlow

import transport.EventPayload
import transport.EventBatch

import store.EventStore

import encoding.EncoderFactory

import app.ads2.AdsManager

import app.async.TaskRunnable

/**
 * Runs one of several deferred actions, chosen by [kind], on up to four captured values.
 */
class MediaUiRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {
    /**
     * Each branch casts only the slots it uses. Branches without their own try block let any
     * exception propagate to the thread that executes this runnable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 reads the slots this way: first is the Scheduler, second the EventBatch,
                // third the ChannelFlow told of the outcome, and fourth the payload that is passed
                // to the backend's decorate call.
                val task = second as EventBatch
                val backendName = task.backendName
                val callback = third as ChannelFlow
                val fallback = fourth as EventPayload
                val owner = first as Scheduler
                val logger = Scheduler.LOGGER
                try {
                    // The backend is looked up by the batch's name. If none is registered, the
                    // callback gets an IllegalArgumentException and nothing is handed to the event
                    // store.
                    val transportBackend = owner.backendRegistry.get(backendName)
                    if (transportBackend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                        // This early return keeps the later onSchedule(null) from running, so the
                        // callback is notified once on this path.
                        return
                    }

                    // If the registered backend is not an EncoderFactory, the cast throws
                    // ClassCastException. The catch below reports it to the callback.
                    val mappedFallback = (transportBackend as EncoderFactory).decorate(fallback)
                    (owner.eventStore as EventStore).execute(ScheduledEventTask(owner, task, mappedFallback, 0))
                    // A null argument means no error. It is sent once execute returns without
                    // throwing.
                    callback.onSchedule(null)
                } catch (error: Exception) {
                    // Any Exception from the lookup, a cast, decorate or execute is logged and
                    // passed to the callback instead of escaping run(). Throwables that are not
                    // Exceptions still propagate.
                    logger.warning("Error scheduling event " + error.message)
                    callback.onSchedule(error)
                }
            }
            // Kinds 1 to 10 only cast the four values and pass them to a static method. The order
            // of the call's arguments does not always follow the slot order.
            1 -> {
                val owner = first as a1_2
                a1_2.b(owner, second as com.applovin.impl.adview.a_2, third as Activity, fourth as String)
            }
            2 -> {
                val owner = first as com.applovin.impl.h_2
                com.applovin.impl.h_2.a(
                    owner,
                    second as com.applovin.impl.h_2.b_2,
                    third as String,
                    fourth as String
                )
            }
            // The call order differs from the slot order here: second, the ViewGroup, is passed
            // last.
            3 -> {
                val owner = first as h2_2
                h2_2.c(owner, third as Context, fourth as AppLovinFullscreenAdViewObserver, second as ViewGroup)
            }
            // Kind 4 has no owner object. first is an AppLovinAdViewEventListener, passed along
            // with the ad, the view and the display error code.
            4 -> {
                val renderer = first as AppLovinAdViewEventListener
                l2_2.r(
                    renderer,
                    second as AppLovinAd,
                    third as AppLovinAdView,
                    fourth as AppLovinAdViewDisplayErrorCode
                )
            }
            5 -> {
                val owner = first as MaxFullscreenAdImpl
                MaxFullscreenAdImpl.j(
                    owner,
                    second as Activity,
                    third as Context,
                    fourth as com.applovin.impl.mediation.d_2.b_2
                )
            }
            // Kinds 5 and 6 both cast first to MaxFullscreenAdImpl but call different static
            // methods with different argument types.
            6 -> {
                val owner = first as MaxFullscreenAdImpl
                MaxFullscreenAdImpl.c(owner, second as String, third as String, fourth as Activity)
            }
            7 -> {
                val repository = first as com.applovin.impl.sdk.c_2
                com.applovin.impl.sdk.c_2.b(
                    repository,
                    second as File,
                    third as com.applovin.impl.sdk.c_2.c_3,
                    fourth as com.applovin.impl.sdk.c_2.a_2
                )
            }
            // In kind 8, first is a String, and it goes ahead of the SDK object, the ImageView and
            // the Uri.
            8 -> {
                val renderer = first as String
                val sdk = second as com.applovin.impl.sdk.j_2
                ImageViewUtils.c(renderer, sdk, third as ImageView, fourth as Uri)
            }
            9 -> {
                val owner = first as z1_2
                z1_2.a(owner, second as String, third as y1, fourth as JSONObject)
            }
            // The Map and List are cast with star projections, so their element types are not
            // checked here.
            10 -> {
                val owner = first as UserMetadata
                UserMetadata.c(owner, second as String, third as Map<*, *>, fourth as List<*>)
            }
            // Kinds 11 and 12 forward to FileDialogs helpers. Kind 11 passes the progress dialog
            // and the timeline adapter, and kind 12 passes the pager adapter and a Media item.
            11 -> {
                FileDialogs.finishDeleteImages(
                    first as ProgressDialog,
                    second as Context,
                    third as TimelineAdapter,
                    fourth as ArrayList<*>
                )
            }
            12 -> {
                FileDialogs.removeDeletedImageFromUi(
                    first as MediaPagerAdapter,
                    second as Media,
                    third as ArrayList<*>,
                    fourth as Context
                )
            }
            // Kind 13 builds a proxy that implements the owner's listener interface and routes its
            // calls to a CompletionHandler holding the Runnable. It then calls the owner's query
            // method reflectively with the built params and that proxy.
            13 -> {
                val owner = first as BillingConnection
                val completionHandler = second as Runnable
                val skuType = third as SkuType
                val skuIDs = fourth as ArrayList<*>
                // The whole branch is skipped while CrashShield reports the class as disabled. Any
                // Throwable inside goes to CrashShield for the class instead of being thrown.
                if (!CrashShield.isDisabled(BillingConnection::class.java)) {
                    try {
                        val purchaseWrapper = Proxy.newProxyInstance(
                            owner.listenerClass.classLoader,
                            arrayOf<Class<*>>(owner.listenerClass),
                            CompletionHandler(owner, completionHandler)
                        )
                        val params = owner.paramsBuilder.build(skuType, skuIDs)
                        var client: Any? = null
                        // The client is read under a separate per-instance guard. If that guard is
                        // disabled or the read throws, client stays null and the query is still
                        // invoked with that null.
                        if (!CrashShield.isDisabled(owner)) {
                            try {
                                client = owner.client
                            } catch (throwable: Throwable) {
                                CrashShield.handleThrowable(owner, throwable)
                            }
                        }
                        // After the method, class and client, the two call arguments go in this
                        // order: params, then the listener proxy.
                        ProxyBridge.invokeMethod(
                            owner.queryMethod,
                            owner.clientClass,
                            client,
                            params,
                            purchaseWrapper
                        )
                    } catch (throwable: Throwable) {
                        CrashShield.handleThrowable(BillingConnection::class.java, throwable)
                    }
                }
            }
            // Kind 14 follows kind 13 with two differences. The CompletionHandler gets the
            // Runnable wrapped in a one-element array, and the query is made only when buildParams
            // returns a non-null value.
            14 -> {
                val owner = first as BillingProducts
                val completionHandler = second as Runnable
                val productType = third as SkuType
                val productIds = fourth as ArrayList<*>
                if (!CrashShield.isDisabled(BillingProducts::class.java)) {
                    try {
                        val purchaseWrapper = Proxy.newProxyInstance(
                            owner.listenerClass.classLoader,
                            arrayOf<Class<*>>(owner.listenerClass),
                            CompletionHandler(owner, arrayOf<Any?>(completionHandler))
                        )
                        val subs = owner.buildParams(productType, productIds)
                        // When params are null, the proxy is built but never handed to the client,
                        // and nothing is reported.
                        if (subs != null) {
                            var client: Any? = null
                            if (!CrashShield.isDisabled(owner)) {
                                try {
                                    client = owner.client
                                } catch (throwable: Throwable) {
                                    CrashShield.handleThrowable(owner, throwable)
                                }
                            }
                            ProxyBridge.invokeMethod(
                                owner.queryMethod,
                                owner.clientClass,
                                client,
                                subs,
                                purchaseWrapper
                            )
                        }
                    } catch (throwable: Throwable) {
                        CrashShield.handleThrowable(BillingProducts::class.java, throwable)
                    }
                }
            }
            // Kind 15 predicts an event name for a button click from the view JSON and the button
            // text. It caches the name under pathID and passes it on unless it equals "other".
            15 -> {
                val viewData = first as JSONObject
                val buttonText = second as String
                val feature = third as ButtonClickTracker
                val pathID = fourth as String
                if (!CrashShield.isDisabled(ButtonClickTracker::class.java)) {
                    try {
                        // The inner catch drops every Exception silently. The outer handler
                        // therefore sees only Errors and other Throwables that are not Exceptions.
                        try {
                            // The string from the internal lookup is lowercased with the device's
                            // default locale, then given to both feature extractors.
                            val mtml = com.facebook.internal.a1_2.n(n_2.a()).lowercase(Locale.getDefault())
                            val eventCounts = FeatureExtractor.denseFeatures(mtml, viewData)
                            val languageCodes = FeatureExtractor.textFeature(buttonText, feature.screenName, mtml)
                            // A null dense-feature result ends the branch before any prediction or
                            // caching.
                            if (eventCounts != null) {
                                val predictedEvents = ModelRunner.predict(
                                    ModelTask.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(eventCounts),
                                    arrayOf(languageCodes)
                                )
                                if (predictedEvents != null) {
                                    // Only the first result is read, which matches the single-row
                                    // input of one dense and one text feature.
                                    val eventName = predictedEvents[0]
                                    // The cache is written for every prediction, including
                                    // "other", so the path keeps its result even when nothing
                                    // further is done with it.
                                    PredictionCache.put(pathID, eventName)
                                    if (eventName != "other") {
                                        FeatureExtractor.handlePrediction(eventName, buttonText, eventCounts)
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                    } catch (throwable: Throwable) {
                        CrashShield.handleThrowable(ButtonClickTracker::class.java, throwable)
                    }
                }
            }
            // Kinds 16 and 17 forward to static helpers. Kind 17 passes a BooleanArray and a
            // CountDownLatch after the two File values.
            16 -> {
                TrashMediaActivity.restoreSelectedMedia(
                    first as TrashMediaActivity,
                    second as ArrayList<*>,
                    third as ProgressDialog,
                    fourth as DialogInterface
                )
            }
            17 -> {
                StorageUtils.copyFile(
                    first as File,
                    second as File,
                    third as BooleanArray,
                    fourth as CountDownLatch
                )
            }
            else -> {
                // This default branch handles kind 18 and every other unmatched value. first is
                // the AdsManager, second the Context, third the listener and fourth the
                // InterstitialAd.
                val admobCallback = first as AdsManager
                val activity = second as Context
                // An AppCompatActivity supplies its own lifecycle, and any other Context uses a
                // value read from t0_2. The Boolean result of checking that against RESUMED
                // decides whether the ad is shown.
                val currentState = ((if (activity is AppCompatActivity) {
                    activity.lifecycle
                } else {
                    t0_2.i.f
                }) as f0_2).d
                    .a(androidx.lifecycle.s_2.RESUMED)
                val fullScreenContentCallback = third as InterstitialListener

                if (currentState) {
                    // When showLoading is set, onBeforeShow fires and a kind-25 TaskRunnable is
                    // posted to run 1500 ms later. The ad is shown right after the post, not after
                    // the delay. Handler() binds to the calling thread's Looper, so this needs a
                    // thread that has one.
                    if (admobCallback.showLoading) {
                        fullScreenContentCallback.onBeforeShow()
                        Handler().postDelayed(
                            TaskRunnable(25, admobCallback, activity),
                            1500L
                        )
                    }
                    (fourth as InterstitialAd).show(activity as Activity)
                } else {
                    // The loading dialog is dismissed only when it exists, is showing and the
                    // activity is not destroyed. The Activity cast is evaluated only once a
                    // showing dialog is found.
                    val dialog = admobCallback.loadingDialog
                    if (dialog != null && dialog.isShowing && !(activity as Activity).isDestroyed) {
                        try {
                            admobCallback.loadingDialog?.dismiss()
                        } catch (throwable: Exception) {
                            throwable.printStackTrace()
                        }
                    }
                    Log.e("ElrinoAdmob", "showInterstitialAd:   show fail in background after show loading ad")
                    // On this path the listener is always told of failure with error code 0,
                    // whether or not a dialog was dismissed.
                    fullScreenContentCallback.onShowFailed(
                        AdError(
                            0,
                            " show fail in background after show loading ad",
                            "ElrinoAd"
                        )
                    )
                }
            }
        }
    }
}
