/*
 * Passes the input controller and the delta's packed value to a_2.a and returns its result.
 */
package app.coroutines

import androidx.compose.foundation.gestures.a_2
import geometry.PackedVector

suspend fun ReloadViewModel.dragDelta(delta: PackedVector): Any? {
    return a_2.a(
        inputController, delta.packedValue
    )
}
