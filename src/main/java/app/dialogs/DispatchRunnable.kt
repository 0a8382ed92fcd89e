/*
 * Packs three untyped arguments and a case number into one Runnable, so that many unrelated
 * deferred tasks can go through a single class. These include timeline and album edits, billing
 * purchase queries, permission results, Mintegral and emoji-font setup, and ad display. run()
 * picks the task by caseId and casts arg0 to arg2 to the types that branch expects, so a
 * mismatched combination fails with ClassCastException. The billing branches first ask CrashGuard
 * whether their class is flagged, and they report any Throwable to CrashGuard.handle instead of
 * letting it escape.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri

import androidx.viewpager.widget.ViewPager

import startup.ContextHolder

import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.onesignal.core.activities.PermissionsActivity

import util.AdHelper
import util.EmojiConfigFactory
import util.LoadCallback

import ads.AdType

import billing.BillingAutoLogger
import billing.BillingClientVersion
import billing.BillingClientWrapper
import billing.BillingRunnable
import billing.ListenerInvocationHandler
import billing.ParamsBillingClient
import billing.ProductType
import billing.ProxyListenerHandler
import billing.ReflectionHelper
import billing.ReflectiveBillingClient

import app.core2.MultiRoleAdapter

import crash.CrashGuard

import emoji.FontMetadataLoader
import emoji.MetadataLoadCallback

import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor

import kotlin.jvm.internal.Ref

import zaltano.photomanager.securegallery.activities.TrashMediaActivity
import zaltano.photomanager.securegallery.data.Media
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem
import zaltano.photomanager.securegallery.new_album.data.models.AlbumListener
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivity
import zaltano.photomanager.securegallery.timeline.TimelineAdapter
import zaltano.photomanager.securegallery.util.RotationListener
import zaltano.photomanager.securegallery.util.RotationUtils

/**
 * caseId selects the branch in run(). Any value not handled by cases 0 to 11, including negatives,
 * falls through to the ad-display branch.
 */
class DispatchRunnable(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val caseId: Int
) : Runnable {

    /**
     * Fixes caseId at 6, so run() starts Mintegral initialisation with this map, context and
     * callback.
     */
    constructor(
        adapter: MintegralMediationAdapter,
        arg0: Map<*, *>,
        arg1: Context,
        arg2: InitializationCompleteCallback
    ) : this(arg0, arg1, arg2, 6)

    /**
     * Only cases 2, 3, 4 and 11 catch exceptions, and only inside their try blocks. In every other
     * branch, and for the casts that come before those blocks, a failure propagates to whoever
     * calls run().
     */
    override fun run() {
        when (caseId) {
            0 -> {
                FileDialogs.removeVideoFromList(
                    arg0 as ArrayList<*>,
                    arg1 as Media,
                    arg2 as TimelineAdapter
                )
            }

            1 -> {
                FileDialogs.advanceAfterAlbumDelete(
                    arg0 as Dialog,
                    arg1 as android.content.Context,
                    arg2 as ViewPager
                )
            }

            2 -> {
                // The client is read from the ObjectRef when run() executes, not when this
                // Runnable is built, so its element must hold a BillingClientWrapper by then.
                val billingClientLifecycle = arg0 as Ref.ObjectRef<*>
                val subscriptionModel = arg1 as BillingClientVersion
                val context = arg2 as Context
                // The whole query is skipped while CrashGuard flags BillingAutoLogger. Otherwise
                // any throwable from it is reported against that class.
                if (!CrashGuard.isCrashing(BillingAutoLogger::class.java)) {
                    try {
                        (billingClientLifecycle.element as BillingClientWrapper).queryPurchases(
                            ProductType.SUBS,
                            BillingRunnable(subscriptionModel, context, 1)
                        )
                    } catch (e: Throwable) {
                        CrashGuard.handle(BillingAutoLogger::class.java, e)
                    }
                }
            }

            3 -> {
                val wrapper = arg0 as ReflectiveBillingClient
                val session = arg1 as ProductType
                val timeoutTask = arg2 as Runnable
                if (!CrashGuard.isCrashing(ReflectiveBillingClient::class.java)) {
                    try {
                        // Builds a dynamic proxy for the listener interface that the wrapper
                        // loaded by reflection. Calls on the proxy reach a
                        // ListenerInvocationHandler that holds the wrapper, the product type and
                        // the timeout task.
                        val newProxyInstance = Proxy.newProxyInstance(
                            wrapper.listenerClass.classLoader,
                            arrayOf(wrapper.listenerClass),
                            ListenerInvocationHandler(wrapper, session, timeoutTask)
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        // The client is null when CrashGuard flags this wrapper instance. If the
                        // getter throws, it is reported against the wrapper and the client is also
                        // null, rather than ending the branch.
                        val billingClient: Any? = if (CrashGuard.isCrashing(wrapper)) {
                            null
                        } else {
                            try {
                                wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashGuard.handle(wrapper, e)
                                null
                            }
                        }
                        // Invokes the query method reflectively with the product type's value and
                        // the proxy. Any failure here reaches the outer catch and is reported
                        // against ReflectiveBillingClient's class.
                        ReflectionHelper.invokeMethod(queryMethod, billingClientClass, billingClient, session.value, newProxyInstance)
                    } catch (e: Throwable) {
                        CrashGuard.handle(ReflectiveBillingClient::class.java, e)
                    }
                }
            }

            4 -> {
                val wrapper = arg0 as ParamsBillingClient
                val session = arg1 as ProductType
                val timeoutTask = arg2 as Runnable
                if (!CrashGuard.isCrashing(ParamsBillingClient::class.java)) {
                    try {
                        // Follows the same proxy pattern as case 3, but ProxyListenerHandler
                        // receives the product type and timeout task packed into one Object array.
                        val newProxyInstance = Proxy.newProxyInstance(
                            wrapper.listenerClass.classLoader,
                            arrayOf(wrapper.listenerClass),
                            ProxyListenerHandler(wrapper, arrayOf<Any>(session, timeoutTask))
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        val billingClient: Any? = if (CrashGuard.isCrashing(wrapper)) {
                            null
                        } else {
                            try {
                                wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashGuard.handle(wrapper, e)
                                null
                            }
                        }
                        val paramsBuilderClass = wrapper.paramsBuilderClass
                        // Builds the query parameters reflectively: newBuilder, set product type, build
                        val params = if (CrashGuard.isCrashing(wrapper)) {
                            // When the wrapper is flagged, params stays null and the query below
                            // is still made with it.
                            null
                        } else {
                            try {
                                val paramsClass = wrapper.paramsClass
                                val builder = ReflectionHelper.invokeMethod(wrapper.newBuilderMethod, paramsClass, null)
                                val typedBuilder = ReflectionHelper.invokeMethod(
                                    wrapper.setProductTypeMethod,
                                    paramsBuilderClass,
                                    builder,
                                    session.value
                                )
                                // The built params object is the value of the try. A failure in
                                // any of the three reflective steps is reported against the
                                // wrapper and yields null.
                                ReflectionHelper.invokeMethod(wrapper.buildMethod, paramsBuilderClass, typedBuilder)
                            } catch (e: Throwable) {
                                CrashGuard.handle(wrapper, e)
                                null
                            }
                        }
                        // Unlike case 3, the query gets a built params object in place of the
                        // product type's raw value.
                        ReflectionHelper.invokeMethod(queryMethod, billingClientClass, billingClient, params, newProxyInstance)
                    } catch (e: Throwable) {
                        CrashGuard.handle(ParamsBillingClient::class.java, e)
                    }
                }
            }

            5 -> {
                PermissionsActivity.a(
                    arg0 as PermissionsActivity,
                    arg1 as Array<String>,
                    arg2 as IntArray
                )
            }

            6 -> {
                val mintegralBidTokenSdkQueue = MintegralMediationAdapter.b
                val callbackMediationAdapter = arg1 as Context
                val callback = arg2 as InitializationCompleteCallback
                // The context and completion callback are wrapped in MultiRoleAdapter(27, ...),
                // and that wrapper, not the raw callback, is what init receives.
                val callbackCtx = MultiRoleAdapter(27, callbackMediationAdapter, callback)
                mintegralBidTokenSdkQueue.init(
                    arg0 as Map<*, *>,
                    callbackMediationAdapter,
                    callbackCtx
                )
            }

            7 -> {
                TrashMediaActivity.onRestoreFinished(
                    arg0 as TrashMediaActivity,
                    arg1 as ProgressDialog,
                    arg2 as DialogInterface
                )
            }

            8 -> {
                AlbumItem.handleAlbum(
                    arg0 as AlbumItem,
                    arg1 as android.content.Context,
                    arg2 as AlbumListener
                )
            }

            9 -> {
                AlbumActivity.setToolbarDrawable(
                    arg0 as AlbumActivity,
                    arg1 as android.graphics.drawable.Drawable,
                    arg2 as androidx.appcompat.widget.Toolbar
                )
            }

            10 -> {
                RotationUtils.detectFrameOrientation(
                    arg0 as Context,
                    arg1 as Uri,
                    arg2 as RotationListener
                )
            }

            11 -> {
                val holder = arg0 as ContextHolder
                val callback = arg1 as LoadCallback
                val executor = arg2 as ThreadPoolExecutor
                try {
                    // A null config makes this branch throw a RuntimeException. It is caught below
                    // like any other failure, so callback.onFailed receives it.
                    val config = EmojiConfigFactory.create(holder.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // If the config's loader is not a FontMetadataLoader, the ClassCastException
                    // also ends up in onFailed.
                    val loader = config.metadataLoader as FontMetadataLoader
                    // The executor is assigned while holding the loader's lock, and before load()
                    // is called.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    // MetadataLoadCallback is given both the caller's callback and the same
                    // executor.
                    config.metadataLoader.load(MetadataLoadCallback(callback, executor))
                } catch (t: Throwable) {
                    // After reporting the failure, the executor passed in is shut down so its pool
                    // does not stay alive when setup fails.
                    callback.onFailed(t)
                    executor.shutdown()
                }
            }

            else -> {
                // This default branch handles every caseId not matched above. It casts the
                // arguments to Activity, AdType and String.
                AdHelper.show(
                    arg0 as Activity,
                    arg1 as AdType,
                    arg2 as String
                )
            }
        }
    }
}
