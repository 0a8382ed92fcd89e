package app.onboarding.flow

import helpers.FlagWaiter
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

// ==================== Coroutine wrapper ====================
fun FlagWaitCoroutine(flag: AtomicBoolean): suspend CoroutineScope.() -> Unit = {
    FlagWaiter.await(flag)
}
