/*
 * Packs both velocities with FloatPacking and hands them, with the input controller, to a_2.a.
 */
package app.coroutines

import androidx.compose.foundation.gestures.a_2
import util.FloatPacking

suspend fun ReloadViewModel.`fling`(velocityX: Float, velocityY: Float) {
    a_2.a(inputController, FloatPacking.pack(velocityX, velocityY))
}
