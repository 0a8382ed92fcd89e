// Left out of the build: the types of the R8-merged TypedHolder that nothing in the app builds
// (library internals: animation specs, menus, Facebook ad views, Play services, Glide loaders and
// header parsing, Gson, tabs, keyboard, billing product lists, service binders); TypedHolder.kt
// keeps the app's part (the beauty dialog's touch positions, 18).
import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.DeadObjectException
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import animation.AnimationSpecs
import animation.FloatAnimation
import animation.SpringValue
import app.dispatch.CharMapper
import app.dispatch.ParseState
import app.tracking.AssetLoader
import app.tracking.AssetSourceFactory
import app.tracking.LoadRequest
import app.tracking.Loader
import app.tracking.LoaderFactory
import app.tracking.LruCache2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.n0_2
import com.google.android.gms.common.api.internal.n_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.JsonIOException
import holders.ContextHolder
import imageheader.HeaderReader
import inject.AppHolder
import json.InstanceFactory
import menu.MenuCallback
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.SubMenuModel
import modules.ContextModule
import provider.ValueProvider
import service.ServiceBinder
import service.ServiceInterface
import supplier.ValueSupplier
import tabs.TabEntry
import tabs.TabListener
import ui.FocusRunnable
import wrappers.ContextWrapper2
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
/**
 * Each instance wraps one untyped target and an int type. Every interface method casts target to
 * the single class its job needs, so a holder must be called only through the job it was built
 * for, or the cast fails. Only the int constructor, onCloseMenu, onOpenSubMenu and provide read
 * type; the other methods go by target alone.
 */
class TypedHolder(var target: Any?, val type: Int) : SizeSpec, MenuPresenterCallback, AnimationSpecs, AdViewParentApi, n0_2,
    com.google.android.material.button.a_2, MenuCallback, TouchPositionListener, TabListener, LoaderFactory,
    AssetSourceFactory, HeaderReader, InstanceFactory, ValueProvider, ValueSupplier {

    /**
     * The context is wrapped in a ContextWrapper2 with 0 before being kept, and the holder is
     * tagged type 19.
     */
    constructor(context: Context) : this(ContextWrapper2(context, 0), 19)

    constructor(type: Int) : this(null, type) {
        // target starts null and is filled by type: 9 leaves it null, 10 gives an empty HashMap,
        // 22 an LruCache2 made with 500, 27 an AtomicBoolean set to false, and any other value a
        // fresh empty Bundle.
        when (type) {
            9 -> {}
            10 -> target = HashMap<Any?, Any?>()
            22 -> target = LruCache2(500L)
            27 -> target = AtomicBoolean(false)
            else -> target = Bundle()
        }
    }

    /**
     * Only produceMigrations is kept, as target with type 28; name and scope are dropped.
     */
    constructor(name: String, produceMigrations: Function1<*, *>, scope: ps.c0_2) : this(produceMigrations, 28)

    /**
     * The float becomes a SpringValue with 0.01f as its second argument, and get returns that same
     * SpringValue for any index.
     */
    constructor(f: Float) : this(SpringValue(f, 0.01f), 6)

    companion object {
        @JvmStatic
        fun obtainCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): TypedHolder {
            // The platform CollectionItemInfo is built at once from the six arguments and held as
            // target with type 17.
            return TypedHolder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected),
                17
            )
        }

        @JvmStatic
        fun fromString(s: String?): TypedHolder {
            // The condition passes only for a string of exactly one character, whose char goes
            // through CharMapper.fromChar. Null, "" and anything longer, such as "ab", give
            // ParseState.UNINITIALIZED.
            val state = if (!TextUtils.isEmpty(s) && s!!.length <= 1) CharMapper.fromChar(s[0]) else ParseState.UNINITIALIZED
            return TypedHolder(state, 29)
        }
    }

    @Throws(IOException::class)
    override fun getUInt8(): Short {
        // InputStream.read yields 0 to 255, or -1 at the end of the stream. -1 is turned into
        // EndOfFileException, so a returned Short is always an unsigned byte value.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        return read.toShort()
    }

    @Throws(IOException::class)
    override fun getUInt16(): Int {
        // Kotlin evaluates the left call first, so the first byte read becomes the high one: bytes
        // 0xFF then 0xD8 give 0xFFD8, which is 65496.
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    @Throws(IOException::class)
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var bytesRead = 0
        var read = 0
        // A single read may return fewer bytes than asked, so the loop keeps reading into the rest
        // of buffer until byteCount bytes arrive or the stream ends.
        while (bytesRead < byteCount) {
            read = (target as InputStream).read(buffer, bytesRead, byteCount - bytesRead)
            if (read == -1) {
                break
            }
            bytesRead += read
        }
        // Only a call that got nothing before the end throws. Asking for 10 bytes with 4 left
        // returns 4, and a byteCount of 0 skips the loop and returns 0 because read stays 0.
        if (bytesRead == 0 && read == -1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        return bytesRead
    }

    @Throws(IOException::class)
    override fun skip(i: Long): Long {
        // A negative count skips nothing and returns 0 without touching the stream.
        if (i < 0L) {
            return 0L
        }
        var n = i
        // InputStream.skip may return 0 before the end, so one byte is read instead to tell a
        // stall from the end. The result is the count actually skipped: skipping 100 with 30 bytes
        // left returns 30.
        while (n > 0) {
            val inputStream = target as InputStream
            val skip = inputStream.skip(n)
            if (skip > 0) {
                n -= skip
            } else {
                if (inputStream.read() == -1) {
                    break
                }
                n--
            }
        }
        return (i - n)
    }

    override fun get(index: Int): FloatAnimation {
        return target as SpringValue
    }

    /**
     * Height, width, layout params and both paddings all come from the button's collapsed size and
     * padding. The reported shape is therefore square, with equal start and end padding.
     */
    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val extendedFloatingActionButton = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(extendedFloatingActionButton.collapsedSize, extendedFloatingActionButton.collapsedSize)
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * The request is not read. Each call makes a new AssetLoader over the held AssetManager and
     * passes this holder as its third argument; the holder also serves buildFetcher below.
     */
    override fun createLoader(request: LoadRequest): Loader {
        val assetManager = target as AssetManager
        val m = AssetLoader(0, assetManager, this)
        return m
    }

    override fun teardown() {}

    override fun buildFetcher(assetManager: AssetManager, assetPath: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(assetManager, assetPath, 1)
    }

    /**
     * The method first takes the client's l lock. The first non-null bundle is stored as the
     * client's h itself, not copied, and later bundles are merged into it with putAll, so a
     * repeated key takes the newest value. Then i is set to RESULT_SUCCESS and n_2.i is called.
     * The unlock sits in finally, so the lock is released even if that call throws.
     */
    override fun c(bundle: Bundle?) {
        val client = target as n_2
        val lock = client.l
        val lock2 = client.l
        lock.lock()
        try {
            val saved = client.h
            if (saved == null) {
                client.h = bundle
            } else if (bundle != null) {
                saved.putAll(bundle)
            }
            client.i = ConnectionResult.RESULT_SUCCESS
            n_2.i(client)
        } finally {
            lock2.unlock()
        }
    }

    /**
     * If k is false and j holds a successful result, k becomes true, the cause goes to d's
     * onConnectionSuspended and the method returns early, with finally still unlocking. Any other
     * case clears k and passes the cause to n_2.h.
     */
    override fun o(cause: Int) {
        val client = target as n_2
        val lock = client.l
        val lock2 = client.l
        lock.lock()
        try {
            if (!client.k) {
                val result = client.j
                if (result != null && result.isSuccess) {
                    client.k = true
                    client.d.onConnectionSuspended(cause)
                    return
                }
            }
            client.k = false
            n_2.h(client, cause)
        } finally {
            lock2.unlock()
        }
    }

    /**
     * Unlike c, this stores the given result, failed or not, in i before calling n_2.i under the
     * same lock.
     */
    override fun v(connectionResult: ConnectionResult) {
        val client = target as n_2
        val lock = client.l
        val lock2 = client.l
        lock.lock()
        try {
            client.i = connectionResult
            n_2.i(client)
        } finally {
            lock2.unlock()
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Type 1 hands the closed menu to the j0_2 target. Every other type first closes a
        // submenu's root menu with false, then forwards to the presenter's e callback when it is
        // set.
        when (type) {
            1 -> (target as androidx.appcompat.app.j0_2).t(menu)
            else -> {
                if (menu is SubMenuModel) {
                    menu.parentMenu.rootMenu().close(false)
                }
                val callback = (target as androidx.appcompat.widget.m).e
                callback?.onCloseMenu(menu, allMenusAreClosing)
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        // Type 1 passes 108 and the menu to the window callback, if any, and returns true even
        // when none is set. For other types, a menu identical to the presenter's c returns false.
        // Any other menu must be a SubMenuModel: its item id is recorded in y, then the callback
        // decides, and the answer is false when there is no callback.
        if (type == 1) {
            val callback = (target as androidx.appcompat.app.j0_2).l_3.callback
            callback?.onMenuOpened(108, menu)
            return true
        } else {
            val presenter = target as androidx.appcompat.widget.m
            var handled = false
            if (menu !== presenter.c) {
                presenter.y = (menu as SubMenuModel).item.id
                val callback = presenter.e
                if (callback != null) {
                    handled = callback.onOpenSubMenu(menu)
                }
            }
            return handled
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Every item returns false, so selection is never consumed here.
        NavigationBarView.e
        target as NavigationBarView
        return false
    }

    override fun onMenuModeChange(menu: MenuModel) {}

    override fun onSelected(tab: TabEntry) {}

    override fun onUnselected(tab: TabEntry) {}

    override fun onReselected(tab: TabEntry) {}

    /**
     * The new configuration is passed straight to the held AdView through its access method.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    override fun construct(): Any {
        // Always throws, with target, which must be a String, as the JsonIOException message; it
        // never returns an instance.
        throw JsonIOException(target as String)
    }

    override fun provide(): Any {
        // Each call builds a new object. Type 0 wraps the AppHolder's Application in an
        // ApplicationWrapper, and any other type passes the ContextModule's context to the play
        // core k_2.
        return when (type) {
            0 -> {
                val application = (target as AppHolder).application as Application
                ApplicationWrapper(application)
            }
            else -> {
                val context = ((target as ContextModule).contextHolder as ContextHolder).context
                com.google.android.play.core.appupdate.k_2(context)
            }
        }
    }

    /**
     * A null target does nothing; otherwise the input method service hides the keyboard for the
     * view's window token, with flags 0.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showKeyboard() {
        val view = target as View?
        if (view != null) {
            // A view in edit mode, or one that reports itself a text editor, takes focus itself.
            // Any other view defers to whatever already has focus in its root.
            var focused: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focused = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focused = view
            }
            // Nothing focused: fall back to the window's content view
            if (focused == null) {
                focused = view.rootView.findViewById<View>(android.R.id.content)
            }
            // Nothing is posted unless the chosen view has window focus. Posting moves
            // FocusRunnable onto the view's message queue, so it runs after this call returns.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(FocusRunnable(focused, 0))
            }
        }
    }

    fun setProductList(list: ArrayList<*>?) {
        // A null or empty list throws. Each product's b value, except play_pass_subs, goes into a
        // set, and more than one distinct value throws: two products with b X plus a
        // play_pass_subs one pass, while X together with Y fails.
        if (list == null || list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        val size = list.size
        var i = 0
        while (i < size) {
            val o = list[i]
            i++
            val product = o as com.android.billingclient.api.r_2
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // The list replaces whatever target held before, converted through e_2.l.
        target = com.google.android.gms.internal.play_billing.e_2.l(list)
    }

    @Throws(DeadObjectException::class)
    fun getRemoteService(): ServiceInterface {
        // The binder's service is cast to ServiceInterface; DeadObjectException is declared for
        // when the remote object has died.
        return (target as ServiceBinder).getService() as ServiceInterface
    }
}
