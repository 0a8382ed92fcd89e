/*
 * A text view that switches between two looks, "first" and "second", each with its own label, text
 * color, fill color, padding and corner radius. All ten values are read once from styled XML
 * attributes at construction, with app resources or dp defaults as fallbacks. setFirstState
 * applies the label, text color and padding, then requests layout and a redraw. onDraw paints a
 * rounded rectangle in the current state's fill before the superclass draws the text on top.
 * Assigning firstState directly, without setFirstState, changes only the fill and radius on the
 * next draw, not the text or padding.
 */
package com.elrino.firstopen.pelletix

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources2.ColorResources
import app.resources2.StringResources
import app.resources2.StyleableResources

class VslOnboardingNextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Read by onDraw on every draw to choose the fill and radius; setFirstState keeps it in step
     * with the text and padding.
     */
    @JvmField var firstState = true
    /**
     * One Paint is reused for every draw; onDraw only swaps its color, so no object is allocated
     * per frame.
     */
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    // Properties from XML attributes
    private val firstText: String
    private val firstTextColor: Int
    private val firstBackgroundColor: Int
    private val firstVerticalPadding: Int
    private val firstHorizontalPadding: Int
    private val firstCornerRadius: Float
    private val secondText: String
    private val secondTextColor: Int
    private val secondBackgroundColor: Int
    private val secondVerticalPadding: Int
    private val secondHorizontalPadding: Int
    private val secondCornerRadius: Float

    init {
        // Values come from the XML attributes or the theme; any attribute that is absent takes the
        // fallback given in the calls below.
        val array =
            context.theme.obtainStyledAttributes(
                attrs,
                StyleableResources.VslOnboardingNextButton,
                0,
                0
            )
        // Every val must be assigned exactly once in this block, and the finally recycles the
        // array even if a lookup throws and construction fails.
        try {
            // getString returns null when the attribute is absent, which selects the string
            // resource instead.
            firstText = array.getString(StyleableResources.VslOnboardingNextButton_firstText)
                ?: context.getString(StringResources.btnObNext)
            firstTextColor = array.getColor(
                StyleableResources.VslOnboardingNextButton_firstTextColor,
                array.resources.getColor(ColorResources.textColorSecondary, null)
            )
            firstBackgroundColor =
                array.getColor(StyleableResources.VslOnboardingNextButton_firstBackgroundColor, Color.TRANSPARENT)
            // getDimensionPixelSize returns whole pixels; the 8dp default is 16 px at density 2.0.
            firstVerticalPadding =
                array.getDimensionPixelSize(StyleableResources.VslOnboardingNextButton_firstVerticalPadding, dpToPx(8))
            firstHorizontalPadding =
                array.getDimensionPixelSize(StyleableResources.VslOnboardingNextButton_firstHorizontalPadding, dpToPx(12))
            // getDimension keeps a float; the 20dp default is 55 px at density 2.75.
            firstCornerRadius =
                array.getDimension(StyleableResources.VslOnboardingNextButton_firstCornerRadius, dpToPx(20).toFloat())

            secondText = array.getString(StyleableResources.VslOnboardingNextButton_secondText)
                ?: context.getString(StringResources.btnObGetStarted)
            secondTextColor = array.getColor(
                StyleableResources.VslOnboardingNextButton_secondTextColor,
                array.resources.getColor(ColorResources.white, null)
            )
            secondBackgroundColor = array.getColor(
                StyleableResources.VslOnboardingNextButton_secondBackgroundColor,
                array.resources.getColor(ColorResources.colorPrimary, null)
            )
            secondVerticalPadding =
                array.getDimensionPixelSize(StyleableResources.VslOnboardingNextButton_secondVerticalPadding, dpToPx(8))
            secondHorizontalPadding =
                array.getDimensionPixelSize(StyleableResources.VslOnboardingNextButton_secondHorizontalPadding, dpToPx(12))
            secondCornerRadius =
                array.getDimension(StyleableResources.VslOnboardingNextButton_secondCornerRadius, dpToPx(20).toFloat())
        } finally {
            // The TypedArray must be recycled after reading; every value has already been copied
            // into a field by this point.
            array.recycle()
        }

        // Set initial state
        setFirstState(true)
    }

    /**
     * The product is truncated, not rounded: 12dp at density 2.625 gives 31.5, which becomes 31
     * px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDraw(canvas: Canvas) {
        backgroundPaint.color = if (firstState) firstBackgroundColor else secondBackgroundColor
        val radius = if (firstState) firstCornerRadius else secondCornerRadius

        // The shape spans the full view bounds, so padding only moves the text and does not shrink
        // the fill.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            backgroundPaint
        )

        // Called after the rectangle so the text is drawn over the background.
        super.onDraw(canvas)
    }

    /**
     * Sets the label, text color and symmetric padding for the chosen state; the flag is stored
     * first so the redraw requested at the end uses the matching fill.
     */
    fun setFirstState(isFirst: Boolean) {
        firstState = isFirst

        text = if (isFirst) firstText else secondText
        setTextColor(if (isFirst) firstTextColor else secondTextColor)

        if (isFirst) {
            setPadding(
                firstHorizontalPadding,
                firstVerticalPadding,
                firstHorizontalPadding,
                firstVerticalPadding
            )
        } else {
            setPadding(
                secondHorizontalPadding,
                secondVerticalPadding,
                secondHorizontalPadding,
                secondVerticalPadding
            )
        }

        // A new label or padding can change the measured size, so layout is requested; invalidate
        // repaints the fill even when the size stays the same.
        requestLayout()
        invalidate()
    }
}
