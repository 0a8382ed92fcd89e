package helpers

import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Suspends while a flag is set, checking it again every few milliseconds.
 */
object FlagWaiter {
    suspend fun await(flag: AtomicBoolean) {
        // delay suspends rather than blocks, and a cancelled coroutine leaves the loop.
        while (flag.get()) delay(10L)
    }
}
