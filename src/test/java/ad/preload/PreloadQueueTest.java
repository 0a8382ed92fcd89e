/*
 * Tests PreloadQueue directly by filling its deque by hand with PreloadResult objects built on a
 * native holder that has no ad. poll is a suspend function, so a helper runs it under runBlocking
 * to call it from Java. One test checks first-in, first-out hand-out, that peekCurrent does not
 * remove the head, and that an empty queue polls as null. The other checks that executeState
 * reaches the state flow, which starts at IdleState.
 */
package ad.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import h8.PreloadResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import t8.AdCallbackList;
import v7.NativeAdHolder;

@RunWith(RobolectricTestRunner.class)
public class PreloadQueueTest {

    private static PreloadResult ad(String unit) {
        AdCallbackList callbacks = new AdCallbackList();
        return new PreloadResult(10, new NativeAdHolder(null, unit, callbacks), callbacks);
    }

    private static PreloadResult poll(PreloadQueue queue) throws InterruptedException {
        // The Java lambda receives the continuation that a Kotlin suspend call takes as its last
        // parameter, and runBlocking waits until poll returns.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> queue.poll(continuation));
    }

    @Test
    public void preloadedAdsAreHandedOutOldestFirstAndEachOnlyOnce() throws InterruptedException {
        PreloadQueue queue = new PreloadQueue("PRELOAD_KEY_NATIVE_LFO1_2FLOOR");
        PreloadResult first = ad("unit-1");
        PreloadResult second = ad("unit-2");
        queue.getQueue().addLast(first);
        queue.getQueue().addLast(second);

        // peekCurrent leaves the head in place, so the next poll still returns the first ad.
        assertSame(first, queue.peekCurrent());
        assertSame(first, poll(queue));
        assertSame(second, poll(queue));
        assertNull(poll(queue));
    }

    @Test
    public void aStateReachesTheQueuesObservers() {
        PreloadQueue queue = new PreloadQueue("PRELOAD_KEY_NATIVE_LFO1_2FLOOR");
        assertSame(IdleState.INSTANCE, queue.getStateFlow().getValue());

        queue.executeState(Request2.LOADING.INSTANCE);

        assertEquals(Request2.LOADING.INSTANCE, queue.getStateFlow().getValue());
    }
}
