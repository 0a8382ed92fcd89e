// Left out of the build: the kinds of the R8-merged ObjectHolder that nothing in the app builds
// (library internals: segmentation graph, executors, emoji matching, extractors, ad listeners, flows).
// ObjectHolder.kt keeps the app's part, the editor's view holder (kind 7).
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.internal.ads.ot_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.b3_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.d3_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.x2_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhk
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhl
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhp
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhu
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzlb
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzmv
import com.google.mlkit.common.MlKitException
import app.dispatch.AdTask
import functional.BiConsumerAction
import functional.FunctionAction
import app.pipeline.b_2
import serialqueue.SerialTask
import workqueue.QueuedWorkTask
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
/**
 * Each instance holds three untyped slots, first, second and third, plus a kind. Every constructor
 * fills the slots for one job, and each method casts them to what that job needs. A method called
 * on a holder built for another kind fails at its first cast.
 */
class ObjectHolder : s6.a_2, ss.k_2, CustomEventInterstitialListener, b4.d_2<Any?>, BiConsumerAction<Any?, Any?> {
    constructor(f: Any?, s: Any?, t: Any?, kind: Int) {
        first = f
        second = s
        third = t
        this.kind = kind
    }

    /**
     * The arguments are rotated, so s becomes first, t second and f third; inv is not stored.
     */
    constructor(f: Any?, s: Any?, t: Any?, inv: Boolean, kind: Int) : this(s, t, f, kind)

    /**
     * Kind 8 keeps the options in first, and third is a closed flag starting false. second stays
     * null until load2 builds the runner, and close clears it again.
     */
    constructor(options: tm.b_2) {
        kind = 8
        first = options
        third = AtomicBoolean(false)
    }

    /**
     * Kind 4 puts a Handler on the main looper in second, an f0_2 built over this holder in third,
     * and an r_2 wrapping the given ExecutorService in first.
     */
    constructor(service: ExecutorService) {
        kind = 4
        second = Handler(Looper.getMainLooper())
        third = com.google.android.gms.common.api.internal.f0_2(this, 3)
        first = androidx.appcompat.app.r_2(service)
    }

    /**
     * Kind 12 keeps the root in first and an h2_2 made with 16 in second. third is a z.s_2 set up
     * from the shared e0_2, k_2 and a_2 values, then passed e0_2.f(10). dispatchChanges and
     * updateEntries read all three.
     */
    constructor(root: z1.k_2) {
        kind = 12
        first = root
        second = lk.h2_2(16)
        val entries = z.s_2()
        entries.a = z.e0_2.a
        entries.b = z.k_2.a
        entries.c = a0.a_2.c
        entries.c(z.e0_2.f(10))
        third = entries
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 3 and 13 build a serial queue: waiting tasks in the deque in second, the running
        // task in third, and a pool of exactly one thread over an unbounded LinkedBlockingQueue in
        // first, so tasks run one at a time. Kind 11 keeps a HashSet with a uv loader and
        // installer, and kind 15 keeps nothing. Every other kind gets an AtomicReference holding
        // z0.g_2.a and a plain lock object for the per-thread value methods.
        when (kind) {
            3 -> {
                second = ArrayDeque<Any?>()
                third = null
                val workQueue = LinkedBlockingQueue<Runnable>()
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, workQueue)
            }
            11 -> {
                val loader = uv.c_2(0)
                val installer = uv.a_2()
                first = HashSet<Any?>()
                second = loader
                third = installer
            }
            13 -> {
                second = ArrayDeque<Any?>()
                third = null
                val workQueue = LinkedBlockingQueue<Runnable>()
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, workQueue)
            }
            15 -> {
            }
            else -> {
                first = AtomicReference<Any?>(z0.g_2.a)
                second = Any()
            }
        }
    }

    /**
     * For kind 2, a null list becomes the shared empty list. A given list is wrapped as an
     * unmodifiable view rather than copied, so later changes to the caller's list still show
     * through second.
     */
    constructor(i: Int, name: String?, list: ArrayList<*>?, bytes: ByteArray?) {
        kind = 2
        first = name
        second = if (list == null) Collections.EMPTY_LIST else Collections.unmodifiableList(list)
        third = bytes
    }

    /**
     * Kind 14 keeps the application context rather than the given one, so an Activity passed in is
     * not retained.
     */
    constructor(context: Context) {
        kind = 14
        first = context.applicationContext
        second = k7.e_2.o
        third = w6.h_2()
    }

    /**
     * The cast of transform to xr.i_2 happens here, so a wrong transform fails at construction
     * instead of in collect.
     */
    constructor(flow: ss.k_2, stateFlow: ss.w1_2, transform: fs.c_2) {
        kind = 6
        first = flow
        second = stateFlow
        third = transform as xr.i_2
    }

    constructor(metadataRepo: ot_2, spanFactory: lk.v_2, glyphChecker: r4.c_2, exclusions: Set<*>) {
        kind = 1
        // second and third are filled before the loop because matchEmojiSequence, called inside
        // it, builds its trie state from second.
        first = spanFactory
        second = metadataRepo
        third = glyphChecker
        if (!exclusions.isEmpty()) {
            // Each excluded entry is an int array of code points turned into a String. It is
            // matched once, with limit 1 and exclusive true so no glyph check runs, and with an
            // h_2 callback over that string.
            for (emoji in exclusions as Set<IntArray>) {
                val string = String(emoji, 0, emoji.size)
                val callback = com.android.billingclient.api.h_2(string, 1)
                matchEmojiSequence(string, 0, string.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 5 keeps the image view in third, a ScaleGestureDetector on the view's context with a
     * ku.e_2 listener in first, and an sp.d_2 over the view in second. onTouch reads all three.
     */
    constructor(imageView: sp.e_2) {
        kind = 5
        third = imageView
        first = ScaleGestureDetector(imageView.context, ku.e_2(imageView, 1))
        second = sp.d_2(imageView)
    }

    /**
     * For kind 18, third stays null until sniffExtractor stores the chosen extractor there.
     */
    constructor(extractors: Array<lh.e_2>, output: yh.e_2) {
        kind = 18
        first = extractors
        second = output
    }

    /**
     * An element that is an xd.b_2 gets its b().a flag set to true before second and then third
     * receive it; the result is third's answer. c clears the same flag when it hands an element
     * out, so the flag marks elements given to a and not yet taken back by c.
     */
    override fun a(element: Any?): Boolean {
        if (element is xd.b_2) {
            element.b().a = true
        }
        (second as xd.c_2<Any?>).a(element)
        return (third as b4.e_2<Any?>).a(element)
    }

    override fun c(): Any? {
        // third is asked first. Only when it yields null does first's e build a new object, which
        // is logged under FactoryPools only when verbose logging is on for that tag.
        var result: Any? = (third as b4.e_2<Any?>).c()
        if (result == null) {
            result = (first as xd.a_2<*>).e()

            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new ${result!!.javaClass}")
            }
        }
        if (result is xd.b_2) {
            result.b().a = false
        }

        return result
    }

    override fun addToMultiMap(container: Any?, element: Any?) {
        // Suppose third maps an element to its first letter, first makes a new list and second is
        // the identity. Adding "ant" then "ape" creates one list under 'a' and appends both. first
        // runs only for a key not yet in the map.
        val map = container as MutableMap<Any?, Any?>

        val key = (third as FunctionAction<Any?, Any?>).apply(element)
        var collection = map.get(key) as MutableCollection<Any?>?
        if (collection == null) {
            collection = (first as FunctionAction<Any?, MutableCollection<Any?>>).apply(key)
            map.put(key, collection)
        }
        collection!!.add((second as FunctionAction<Any?, Any?>).apply(element))
    }

    override fun collect(collector: ss.l_2, continuation: vr.a_2): Any? {
        // first and second are combined, with third as the transform, and fed to collector inside
        // a ts.s_2 coroutine bound to the caller's context. The COROUTINE_SUSPENDED marker is
        // passed back unchanged so the caller suspends; any finished result becomes Unit.
        val flows = arrayOf<ss.k_2>(first as ss.k_2, second as ss.w1_2)
        val transform = ss.q0_2(third as fs.c_2, null)
        val block = ts.q_2(flows, transform, collector, null)
        val coroutine = ts.s_2(continuation.context, continuation)
        val result = ek.lf_2.a(coroutine, coroutine, block)
        val suspended = wr.a_2.COROUTINE_SUSPENDED
        return if (result === suspended) result else Unit
    }

    // Starts the next queued task on the single-thread executor.
    fun scheduleNext() {
        // Kind 3 polls SerialTask items and every other kind polls QueuedWorkTask items. third is
        // overwritten with the polled task, so it becomes null once the deque is empty, and a null
        // task starts nothing.
        when (kind) {
            3 -> {
                val task = (second as ArrayDeque<*>).poll() as SerialTask?
                third = task
                if (task != null) {
                    task.executeOnExecutor(first as ThreadPoolExecutor)
                }
            }
            else -> {
                val task = (second as ArrayDeque<*>).poll() as QueuedWorkTask?
                third = task
                if (task != null) {
                    task.executeOnExecutor(first as ThreadPoolExecutor)
                }
            }
        }
    }

    fun build(): wg.j_2 {
        // first and third are required and second may be null. Each missing one adds its name, so
        // with both missing the message is "Missing required properties: backendName priority".
        var missing = if (first == null) " backendName" else ""
        if (third == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return wg.j_2(first as String, second as ByteArray?, third as tg.d_2)
    }

    /**
     * The closed flag is set before anything else, so load2 refuses to run from then on even if
     * the shutdown below fails.
     */
    fun close() {
        (third as AtomicBoolean).set(true)
        val runner = second as tm.d_2?
        if (runner != null) {
            // getAndSet(false) lets only the call that finds the running flag true shut the graph
            // down; a later close finds second already null.
            if (runner.d.getAndSet(false)) {
                try {
                    com.google.android.gms.internal.mlkit_vision_mediapipe.l2_2.d()
                    com.google.android.gms.internal.mlkit_vision_mediapipe.l2_2.d()
                    if (java.lang.Boolean.parseBoolean("")) {
                        val graph = runner.b
                        hj.b0_2.h(graph)
                        val calculators = graph.zzb().a()
                        Collections.sort(calculators, a3.f_2(17))
                        val count = calculators.size
                        var totalTime = 0L
                        for (index in 0 until count) {
                            val profile = calculators.get(index) as com.google.android.gms.internal.mlkit_vision_mediapipe.l1_2
                            if (profile.o().n() > 0 && profile.o().o() > 0L) {
                                totalTime += profile.o().q()
                            }
                        }
                        var report = "\n\t\t\t\tPercent\tCount\tAvgProcessUs\n--------------------------------------------------------------------"
                        val reportCount = calculators.size
                        for (index in 0 until reportCount) {
                            val profile = calculators.get(index) as com.google.android.gms.internal.mlkit_vision_mediapipe.l1_2
                            val prefix = report + "\n" + profile.p() + ":\n\t\t\t\t"
                            val line: String
                            if (profile.o().n() > 0 && profile.o().o() > 0L) {
                                hj.b0_2.j(profile.o().p() == 1L)
                                val processTime = profile.o().q()
                                val runs = profile.o().o()
                                val locale = Locale.US
                                line = (100L * processTime / totalTime).toString() + "\t" + runs + "\t" + processTime / runs
                            } else {
                                line = "---"
                            }
                            report = prefix + line
                        }
                        com.google.android.gms.internal.mlkit_vision_mediapipe.l2_2.d()
                    }
                    // hj.b0_2.h is applied to the graph before each use. zzf then zzm run in that
                    // order, and a zzhu from either is logged rather than thrown.
                    val graph = runner.b
                    hj.b0_2.h(graph)
                    graph.zzf()
                    val graphToClose = runner.b
                    hj.b0_2.h(graphToClose)
                    graphToClose.zzm()
                } catch (e: zzhu) {
                    Log.e("d", "Mediapipe error: ", e)
                }
                // zzl has its own try, so it still runs when the calls above failed.
                try {
                    val graph = runner.b
                    hj.b0_2.h(graph)
                    graph.zzl()
                } catch (e: zzhu) {
                    Log.e("d", "Mediapipe error: ", e)
                }
            }
            // Clearing second would let a later load2 build a new runner, but the closed flag
            // makes load2 throw first.
            second = null
        }
    }

    fun dispatchChanges(event: p6.l_2, isInBounds: Boolean): Boolean {
        val root = second as lk.h2_2
        // Nothing is dispatched unless root.n accepts the event for the root in first. After that,
        // all children get B, then all get A, and root.q runs after both passes.
        if (root.n(event.b as z.l_2, first as z1.k_2, event, isInBounds)) {
            val children = root.a as t0.d_2
            var mainDispatched = false
            val childCount = children.c
            for (index in 0 until childCount) {
                // The call is written before the ||, so every child receives B even after an
                // earlier child returned true; swapping the operands would skip the remaining
                // children.
                mainDispatched = (children.a[index] as v1.e_2).B(event, isInBounds) || mainDispatched
            }
            var finalDispatched = false
            val finalCount = children.c
            for (index in 0 until finalCount) {
                finalDispatched = (children.a[index] as v1.e_2).A(event) || finalDispatched
            }
            root.q(event)
            // The result is true if any child returned true in either pass, and false when root.n
            // rejected the event.
            if (finalDispatched || mainDispatched) {
                return true
            }
        }
        return false
    }

    // First extractor to return true from its sniff method is used.
    @Throws(
        ParserException::class,
        AssetDataSource.AssetDataSourceException::class,
        ContentDataSource.ContentDataSourceException::class,
        FileDataSource.FileDataSourceException::class,
        HttpDataSource.HttpDataSourceException::class,
        RawResourceDataSource.RawResourceDataSourceException::class,
        InterruptedException::class
    )
    fun sniffExtractor(input: lh.b_2): lh.e_2 {
        // A stored choice is reused without sniffing again, so the first extractor picked stays
        // for the whole input.
        val current = third as lh.e_2?
        if (current != null) return current
        val extractors = first as Array<lh.e_2>
        var i = 0
        for (extractor in extractors) {
            try {
                if (!extractor.a(input)) {
                    continue
                }
                third = extractor
            } catch (e: EOFException) {
                // An EOFException counts as a refusal, and the loop moves on to the next
                // extractor.
                continue
            } finally {
                // This runs after every attempt, whether it matched, refused or hit EOFException,
                // so each try starts with input's f at 0.
                input.f = 0
            }
            break
        }
        val selected = third as lh.e_2?
        if (selected == null) {
            // If extractors A and B both refuse, the message reads "None of the available
            // extractors (A, B) could read the stream."
            val message = StringBuilder("None of the available extractors (")
            val sdkInt = oi.n_2.a
            val names = StringBuilder()
            while (i < extractors.size) {
                names.append(extractors[i].javaClass.simpleName)
                if (i < extractors.size - 1) {
                    names.append(", ")
                }
                i++
            }
            throw UnrecognizedInputFormatException(
                message.append(names.toString()).append(") could read the stream.").toString()
            )
        }
        // The chosen extractor receives the output from second only on the call that chose it;
        // later calls return early above.
        selected.c(second as yh.e_2)
        return third as lh.e_2
    }

    /**
     * Each callback logs its line and then forwards to the MediationInterstitialListener in
     * second, passing the CustomEventAdapter held in the slots.
     */
    override fun onAdFailedToLoad(i: Int) {
        zzo.zze("Custom event adapter called onFailedToReceiveAd.")
        (second as MediationInterstitialListener).onAdFailedToLoad(first as CustomEventAdapter, i)
    }

    override fun onAdFailedToLoad(adError: AdError) {
        zzo.zze("Custom event adapter called onFailedToReceiveAd.")
        (second as MediationInterstitialListener).onAdFailedToLoad(first as CustomEventAdapter, adError)
    }

    override fun onAdOpened() {
        zzo.zze("Custom event adapter called onAdOpened.")
        (second as MediationInterstitialListener).onAdOpened(first as CustomEventAdapter)
    }

    override fun onAdLoaded() {
        zzo.zze("Custom event adapter called onReceivedAd.")
        (second as MediationInterstitialListener).onAdLoaded(third as CustomEventAdapter)
    }

    override fun onAdClosed() {
        zzo.zze("Custom event adapter called onAdClosed.")
        (second as MediationInterstitialListener).onAdClosed(first as CustomEventAdapter)
    }

    override fun onAdClicked() {
        zzo.zze("Custom event adapter called onAdClicked.")
        (second as MediationInterstitialListener).onAdClicked(first as CustomEventAdapter)
    }


    override fun onAdLeftApplication() {
        zzo.zze("Custom event adapter called onAdLeftApplication.")
        (second as MediationInterstitialListener).onAdLeftApplication(first as CustomEventAdapter)
    }

    fun setForCurrentThread(value: Any?) {
        // The thread whose id equals b_2.a stores straight into third without locking, so that
        // thread never touches the snapshot.
        val longTestThreadId = Thread.currentThread().id
        if (longTestThreadId == b_2.a) {
            third = value
            return
        }
        // Writers from other threads take second's monitor in turn. An id already in the snapshot
        // is overwritten in place in its c array; a new id replaces the reference with the result
        // of snapshot.b(id, value).
        synchronized(second!!) {
            val snapshot: z0.f_2 = (first as AtomicReference<*>).get() as z0.f_2
            val valueIndex: Int = snapshot.a(longTestThreadId)
            if (valueIndex >= 0) {
                snapshot.c[valueIndex] = value
                return
            }
            (first as AtomicReference<Any?>).set(snapshot.b(longTestThreadId, value))
        }
    }

    /**
     * Reads from other threads take no lock; they see whichever snapshot the reference holds at
     * the moment of get.
     */
    fun getForCurrentThread(): Any? {
        val longTestThreadId = Thread.currentThread().id
        if (longTestThreadId == b_2.a) {
            return third
        }
        // Returns null when no value has been set for this thread.
        val snapshot: z0.f_2 = (first as AtomicReference<*>).get() as z0.f_2
        val valueIndex: Int = snapshot.a(longTestThreadId)
        return if (valueIndex >= 0) snapshot.c[valueIndex] else null
    }

    fun type(type: String?) {
        // A null type throws before first changes; build later checks first under the name
        // backendName.
        if (type == null) {
            throw NullPointerException("Null backendName")
        }
        first = type
    }


    fun updateEntries(
        modified: List<d1.k_2>,
        loadCachedEntries: Boolean,
        timestamp: Long
    ) {
        val root = second as lk.h2_2
        val entries = third as z.s_2

        // Clear the map while keeping its storage.
        entries.e = 0
        // The control bytes are reset and the sentinel byte is written back at index d, the value
        // array is cleared over d slots, and f is recomputed. The backing arrays are reused for
        // this pass.
        val metadata = entries.a
        if (metadata !== z.e0_2.a) {
            kotlin.collections.s_2.l(metadata)
            val groups = entries.a
            val capacity = entries.d
            val groupIndex = capacity shr 3
            val sentinel = 255L shl ((capacity and 7) shl 3)
            groups[groupIndex] = groups[groupIndex] and sentinel.inv() or sentinel
        }
        kotlin.collections.s_2.j(0, entries.d, null, entries.c)
        entries.f = z.e0_2.c(entries.d) - entries.e

        val size = modified.size
        var specEntryNode: lk.h2_2 = root
        var reuseParent = true
        // The path is walked from the root. While reuseParent holds, an existing child whose b
        // equals the value is reused: it is marked h, stamped and descended into. The first miss
        // turns reuseParent off for good, so every later value becomes a new node chained under
        // the previous one. For the path A, B, C where the tree holds A then B, A and B are reused
        // and C is added under B. If B were missing, both B and C would be new even if another C
        // exists.
        for (i in 0 until size) {
            val value: d1.k_2 = modified[i]
            var specKeyToParent: v1.e_2? = null
            if (reuseParent) {
                val children = specEntryNode.a as t0.d_2
                val childCount = children.c
                for (childIndex in 0 until childCount) {
                    val child = children.a[childIndex] as v1.e_2
                    if (child.b == value) {
                        specKeyToParent = child
                        break
                    }
                }
                if (specKeyToParent != null) {
                    specKeyToParent.h = true
                    specKeyToParent.c.a(timestamp)
                    // Every node touched in this pass is added to the z.w_2 stored under the same
                    // timestamp key, which is created on first need.
                    var hits = entries.b(timestamp)
                    if (hits == null) {
                        hits = z.w_2()
                        entries.d(timestamp, hits)
                    }
                    (hits as z.w_2).a(specKeyToParent)
                    specEntryNode = specKeyToParent
                    continue
                }
                reuseParent = false
            }
            specKeyToParent = v1.e_2(value)
            specKeyToParent.c.a(timestamp)
            var hits = entries.b(timestamp)
            if (hits == null) {
                hits = z.w_2()
                entries.d(timestamp, hits)
            }
            (hits as z.w_2).a(specKeyToParent)
            (specEntryNode.a as t0.d_2).b(specKeyToParent)
            specEntryNode = specKeyToParent
        }
        // When loadCachedEntries is set, each filled slot's key and hit list are passed to every
        // root child's C.
        if (loadCachedEntries) {
            val keys = entries.b
            val values = entries.c
            val groups = entries.a
            val lastGroup = groups.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = groups[group]
                    // A group word with no filled slot is skipped whole. Inside a group, a slot
                    // counts as filled when its low byte is below 128, and the word shifts by 8
                    // bits per slot.
                    if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // Every group before the last scans 8 slots. For the last group, (group -
                        // lastGroup).inv() ushr 31 is 1, so it scans 7 slots and the method
                        // returns after it.
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((word and 0xffL) < 128L) {
                                // The entry index is the group times 8 plus the slot, so group 1,
                                // slot 3 is entry 11.
                                val entryIndex = (group shl 3) + slot
                                val pointerId = keys[entryIndex]
                                val pointerHits = values[entryIndex] as z.w_2
                                val children = root.a as t0.d_2
                                val childCount = children.c
                                for (childIndex in 0 until childCount) {
                                    (children.a[childIndex] as v1.e_2).C(pointerId, pointerHits)
                                }
                            }
                            word = word shr 8
                        }
                        if (slotCount != 8) {
                            return
                        }
                    }
                    if (group == lastGroup) {
                        return
                    }
                    group++
                }
            }
        }
    }

    @Throws(MlKitException::class)
    fun load2() {
        // A closed holder always throws here, and a holder whose runner already exists returns
        // without loading again.
        if ((third as AtomicBoolean).get()) {
            throw MlKitException("close() already called, can't call load().")
        }
        if (second == null) {
            loadSegmentation(first as tm.b_2)
        }
    }

    @Throws(MlKitException::class)
    private fun loadSegmentation(b1: tm.b_2) {
        val context = b1.a as pm.f_2
        val d_ = tm.d_2(b1)
        // The runner is stored in second before the graph loads; the start step at the end reads
        // it back from second.
        second = d_
        val graph: zzhp
        try {
            zzhk.zza(context.b())
            var graphConfig: com.google.android.gms.internal.mlkit_vision_mediapipe.q1_2
            try {
                val assets = context.b().assets
                val graphBytes = try {
                    // The graph comes from the segmentation_graph.binarypb asset. An IOException
                    // while reading it becomes an unchecked RuntimeException. A zzlb while parsing
                    // becomes an MlKitException, and a zzhu while building becomes an
                    // MlKitException carrying its message.
                    val stream = assets.open("segmentation_graph.binarypb")
                    val bytes = com.google.android.gms.internal.mlkit_vision_mediapipe.g1_2.a(stream)
                    stream.close()
                    bytes
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
                val registry = x2_2.b
                val schemas = x3.c
                graphConfig = com.google.android.gms.internal.mlkit_vision_mediapipe.q1_2.n(graphBytes, x2_2.b)
            } catch (e: zzlb) {
                throw MlKitException(e.localizedMessage ?: "")
            }
            com.google.android.gms.internal.mlkit_vision_mediapipe.l2_2.d()
            com.google.android.gms.internal.mlkit_vision_mediapipe.l2_2.d()
            if (java.lang.Boolean.parseBoolean("")) {
                val profilerBuilder: b3_2 = com.google.android.gms.internal.mlkit_vision_mediapipe.u1_2.n()
                if (!profilerBuilder.b.h()) {
                    profilerBuilder.c()
                }
                com.google.android.gms.internal.mlkit_vision_mediapipe.u1_2.o(
                    profilerBuilder.b as com.google.android.gms.internal.mlkit_vision_mediapipe.u1_2
                )
                val builtProfiler: d3_2 = profilerBuilder.a()
                if (!d3_2.g(builtProfiler, true)) {
                    throw zzmv()
                }
                val profilerConfig = builtProfiler as com.google.android.gms.internal.mlkit_vision_mediapipe.u1_2
                val configBuilder = graphConfig.j(5, null) as b3_2
                if (!configBuilder.a.equals(graphConfig)) {
                    if (!configBuilder.b.h()) {
                        configBuilder.c()
                    }
                    val message: d3_2 = configBuilder.b
                    x3.c.a(message.javaClass).b(message, graphConfig)
                }
                val graphBuilder: b3_2 = configBuilder as com.google.android.gms.internal.mlkit_vision_mediapipe.o1_2
                if (!graphBuilder.b.h()) {
                    graphBuilder.c()
                }
                com.google.android.gms.internal.mlkit_vision_mediapipe.q1_2.o(
                    graphBuilder.b as com.google.android.gms.internal.mlkit_vision_mediapipe.q1_2,
                    profilerConfig
                )
                val builtGraph: d3_2 = graphBuilder.a()
                if (!d3_2.g(builtGraph, true)) {
                    throw zzmv()
                }
                graphConfig = builtGraph as com.google.android.gms.internal.mlkit_vision_mediapipe.q1_2
            }
            // zzg gives the new graph the parsed config. Only after this are the runner's graph,
            // its f map and its zzhl creator in c set.
            graph = zzhp()
            graph.zzg(graphConfig)
        } catch (e: zzhu) {
            throw MlKitException("Error loading MediaPipe graph. ${e.localizedMessage}")
        }
        d_.b = graph
        d_.f = ConcurrentHashMap<Any?, Any?>()
        d_.c = zzhl(d_.b)
        // The two checks need the runner's d still false and its c non-null; c was assigned just
        // above.
        hj.b0_2.k(
            !(d_.d).get(),
            "setInputSidePackets must be called before the graph is started"
        )
        hj.b0_2.k(
            d_.c != null, "setInputSidePackets must be called after packetCreator is created"
        )

        val inputSidePackets: HashMap<*, *> = b1.d
        // Each side packet value becomes a packet through its own a with the creator c, under its
        // String key. No call is made when the map is empty.
        if (!inputSidePackets.isEmpty()) {
            val mappedInputSidePackets = HashMap<String, Any?>()
            for ((key, value) in inputSidePackets) {
                mappedInputSidePackets[key as String] = (value as tm.a_2).a(d_.c)
            }
            val sideGraph = d_.b
            hj.b0_2.h(sideGraph)
            sideGraph.zzi(mappedInputSidePackets)
        }
        val outputGraph = d_.b
        hj.b0_2.h(outputGraph)
        // The output named by b1.c is attached, with an AdTask over the runner, before the graph
        // starts.
        outputGraph.zzd(b1.c, AdTask(d_, 13))
        val runner = second as tm.d_2
        // getAndSet(true) starts the graph, with zzk then zzn, only if d was false; close sets d
        // back to false.
        if (!(runner.d).getAndSet(true)) {
            val startGraph = runner.b
            hj.b0_2.h(startGraph)
            startGraph.zzk()
            val runGraph = runner.b
            hj.b0_2.h(runGraph)
            runGraph.zzn()
        }
    }

    /**
     * Scans [codeArrayList] for emoji sequences and passes each match to [baseType].
     *
     * @param codeArrayList         input text.
     * @param startFrom initial offset in [codeArrayList].
     * @param searchEnd offset in [codeArrayList] until which sequences are matched.
     * @param codeNum           maximum number of sequences that should be matched.
     * @param isExclusive       when true, sequences are passed on even if the font already has a glyph for them.
     * @param baseType       callback that receives each matched sequence and supplies the result.
     */
    fun matchEmojiSequence(
        codeArrayList: CharSequence,
        startFrom: Int,
        searchEnd: Int,
        codeNum: Int,
        isExclusive: Boolean,
        baseType: r4.l_2
    ): Any? {

        // A fresh p_2 state is built over the root in second on each call, so no match state
        // carries over between calls.
        val trie = com.google.android.gms.internal.mlkit_vision_mediapipe.p_2((second as ot_2).c as r4.o_2)

        var i = startFrom
        var codePoint = Character.codePointAt(codeArrayList, i)
        var isSearching = true
        var codeIndex = 0

        searchLoop@ while (true) {
            val sequenceStart = i
            // The inner loop runs once per code point while text remains, fewer than codeNum
            // matches have been passed on, and the callback still wants more. Its result is 1 to
            // drop the current try, 2 to step on, and 3 for a finished match.
            while (i < searchEnd && codeIndex < codeNum && isSearching) {
                val children = (trie.f as r4.o_2).a
                val nextTrieNode: r4.o_2? = if (children == null) null else children.get(codePoint) as r4.o_2?

                val result: Int
                // Outside a sequence (b not 2), a code point with no child under the root fails at
                // once. One with a child starts a sequence, with d set to 1.
                if (trie.b != 2) {
                    if (nextTrieNode == null) {
                        // Sequence start item is not found. Try to find next sequence.
                        trie.d()
                        result = 1
                    } else {
                        // Next element of sequence is found.
                        trie.b = 2
                        trie.f = nextTrieNode
                        trie.d = 1
                        result = 2
                    }
                } else if (nextTrieNode != null) {
                    // Inside a sequence, a matching child extends it, and d counts the code points
                    // taken so far.
                    trie.f = nextTrieNode
                    trie.d++
                    result = 2
                } else if (codePoint == 0xFE0E) {
                    // Emoji sequence finishes when text variation selector is occurred.
                    trie.d()
                    result = 1
                } else if (codePoint != 0xFE0F) {
                    val currentNode = trie.f as r4.o_2
                    // A code point with no child ends the sequence. It is a match only if the node
                    // reached has a non-null b, and a one-code-point match also needs trie.e() to
                    // return true.
                    if (currentNode.b != null) {
                        if (trie.d == 1) {
                            // Though sequence can be matched, it contains only one component.
                            if (!trie.e()) {
                                trie.d()
                                result = 1
                            } else {
                                trie.g = trie.f as r4.o_2
                                trie.d()
                                result = 3
                            }
                        } else {
                            trie.g = currentNode
                            trie.d()
                            result = 3
                        }
                    } else {
                        trie.d()
                        result = 1
                    }
                } else {
                    // 0xFE0F, the emoji presentation selector, is stepped over as result 2 without
                    // moving in the trie.
                    result = 2
                }
                trie.c = codePoint

                if (result == 1) {
                    // A failed try restarts one code point after sequenceStart, not at i, so a
                    // sequence starting inside the failed one can still be found. A try from 0
                    // that fails at 4 resumes at the code point after 0.
                    i = Character.charCount(Character.codePointAt(codeArrayList, sequenceStart)) + sequenceStart
                    if (i < searchEnd) {
                        codePoint = Character.codePointAt(codeArrayList, i)
                    }
                    continue@searchLoop
                }
                if (result == 2) {
                    i += Character.charCount(codePoint)
                    if (i < searchEnd) {
                        codePoint = Character.codePointAt(codeArrayList, i)
                    }
                    continue
                }
                if (result != 3) {
                    continue
                }
                // Do not consume sequence if it has glyph in font.
                if (!isExclusive && hasGlyph(codeArrayList, sequenceStart, i, (trie.g as r4.o_2).b)) {
                    continue@searchLoop
                }
                // The callback's return decides whether searching continues, and codeIndex counts
                // only sequences actually passed to it.
                isSearching = baseType.a(codeArrayList, sequenceStart, i, (trie.g as r4.o_2).b)
                codeIndex++
                continue@searchLoop
            }
            // When the loop stops inside an open sequence, it is still delivered if the same tests
            // pass. The node must have a non-null b, the sequence must hold more than one code
            // point or pass trie.e(), there must be room under codeNum, and the callback must
            // still be searching. The glyph check applies unless isExclusive.
            if (trie.b == 2
                && (trie.f as r4.o_2).b != null
                && (trie.d > 1 || trie.e())
                && codeIndex < codeNum
                && isSearching
                && (isExclusive
                        || !hasGlyph(codeArrayList, sequenceStart, i, (trie.f as r4.o_2).b))
            ) {
                baseType.a(codeArrayList, sequenceStart, i, (trie.f as r4.o_2).b)
            }

            // The result always comes from the callback's getResult, whether or not anything
            // matched.
            return baseType.getResult()
        }
    }

    /**
     * Method checks whether there is glyph associated with [codeArrayList] sequence in current text font.
     *
     * @param codeArrayList input text.
     * @param startFrom search start index in [codeArrayList].
     * @param searchEnd search end index in [codeArrayList].
     * @param key emoji metadata whose flags cache the result.
     */
    fun hasGlyph(
        codeArrayList: CharSequence,
        startFrom: Int,
        searchEnd: Int,
        key: r4.r_2
    ): Boolean {
        // The low two bits of key.c cache the answer: 0 not yet checked, 1 no glyph, 2 glyph. Bit
        // 0x4 is kept on each write, so the font is measured only on the first call for a given
        // key.
        if ((key.c and 0x3) == 0) {
            val glyphChecker = third as r4.c_2
            val metadataItem = key.b()
            val fieldOffset = metadataItem.a(8)
            if (fieldOffset != 0) {
                (metadataItem.d as ByteBuffer).getShort(fieldOffset + metadataItem.a)
            }
            // The StringBuilder is per thread and reused. It is reset before the chars from
            // startFrom up to, but not including, searchEnd are copied in.
            val builderHolder = r4.c_2.b as ThreadLocal<StringBuilder>
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val stringBuilder = builderHolder.get()
            stringBuilder!!.setLength(0)
            for (j in startFrom until searchEnd) {
                stringBuilder.append(codeArrayList[j])
            }
            val paint = glyphChecker.a
            val text = stringBuilder.toString()
            val sdkInt = t3.f_2.a
            // Paint.hasGlyph asks about the whole string, so a sequence counts as drawable only
            // when the paint's typeface can show it as one glyph.
            val glyphFound = paint.hasGlyph(text)
            val excludeFlag = key.c and 0x4
            key.c = if (glyphFound) excludeFlag or 2 else excludeFlag or 1
        }
        return (key.c and 0x3) == 2
    }

    fun nativeLibraryFile(context: Context): File {
        // System.mapLibraryName adds the platform's prefix and suffix to the name. getDir with
        // mode 0 creates the app's private lib directory if it is missing.
        val libraryName = System.mapLibraryName("pl_droidsonroids_gif")
        return File(context.getDir("lib", 0), libraryName)
    }


    fun onTouch(event: MotionEvent) {
        val action = event.action
        // ACTION_DOWN is ignored, and UP and CANCEL go to the view's a. Every other action feeds
        // the scale detector when h.c is set and the drag code when h.d is set.
        if (action != MotionEvent.ACTION_DOWN) {
            val imageView = third as sp.e_2
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                val scaleEnabled = imageView.h.c
                val scaleGestureDetector = first as ScaleGestureDetector

                if (scaleEnabled) {
                    scaleGestureDetector.onTouchEvent(event)
                }

                if (imageView.h.d) {
                    val inProgress = scaleGestureDetector.isInProgress
                    val gestureDetector = second as sp.d_2
                    val actionMasked = event.actionMasked
                    // On a move, the tracked pointer's position goes through the interpolator
                    // around its centre on each axis. The image is translated by the change only
                    // while no scale gesture is in progress, but the stored position updates
                    // either way, so the next move measures from here.
                    if (actionMasked == MotionEvent.ACTION_MOVE) {
                        val pointerIndex: Int = event.findPointerIndex(gestureDetector.c)
                        sp.e_2.i
                        val view = gestureDetector.e
                        view.g()
                        val x = event.getX(pointerIndex)
                        val interpolator = gestureDetector.d
                        val centerX = interpolator.c
                        val newX = interpolator.a(x - centerX, interpolator.f as b0.d_2) + centerX
                        val y = event.getY(pointerIndex)
                        val centerY = interpolator.d
                        val newY = interpolator.a(y - centerY, interpolator.e as b0.d_2) + centerY

                        if (!inProgress) {
                            val dx = newX - gestureDetector.a
                            val dy = newY - gestureDetector.b
                            view.a.postTranslate(dx, dy)
                            view.setImageMatrix(view.a)

                            if (dx > 0.01f || dy > 0.01f) {
                                view.g()
                            }
                        }
                        val pointerId = gestureDetector.c
                        gestureDetector.a = newX
                        gestureDetector.b = newY
                        gestureDetector.c = pointerId
                        return
                    }
                    // When the tracked pointer lifts, the first other index takes over: with
                    // actionIndex 0 that is index 1, and with actionIndex 2 it is index 0.
                    if (actionMasked == MotionEvent.ACTION_POINTER_UP
                        && event.getPointerId(event.actionIndex) == gestureDetector.c
                    ) {
                        // Need to change focused pointer. Take another one.
                        var pointerIndex = 0
                        while (pointerIndex < event.pointerCount && pointerIndex == event.actionIndex) {
                            pointerIndex++
                        }

                        val newX: Float = event.getX(pointerIndex)
                        val newY: Float = event.getY(pointerIndex)

                        gestureDetector.a(event.getPointerId(pointerIndex), newX, newY)
                        return
                    }
                }
            } else {
                imageView.a()
            }
        }
    }

    companion object {

        @JvmStatic
        fun handleDeleteKey(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Only a key with no modifiers and a collapsed cursor is handled. Modifiers, a
            // selected range or a missing selection return false.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, r4.s_2::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // The whole r4.s_2 span is deleted when forward delete sits at its
                            // start, backspace at its end, or the cursor is strictly inside it.
                            // For a span over 3..5 with the cursor at 5, backspace deletes 3..5
                            // and returns true.
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        // Formats the message; the result is not used.
        @JvmStatic
        fun formatMessage(format: String, vararg args: Any?) {
            // Even though the result is dropped, a format that does not fit args still throws
            // IllegalFormatException.
            String.format(Locale.US, format, *args)
        }
    }
}
