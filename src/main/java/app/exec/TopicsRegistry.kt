/*
 * Holds one process-wide executor, built from a cached thread pool on first access, plus a started
 * flag.
 */
package app.exec

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

internal object TopicsRegistry {
    private val tag: String = TopicsRegistry::class.java.toString()
    val vslExecutorService: ExecutorService by lazy(CachedThreadPoolFactory.instance)
    val started = AtomicBoolean(false)
}
