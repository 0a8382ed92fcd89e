/*
 * A leading-margin span that takes up no margin space. When drawn on the last line of an
 * ellipsized layout, it shifts the canvas horizontally by the ellipsis start position plus the
 * ellipsis width. Both of those values come from LayoutMeasure.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.view.util.LayoutMeasure

class EllipsisMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean) = 0
    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        layout ?: return
        paint ?: return
        val ellipsisLine = layout.getLineForOffset(start)
        // Only the final line is handled. Any other line returns without touching the canvas.
        if (ellipsisLine != layout.lineCount - 1) return
        val ellipsisCount = layout.getEllipsisCount(ellipsisLine)
        if (ellipsisCount <= 0) return
        val positionX = LayoutMeasure.ellipsisStart(layout, ellipsisLine, paint)
        val chunkWidth = LayoutMeasure.ellipsisWidth(layout, ellipsisLine, paint)
        val translateX = positionX + chunkWidth
        // A combined offset of zero leaves the canvas unchanged.
        if (translateX == 0f) {
            return
        }

        // The translation is not undone here, so it carries over to whatever is drawn next on this
        // canvas.
        canvas!!.translate(translateX, 0f)
    }
}
