/*
 * Suspends until the flag reads false, checking about every millisecond and yielding between
 * checks.
 */
package app.view.util

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

suspend fun pollWhileTrue(flag: AtomicBoolean) {
    while (flag.get()) {
        delay(1)
        yield()
    }
}
