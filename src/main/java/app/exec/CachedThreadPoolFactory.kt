/*
 * Hands out a new cached thread pool on each invoke, and the shared instance lets a lazy delegate
 * use it as its initializer.
 */
package app.exec

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class CachedThreadPoolFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newCachedThreadPool()
    }

    companion object {
        val instance: CachedThreadPoolFactory = CachedThreadPoolFactory()
    }
}
