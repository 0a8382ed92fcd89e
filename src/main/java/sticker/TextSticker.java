/*
 * Turns a text style into a sticker. The constructor sets the text paint from the style's size,
 * colour, alpha, shader and shadow, then lays the label out once as a centred StaticLayout as wide
 * as its longest line. The width and height add density-scaled padding around that layout.
 * drawContent paints the rounded background only when the style's selected flag is on, then draws
 * the text inset by the padding.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.bridge.ChipStyle;

/**
 * A text sticker drawn from the text style editor's result: the label in its colour, alpha,
 * texture and shadow, on a rounded background when one is switched on.
 */
public class TextSticker extends SignalEvent {
    public final ChipStyle textData;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StaticLayout layout;
    private final float density;
    private int alpha = 255;

    public TextSticker(Context context, ChipStyle style) {
        this.textData = style;
        density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        // The size is raised to at least 15 before scaling, so a style size of 10 at scaledDensity
        // 2 gives 30 px, not 20.
        textPaint.setTextSize(Math.max(15, style.textSize) * scaled);
        textPaint.setColor(Color.argb(style.textAlpha, Color.red(style.textColor), Color.green(style.textColor), Color.blue(style.textColor)));
        textPaint.setShader(style.shader);
        if (style.shadow != null && style.shadow.radius > 0) {
            textPaint.setShadowLayer(style.shadow.radius, style.shadow.dx, style.shadow.dy, style.shadow.color);
        }
        String text = style.label == null ? "" : style.label;
        int width = 1;
        // Each line is measured on its own, so the layout fits the widest line and never wraps;
        // the start value of 1 keeps the width positive for an empty label.
        for (String line : text.split("\n")) width = Math.max(width, (int) Math.ceil(textPaint.measureText(line)));
        layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        backgroundPaint.setColor(Color.argb(style.alpha, Color.red(style.color), Color.green(style.color), Color.blue(style.color)));
    }

    private float padX() {
        return textData.paddingHorizontal * density;
    }

    private float padY() {
        return textData.paddingVertical * density;
    }

    @Override
    public int getWidth() {
        // The padding counts on both sides: a layout 120 px wide with paddingHorizontal 8 at
        // density 2 gives 152.
        return Math.round(layout.getWidth() + 2 * padX());
    }

    @Override
    public int getHeight() {
        return Math.round(layout.getHeight() + 2 * padY());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (textData.selected) {
            float radius = textData.cornerRadius * density;
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, backgroundPaint);
        }
        canvas.save();
        canvas.translate(padX(), padY());
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setOpacity(int alpha) {
        this.alpha = alpha;
        // Scales the style's own alpha instead of replacing it: textAlpha 200 at opacity 128 gives
        // 200 * 128 / 255 = 100 by integer division.
        textPaint.setAlpha(textData.textAlpha * alpha / 255);
        backgroundPaint.setAlpha(textData.alpha * alpha / 255);
    }
}
