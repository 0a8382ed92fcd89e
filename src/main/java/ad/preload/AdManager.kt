package ad.preload

import android.app.Activity
import app.ads3.AdRepository
import h8.PreloadResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The process-wide native preload cache: one PreloadQueue per preload key, filled by preload
 * and emptied by the screens that show the ads.
 */
class AdManager private constructor() {
    /**
     * Queues are never removed from this map in this class, so a key stays known once it has been
     * preloaded, even after its ads are taken.
     */
    private val queues = ConcurrentHashMap<String, PreloadQueue>()
    /**
     * SupervisorJob keeps one failed loop from cancelling the loops of other keys. The scope is
     * never cancelled, so loops live as long as the process.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Null for a key that was never preloaded.
     */
    fun getEntry(key: String): PreloadQueue? = queues[key]

    /**
     * True after any preload call for the key, even if its queue is empty or its loads failed.
     */
    fun contains(key: String): Boolean = queues.containsKey(key)

    /** The ads loaded under this key and not yet taken, oldest first. */
    fun getPreloadedAds(key: String): List<PreloadResult> = queues[key]?.queue?.toList().orEmpty()

    /**
     * False both for an unknown key and for a key whose batch has finished.
     */
    fun isPreloading(key: String): Boolean = queues[key]?.isLoading?.get() == true

    /**
     * Starts loading amount ads into the key's queue; a batch already running for the key is
     * waited for first. The loop runs at once up to its first load, so a caller that awaits the
     * key right after this finds the load under way.
     */
    fun preload(activity: Activity, key: String, repository: AdRepository, amount: Int) {
        // getOrPut on a ConcurrentMap stores only the first queue made for a key, so concurrent
        // preloads of one key share one queue.
        val queue = queues.getOrPut(key) { PreloadQueue(key) }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { PreloadLoop(queue, amount, repository, activity).run() }
    }

    /** Waits for the key's running batch, then gives its oldest ad without taking it; null if none. */
    suspend fun awaitPreload(key: String): PreloadResult? = queues[key]?.awaitAndPeek()

    companion object {
        // Created eagerly when the companion is loaded; there is no way to build a second
        // instance.
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
