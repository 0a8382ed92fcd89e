/*
 * Composes an effect image with the original photo showing through a mask. dispatchDraw fits both
 * bitmaps into one centred rectangle and draws the effect. Then, in a saved layer, it draws the
 * mask and then the original with SRC_IN, so the original stays only where the mask has pixels. In
 * mode 0, onTouchEvent turns each finger stroke into a StrokePath on shapes and undoStack. In mode
 * 1, the base sticker handling moves the SplashItem placed by setPhoto, and a frame is drawn
 * around it. renderBitmap repeats this compositing at the original's resolution by mapping the
 * view-space mask onto it.
 */
package zaltano.DemoCollage.photoeditor.features.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Stack;

import shapes.SplashItem;
import sticker.SignalEvent;
import ui.stroke.StrokePath;
import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The splash and blur tool's canvas: the effect image (grey or blurred) with the original photo
 * showing through a mask, which is what the finger drew (mode 0) or the placed shape (mode 1).
 */
public class SplashView extends StickerView {
    /**
     * The mask strokes, oldest first. Each one is also pushed on undoStack, and a new stroke
     * empties redoStack.
     */
    public final Stack<StrokePath> shapes = new Stack<>();
    public final Stack<StrokePath> undoStack = new Stack<>();
    public final Stack<StrokePath> redoStack = new Stack<>();
    private Bitmap effectBitmap;
    private Bitmap sourceBitmap;
    private int splashMode;
    private float brushSize = 40;
    private Path current;
    private float lastX, lastY;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint sourcePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps source pixels only where the layer already holds mask pixels, weighted by
        // the mask's alpha.
        sourcePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        setLocked(true);
    }

    /** The effect image shown where the mask is not. */
    public void setImageBitmap(Bitmap bitmap) {
        effectBitmap = bitmap;
        invalidate();
    }

    /** The original photo shown through the mask. */
    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        invalidate();
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    /** 0: the finger draws the mask; 1: the placed shape is the mask and can be moved. */
    public void setCurrentSplashMode(int mode) {
        splashMode = mode;
        // Unlocked only in mode 1, where the base class moves the shape.
        setLocked(mode == 0);
    }

    /** Puts the shape in the middle of the view as the mask, replacing the one there. */
    public void setPhoto(SplashItem item) {
        // Only one shape is kept, so existing stickers are removed first.
        stickers.clear();
        item.matrix.reset();
        addSticker(item);
    }

    private RectF imageRect() {
        // Sized from the effect image, or from the original when there is no effect image. With
        // neither image, or no width yet, it covers the whole view.
        Bitmap image = effectBitmap != null ? effectBitmap : sourceBitmap;
        if (image == null || getWidth() == 0) return new RectF(0, 0, getWidth(), getHeight());
        // Fits inside the view and keeps the aspect ratio. A 2000x1000 image in a 1000x1000 view
        // gets scale 0.5, giving a 1000x500 rectangle from y 250 to 750.
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        float w = image.getWidth() * scale, h = image.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In mode 1 the base class handles the touch and moves the shape.
        if (splashMode != 0) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every down starts a new stroke at the current brush size.
                StrokePath stroke = StrokePath.begin(x, y, brushSize);
                current = stroke.path;
                shapes.push(stroke);
                undoStack.push(stroke);
                redoStack.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint, which smooths the line. lastX
                // and lastY are updated below after every action.
                if (current != null) current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            // Up, cancel and every other action end the stroke with a line to the touch point. A
            // second finger landing also ends it, and later moves do nothing because current is
            // null.
            default:
                if (current != null) current.lineTo(x, y);
                current = null;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void drawMask(Canvas canvas) {
        if (splashMode == 0) {
            for (StrokePath stroke : shapes) canvas.drawPath(stroke.path, stroke.paint);
        } else {
            for (SignalEvent sticker : stickers) sticker.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF rect = imageRect();
        if (effectBitmap != null) canvas.drawBitmap(effectBitmap, null, rect, bitmapPaint);
        if (sourceBitmap != null) {
            // The layer is limited to the image rectangle. The mask and the original are combined
            // there, apart from the effect, and the result is then laid over it.
            int layer = canvas.saveLayer(rect, null);
            drawMask(canvas);
            canvas.drawBitmap(sourceBitmap, null, rect, sourcePaint);
            canvas.restoreToCount(layer);
        }
        // The frame is drawn outside the layer, so SRC_IN does not hide it.
        if (splashMode == 1) drawStickerFrame(canvas);
    }

    private void drawStickerFrame(Canvas canvas) {
        SignalEvent sticker = handlingSticker;
        if (sticker == null) return;
        // The point pairs (0,1), (2,3), (6,7) and (4,5) are joined in that order and back to the
        // first.
        float[] p = sticker.getMappedBoundPoints();
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(0xffffffff);
        canvas.drawLine(p[0], p[1], p[2], p[3], frame);
        canvas.drawLine(p[2], p[3], p[6], p[7], frame);
        canvas.drawLine(p[6], p[7], p[4], p[5], frame);
        canvas.drawLine(p[4], p[5], p[0], p[1], frame);
    }

    /** The finished photo at the size of the given original: the effect with the original through the mask. */
    public Bitmap renderBitmap(Bitmap original) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        RectF full = new RectF(0, 0, original.getWidth(), original.getHeight());
        // The effect is stretched over the whole output.
        if (effectBitmap != null) canvas.drawBitmap(effectBitmap, null, full, bitmapPaint);
        // The mask is in view coordinates, so it is mapped from the on-screen image rectangle onto
        // the full bitmap. With a 500x250 rectangle at (250,375) and a 2000x1000 original the
        // scale is 4, and the mask point (250,375) lands at (0,0).
        RectF rect = imageRect();
        int layer = canvas.saveLayer(full, null);
        canvas.save();
        // A zero-width rectangle skips the mapping, and the mask is drawn as it is.
        if (rect.width() > 0) {
            canvas.scale(original.getWidth() / rect.width(), original.getHeight() / rect.height());
            canvas.translate(-rect.left, -rect.top);
        }
        drawMask(canvas);
        // Restoring drops the mapping before the original is drawn over the full output.
        canvas.restore();
        canvas.drawBitmap(original, null, full, sourcePaint);
        canvas.restoreToCount(layer);
        return result;
    }
}
