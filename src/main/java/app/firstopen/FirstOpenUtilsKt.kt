/*
 * Extension functions on CoreFirstOpenActivity set up the window's system bars and restart the app
 * by relaunching its launch intent and then exiting the process. rememberSaveable2 keeps a value
 * across recompositions, keyed by the composite key hash, and refreshes its remembered entry after
 * each committed composition.
 */
package app.firstopen

import android.content.Intent
import android.os.Build
import app.compose.saveable.o_2
import app.compose.saveable.q_2
import app.holder.n_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import c4.b2_2
import c4.c2_2
import c4.d2
import c4.y1
import c4.z1_2
import com.elrino.firstopen.core.CoreFirstOpenActivity
import app.core2.c_2
import wj.e_2

// Updates the system bars through the window insets controllers of this activity's window.
internal fun CoreFirstOpenActivity.configureSystemBars(isDarkTheme: Boolean) {
    val windowInsetsController = d2(window, window.decorView)
    windowInsetsController.apply {
        a.e()
        if (isDarkTheme) {
            a(1)
        }
        a(2)
        val decorViewController = n_2(window.decorView)
        // The API level picks which wrapper gets d(true); for example, API 33 fails the 35 check
        // and takes the 30 branch.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) c2_2(window, decorViewController)
        else if (sdkInt >= 30) b2_2(window, decorViewController)
        else if (sdkInt >= 26) z1_2(window, decorViewController)
        else y1(window, decorViewController)).d(true)
    }
}


@Composable
fun <T : Any> rememberSaveable2(
    vararg inputs: Any?,
    saver: c_2,
    init: () -> T
): T {
    // key is the unique identity of this value in the hierarchy
    val key = currentCompositeKeyHash.toString(MaxSupportedRadix)
    @Suppress("UNCHECKED_CAST")
    val registry = q_2.a.current as o_2?
    val entry = remember {
        // A saved value is restored only when a registry exists and holds something under this
        // key; otherwise init() runs once inside remember.
        val restored = registry?.e(key)?.let { (saver.c as (Any) -> Any?)(it) }
        a1.c_2(saver, registry, key, restored ?: init(), inputs)
    }

    // The stored value is reused only when the current inputs equal the stored ones element by
    // element; inputs (1) against stored (2) make init() run again.
    val value = (if (inputs.contentEquals(entry.e)) entry.d else null) ?: init()
    // SideEffect runs only after a composition is applied, so the entry never records state from a
    // discarded composition.
    SideEffect {
        // The registry is compared by reference and the key by string value.
        val keyChanged = registry !== entry.b || key != entry.c

        entry.b = registry
        entry.c = key
        entry.a_4 = saver
        entry.d = value
        entry.e = inputs

        // if something has changed we unregister the previous one and register again
        if (keyChanged) {
            entry.f?.apply {
                (this as e_2).x()
                entry.f = null
            }?.run {
                entry.a()
            }
        }
    }


    return value as T
}


// Relaunches the app's launcher activity and terminates the current process.
internal fun CoreFirstOpenActivity.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // The flags clear activities above the launcher activity and start it in a new task.
    intent?.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    startActivity(intent)
    // The process exits only after startActivity has been called.
    Runtime.getRuntime().exit(0)
}


/**
 * 36 is the largest radix Kotlin's toString accepts, using digits 0-9 and a-z, which keeps keys
 * short.
 */
const val MaxSupportedRadix = 36

internal fun unsaveableMessage(value: Any?): String = "$value cannot be saved using the " +
        "current SaveableStateRegistry. The default implementation only supports types which " +
        "can be stored inside the Bundle. Please consider implementing a custom Saver for this " +
        "class and pass it to rememberSaveable()."
