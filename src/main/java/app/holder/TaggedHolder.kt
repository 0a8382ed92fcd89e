/*
 * Adapts one holder object to many callback interfaces, with kind recording the role and target
 * holding the object that each callback casts to and acts on. Each override casts target to the
 * type it expects, so an instance must be built with the target and kind that match the interface
 * it is handed to. The secondary constructors pick the kind and build or wrap the target. Some
 * paths guard on kind, the menu callbacks on 3 in particular. The reflective constructor,
 * stream-to-file copy, consent, connection and continuation-queue handlers all share this one
 * dispatch-by-cast pattern.
 */
package app.holder

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.be0
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.Result
import kotlin.Unit
import app.dispatch.AppServiceHost
import app.dispatch.ServiceState
import app.request.cache.RequestKey
import app.request.cache.CachedValue
import app.request.cache.RequestCache
import app.response.ResponseCallback
import app.tracking.LoaderFactory
import app.tracking.Loader
import app.tracking.LoadRequest
import app.tracking.ConvertingLoader
import app.tracking.LoaderOptions
import app.http.ImageSource
import app.holder.TypedHolder
import app.continuations.PendingContinuation
import app.collections.ItemVector
import functional.Action
import functional.ConsumerAction
import app.menu.MenuCallback
import app.menu.MenuPresenter
import app.menu.MenuItemBase
import app.items.ItemProvider
import app.items.ItemHolder
import app.encoding.Encoder
import app.encoding.EncodeOptions
import app.json.ObjectConstructor
import app.reflection.ReflectionSupport
import app.streams.Subscription
import app.streamutil.Subscriptions
import app.subscriptions.SubscriptionOwner
import app.observers.CompletionListener
import app.listeners.ListenerHolder
import app.accessibility.NodeInfo
import app.accessibility.NodeProviderApi26
import app.accessibility.NodeProviderBase
import app.wrappers.PackageWrappers
import app.graph.GraphRoot
import app.factory.RootFactory
import app.factory.WrappedFactory
import app.scope.ScopedProviders
import app.binding.DualBinding
import app.source.SourceBinding
import app.combine.CombinedBinding
import app.insets.InsetsControllerImpl

/**
 * Shared implementation of many callbacks; [kind] selects the role and [target] holds the object that role works on.
 */
class TaggedHolder(var target: Any?, val kind: Int) : UserMessagingPlatform.OnConsentFormLoadSuccessListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, MenuCallback, MenuPresenter, ItemProvider, com.facebook.login.k0_2, com.google.android.gms.common.api.internal.n0_2, com.google.android.material.internal.f_2, RequestCache, Action, ConsumerAction, LoaderFactory, Encoder, ImageSource, ObjectConstructor {

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        (target as AtomicReference<ConsentForm>).set(consentForm)
    }

    override fun onConsentInfoUpdateSuccess() {
        val state = target as ConsentState
        // Clears the pending flag under the state's own lock, so readers synchronizing on that
        // lock see the change.
        synchronized(state.lock) { state.infoUpdatePending = false }
    }

    override fun onMenuChanged(menuBuilder: MenuItemBase) {
        // Only kind 3 forwards the change; the safe call skips it when the view has no v listener.
        if (kind == 3) (target as ActionMenuView).v?.onMenuChanged(menuBuilder)
    }

    override fun onMenuItemSelected(menuBuilder: MenuItemBase, menuItem: MenuItem): Boolean {
        if (kind == 3) {
            val presenter = (target as ActionMenuView).A
            return if (presenter != null && ((presenter as ListenerHolder).target as Toolbar).let { toolbar -> toolbar.G.a(menuItem) || toolbar.I?.onMenuItemClick(menuItem) == true }) true else false
        } else {
            // For any other kind the cast still runs, so a target that is not a NavigationView
            // throws ClassCastException before false is returned.
            target as NavigationView
            return false
        }
    }

    override fun updateMenuItem(menuItem: MenuItemBase, isCollapsed: Boolean) {
        val rootMenu = menuItem.rootMenu()
        val isSubMenu = rootMenu !== menuItem
        // A submenu is closed through the panel of its root menu.
        val menu = if (isSubMenu) rootMenu else menuItem
        val delegate = target as androidx.appcompat.app.j0_2
        // Finds the first non-null panel whose h is the resolved menu; with no L array or no
        // match, nothing happens.
        val panel = delegate.L?.firstOrNull { it != null && it.h === menu }
        if (panel != null) {
            if (isSubMenu) {
                // For a submenu the root panel is passed to s and then to u with true, ignoring
                // isCollapsed, and the method returns before the plain-menu call.
                delegate.s(panel.a, panel, rootMenu)
                delegate.u(panel, true)
                return
            }
            delegate.u(panel, isCollapsed)
        }
    }

    private fun onMenuReleased(menu: MenuItemBase) {
    }

    override fun f(): Activity {
        return target as Activity
    }

    fun findItemId(itemId: Int): NodeInfo? {
        return null
    }

    fun findItemFragment(itemId: Int): NodeInfo? {
        return null
    }

    /**
     * The index is ignored; every position yields the same target.
     */
    override fun get(i: Int): ItemHolder? = target as ItemHolder?

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        // Both dimensions are -2, which is ViewGroup.LayoutParams.WRAP_CONTENT.
        return ViewGroup.LayoutParams(-2, -2)
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).B
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).A
    }

    override fun getSize(): Long = 0

    override fun getWidth(): Int {
        // Subtracts the collapsed padding from both sides and adds the A and B paddings back. For
        // example, measured width 200, collapsedPadding 16 and A = B = 8 give 200 - 32 + 16 = 184.
        return (target as ExtendedFloatingActionButton).let { e -> e.measuredWidth - (e.collapsedPadding shl 1) + e.A + e.B }
    }

    override fun canRetry(
        key: RequestKey,
    ): Boolean {
        return false
    }

    override fun decode(key: RequestKey): CachedValue? {
        return null
    }

    override fun setDelay(delay: Long) {
    }

    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        return try {
            // Only a no-argument constructor is supported; each failure is rethrown as
            // RuntimeException.
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            // Wraps the exception thrown inside the constructor, not the reflective wrapper, so
            // callers see the real failure as the cause.
            throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            val helper = ReflectionSupport.helper
            throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
        }
    }

    override fun onOpenMenu(menuBuilder: MenuItemBase): Boolean {
        // Only a root menu is reported; a submenu returns true without notifying anyone.
        if (menuBuilder === menuBuilder.rootMenu()) {
            val delegate = target as androidx.appcompat.app.j0_2
            if (delegate.F) {
                val callback = delegate.l_3.callback
                // The callback is notified only when delegate.F is true and delegate.Q is false.
                if (callback != null && !delegate.Q) {
                    callback.onMenuOpened(108, menuBuilder)
                }
            }
        }

        return true
    }

    override fun c(bundle: Bundle?) {
        val connection = target as com.google.android.gms.common.api.internal.n_2
        val lock = connection.l
        // Each connection callback takes the connection's lock. The try unlocks on the normal
        // path, and the catch unlocks and rethrows, so the lock is released exactly once either
        // way.
        lock.lock()
        try {
            connection.j = ConnectionResult.e
            com.google.android.gms.common.api.internal.n_2.i(connection)
            lock.unlock()
        } catch (error: Throwable) {
            lock.unlock()
            throw error
        }
    }

    override fun o(i: Int) {
        val connection = target as com.google.android.gms.common.api.internal.n_2
        val lock = connection.l
        lock.lock()
        try {
            // Alternates on the k flag. The first suspension sets k and reports
            // onConnectionSuspended. The next call clears k and goes to h instead. A third call
            // reports again.
            if (connection.k) {
                connection.k = false
                com.google.android.gms.common.api.internal.n_2.h(connection, i)
            } else {
                connection.k = true
                connection.c.onConnectionSuspended(i)
            }
            lock.unlock()
        } catch (error: Throwable) {
            lock.unlock()
            throw error
        }
    }

    override fun v(j: ConnectionResult) {
        val connection = target as com.google.android.gms.common.api.internal.n_2
        val lock = connection.l
        lock.lock()
        try {
            connection.j = j
            com.google.android.gms.common.api.internal.n_2.i(connection)
            lock.unlock()
        } catch (error: Throwable) {
            lock.unlock()
            throw error
        }
    }

    override fun accept(t: Any?) {
        // t must be a Subscription or null, otherwise the cast throws.
        Subscriptions.bind(target as SubscriptionOwner, t as Subscription?)
    }

    override fun run() {
        (target as CompletionListener).onComplete()
    }

    override fun clear() {
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        return false
    }

    fun onCustomEvent(id: Int, from: NodeInfo?, event: String?, data: Bundle?) {

    }

    fun resume() {
        val requests = target as ItemVector
        // Resumes every queued continuation in index order before clearing the vector. Resumed
        // code therefore still sees the entries during its run.
        for (i in 0 until requests.size) {
            val pending = requests.content[i] as TypedHolder
            pending.continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    fun cancelPendingRequests(cancellationException: CancellationException?) {
        val requests = target as ItemVector
        val size = requests.size
        // Continuations are copied out first because cancelling may change the vector while it is
        // being walked.
        val continuationArr = arrayOfNulls<PendingContinuation>(size)
        for (i in 0 until size) {
            continuationArr[i] = (requests.content[i] as TypedHolder).continuation
        }
        for (i in 0 until size) {
            continuationArr[i]!!.cancel(cancellationException)
        }
        // Each cancel is expected to take its entry out of the vector; any entry left after all
        // cancels makes this throw.
        if (!requests.isEmpty()) {
            throw IllegalStateException("uncancelled requests present")
        }
    }

    override fun encode(data: Any, file: File, options: EncodeOptions?): Boolean {
        val stream = data as InputStream
        val pool = target as be0
        // A 65536-byte array from the pool serves as the copy buffer. It is handed back to pool.i
        // in the finally block on success and on failure alike.
        val MODE = pool.e(65536, ByteArray::class.java) as ByteArray
        var fileOutputStream: FileOutputStream? = null
        var success = false
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(MODE)
                // read returns -1 only at end of stream; any other count, including 0, is written
                // as is.
                if (read != -1) {
                    fileOutputStream.write(MODE, 0, read)
                } else {
                    fileOutputStream.close()
                    // success becomes true only after the whole stream is copied and the file
                    // closes without error. An IOException leaves it false, and the file may be
                    // partly written.
                    success = true
                    break
                }
            }
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Closing again after a normal close has no effect on FileOutputStream;
                    // failures here are dropped so the buffer is still returned.
                    fileOutputStream.close()
                } catch (ignored: IOException) {
                }
            }
            pool.i(MODE)
        }
        return success
    }

    override fun createRequest(request: LoadRequest?): Loader {
        // The request is ignored; each call builds a new loader around the same options object.
        return ConvertingLoader(target as LoaderOptions, 1)
    }

    override fun enqueue(key: RequestKey, callback: ResponseCallback, map: Map<*, *>?, delay: Long) {
        (target as androidx.appcompat.app.i_2).h(key, callback, map, delay)
    }

    override fun startActivityForResult(intent: Intent, i: Int) {
        (target as Activity).startActivityForResult(intent, i)
    }

    fun isPlayStoreVersionSupported(): Boolean {
        val host = target as AppServiceHost
        return try {
            val wrapper = PackageWrappers.of(host.context)
            // With no package wrapper, the check logs a warning and reports unsupported rather
            // than throwing.
            if (wrapper == null) {
                val diagnostics = host.diagnostics
                AppServiceHost.ensureReady(diagnostics)
                diagnostics.warningLog.logMessage("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                false
            } else {
                // Passes only when the installed Play Store version code meets the fixed minimum.
                // A missing package or any other exception lands in the catch and yields false.
                wrapper.getPackageInfo(128, "com.android.vending").versionCode >= 80837300
            }
        } catch (exception: Exception) {
            val diagnostics = host.diagnostics
            AppServiceHost.ensureReady(diagnostics)
            diagnostics.warningLog.logError(exception, "Failed to retrieve Play Store version for Install Referrer")
            false
        }
    }

    /**
     * flag is not used; only kind is kept and target starts null.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    constructor(source: TypedHolderAlias) : this(source.target as com.google.android.gms.internal.play_billing.e_2?, 10)

    constructor(state: ServiceState) : this(state.handle, 29)

    constructor(root: GraphRoot) : this(null, 16) {
        // Builds a memoized provider chain over one shared RootFactory. The second provider
        // depends on the first, and the combined provider depends on the second and third. Only
        // the outermost wrapper is stored as target.
        val rootFactory = RootFactory(root, 16)
        val first = ScopedProviders.memoize(TypedHolderAlias(rootFactory, 16))
        val second = ScopedProviders.memoize(DualBinding(11, rootFactory, first))
        val third = ScopedProviders.memoize(SourceBinding(rootFactory, 16))
        val combined = ScopedProviders.memoize(CombinedBinding(second, third, rootFactory, 27))
        target = ScopedProviders.memoize(WrappedFactory(combined, 16))
    }

    /**
     * Copies the source map into a new HashMap before wrapping it read-only, so later changes to
     * the source map do not show through.
     */
    constructor(source: TypedHolderAlias, marker: Byte) : this(Collections.unmodifiableMap(HashMap(source.target as HashMap<Any?, Any?>)), 11)

    constructor(view: View) : this(null, 8) {
        // From API 30 the view's insets controller wrapper is used; older releases fall back to a
        // view-based holder.
        if (Build.VERSION.SDK_INT >= 30) {
            val controllerImpl = InsetsControllerImpl(view, 7)
            controllerImpl.view = view
            target = controllerImpl
        } else {
            target = TypedHolderAlias(view, 7)
        }
    }

    constructor(controller: WindowInsetsController) : this(null, 8) {
        val controllerImpl = InsetsControllerImpl(null, 7)
        controllerImpl.controller = controller
        target = controllerImpl
    }

    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            // Kind 18 starts an empty request queue with room for 16 entries, which resume and
            // cancelPendingRequests drain.
            18 -> target = ItemVector(arrayOfNulls<TypedHolder>(16))
            23 -> target = LoaderOptions(7)
            else -> target = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderBase(this)
        }
    }

    /**
     * Kind 12 serves f and startActivityForResult, both of which cast target to Activity.
     */
    constructor(activity: Activity) : this(activity, 12)
}
