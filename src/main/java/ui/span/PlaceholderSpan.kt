/*
 * A replacement span that reserves space in text layout and draws nothing. getSize records the
 * paint's font metrics, marks the span laid out, and sets both width and height, which resolve to
 * zero here. Because of this, getHeight can only be read after the first getSize call.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class PlaceholderSpan : ReplacementSpan() {
    var width = 0
    private var height = 0
    lateinit var fontMetrics: Paint.FontMetricsInt
        private set
    var laidOut = false
        private set

    /**
     * Throws until getSize has run at least once.
     */
    fun getHeight(): Int {
        if (!laidOut) {
            throw IllegalStateException("PlaceholderSpan is not laid out yet.")
        }
        return height
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        laidOut = true
        val textSize = paint.textSize
        fontMetrics = paint.fontMetricsInt
        val lineHeight = fontMetrics.descent - fontMetrics.ascent
        // A line height of zero or less, measured as descent minus ascent, is rejected.
        if (lineHeight <= 0) {
            throw IllegalArgumentException("Invalid fontMetrics: line height can not be negative.")
        }

        // No placeholder size is given, so both dimensions resolve to zero.
        width = Math.ceil(0.0).toFloat().toInt()
        height = Math.ceil(0.0).toFloat().toInt()
        if (fm != null) {
            fm.ascent = fontMetrics.ascent
            fm.descent = fontMetrics.descent
            fm.leading = fontMetrics.leading
            // Ascent is negative above the baseline, so this raises it when the placeholder is
            // taller than the text. For example, with height 0 and an ascent of -20, the check -20
            // > 0 is false and the ascent stays.
            if (fm.ascent > -getHeight()) {
                fm.ascent = -getHeight()
            }
            // Top and bottom are widened to cover the possibly adjusted ascent and descent.
            fm.top = Math.min(fontMetrics.top, fm.ascent)
            fm.bottom = Math.max(fontMetrics.bottom, fm.descent)
        }
        if (!laidOut) {
            throw IllegalStateException("PlaceholderSpan is not laid out yet.")
        }
        return width
    }

    /**
     * Draws nothing, so the span only occupies its measured width.
     */
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {

    }
}
