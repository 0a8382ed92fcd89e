package t8

import t7.AdListenerBase
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners registered for one ad source; an event is handed to each in the order they were
 * added.
 */
class AdCallbackList {
    /**
     * Copy-on-write, so a listener may add or remove listeners during an event; that event still
     * goes to the snapshot taken when it began.
     */
    private val callbacks = CopyOnWriteArrayList<AdListenerBase>()

    fun addAdCallback(callback: AdListenerBase?) {
        // Null and already registered listeners are ignored, so each listener gets an event once.
        if (callback != null && callback !in callbacks) callbacks.add(callback)
    }

    fun removeAdCallback(callback: AdListenerBase) {
        callbacks.remove(callback)
    }

    fun forEachCallback(action: AdListenerBase.() -> Unit) {
        callbacks.forEach { it.action() }
    }

    /**
     * One listener that hands every event on to the listeners of this list, including those added
     * later.
     */
    fun asAdCallback(): AdListenerBase = AdCallback(null, this, false)

    companion object {
        /**
         * A listener that hands the events of one load on to [list]; highFloor and kind only label
         * the log lines.
         */
        fun wrap(list: AdCallbackList, highFloor: Boolean, kind: Int): AdListenerBase = AdCallback(null, list, highFloor)
    }
}
