/*
 * updateBuffers feeds timed x and y pointer positions into the two trackers held by Buffers. It
 * clears them on a new press or on a release after a pause. solveVandermonde fits a polynomial to
 * sample arrays, using dotProduct for every projection.
 */
package app.view.util

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import com.google.android.gms.internal.ads.be0
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Historical samples are passed before the current position, so each tracker gets its times in
 * order. An up change records no position.
 */
fun updateBuffers(buffers: Buffers, sample: PointerInputChange) {
    val isDown = sample.changedToDownIgnoreConsumed()
    val yTracker = buffers.y as be0
    val xTracker = buffers.x as be0
    // A press starts a new gesture, so both trackers' arrays are emptied and their counters reset
    // before this press's position is added below.
    if (isDown) {
        (xTracker.c as Array<Any?>).fill(null)
        xTracker.b = 0
        (yTracker.c as Array<Any?>).fill(null)
        yTracker.b = 0
        buffers.lastTime = 0L
    }

    val time = sample.uptimeMillis
    if (!sample.changedToUpIgnoreConsumed()) {
        val samples = sample.historical
        for (i in samples.indices) {
            val change = samples[i]
            val position = change.originalEventPosition
            xTracker.a(change.uptimeMillis, position.x)
            yTracker.a(change.uptimeMillis, position.y)
        }
        val last = sample.originalEventPosition
        xTracker.a(time, last.x)
        yTracker.a(time, last.y)
    }

    // A release more than 40 ms after the previous change clears both trackers; for example,
    // previous at 1000 and up at 1050 gives 50 > 40. Either way, lastTime then takes the up time
    // on the last line.
    if (sample.changedToUpIgnoreConsumed() && ((time - buffers.lastTime) > 40)) {
        (xTracker.c as Array<Any?>).fill(null)
        xTracker.b = 0
        (yTracker.c as Array<Any?>).fill(null)
        yTracker.b = 0
        buffers.lastTime = 0L
    }

    buffers.lastTime = time
}

/**
 * The loop runs over a's length, so b must be at least as long as a.
 */
fun dotProduct(a: FloatArray, b: FloatArray): Float {
    var result = 0F
    for (i in a.indices) {
        result += a[i] * b[i]
    }
    return result
}

// Least-squares fit of a polynomial of degree at most 2, solved through a
// Gram-Schmidt QR decomposition and back substitution.
fun solveVandermonde(input: FloatArray, solvingFor: FloatArray, sampleCount: Int, out: FloatArray) {
    // input and solvingFor must each hold at least sampleCount values.
    if (sampleCount == 0) {
        throw IllegalArgumentException("At least one point must be provided")
    }

    // Three or more samples fit a quadratic, two fit a line and one fits a constant. For example,
    // sampleCount 2 gives degree 1 and two columns.
    val degree = minOf(2, sampleCount - 1)
    val degreePlus1 = degree + 1

    val columns = Array(degreePlus1) { FloatArray(sampleCount) }

    for (i in 0 until sampleCount) {
        columns[0][i] = 1F
        for (j in 1..degree) {
            columns[j][i] = columns[j - 1][i] * input[i]
        }
    }

    val q = Array(degreePlus1) { FloatArray(sampleCount) }
    val rUt = Array(degreePlus1) { FloatArray(degreePlus1) }

    // Each column is orthogonalised against the earlier unit vectors in q and then normalised. Its
    // projections onto the columns from i onward fill row i of the upper-triangular R in rUt.
    for (i in 0 until degreePlus1) {
        val qi = q[i]
        columns[i].copyInto(qi, 0, 0, sampleCount)

        for (j in 0 until i) {
            val qj = q[j]
            val rji = dotProduct(qi, qj)
            for (qi_k in qi.indices) {
                qi[qi_k] -= qj[qi_k] * rji
            }
        }

        // The norm is clamped to 1e-6, so repeated inputs, whose columns are dependent, never
        // cause a division by zero.
        val rii = max(
            sqrt(dotProduct(qi, qi).toDouble()).toFloat(),
            1e-6F
        )

        val riiInv = 1F / rii

        for (qi_k in qi.indices) {
            qi[qi_k] *= riiInv
        }

        val rUti = rUt[i]

        for (k in 0 until degreePlus1) {
            rUti[k] = if (k < i) {
                0F
            } else {
                dotProduct(qi, columns[k])
            }
        }
    }

    // Back substitution runs from the highest coefficient down: out[i] = (q[i]·solvingFor − Σj>i
    // R[i][j]·out[j]) / R[i][i]. out needs degree+1 slots, and higher slots are left untouched.
    // With one sample, q[0] is [1] and out[0] equals solvingFor[0].
    for (i in degree downTo 0) {
        var b = dotProduct(q[i], solvingFor)
        if (i + 1 <= degree) {
            val rUt_i = rUt[i]
            for (rUt_j in degree downTo (i + 1)) {
                b -= rUt_i[rUt_j] * out[rUt_j]
            }
        }

        out[i] = b / rUt[i][i]
    }
}
