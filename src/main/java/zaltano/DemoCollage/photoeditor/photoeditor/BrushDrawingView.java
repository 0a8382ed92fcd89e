/*
 * Records finger drawing as strokes and paints all of them in order on each draw. onTouchEvent
 * starts a batch on down and adds to it on move. On up or cancel, a non-empty batch goes on
 * undoStack, redoStack is cleared and changeListener is told. newPaint and stamping read the
 * settings when they are called, so a change affects only later strokes. A line stroke holds one
 * Path that grows until release, while stamps are BitmapStrokes placed as the finger travels.
 */
package zaltano.DemoCollage.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import brush.BitmapStroke;
import brush.MagicBrush;
import brush.PathStroke;
import brushview.BrushListener;
import brushview.BrushStroke;

/**
 * The brush layer over the photo. While brush drawing is on, each touch from down to up draws one
 * batch of strokes: a coloured line (draw mode 1), a soft glowing line (mode 2), magic-brush stamps
 * (mode 3) or, with the eraser, a clearing line. Strokes are kept in {@link #drawnPaths}; each
 * finished batch goes on {@link #undoStack} and empties {@link #redoStack}.
 */
public class BrushDrawingView extends View {
    /**
     * Every stroke in drawing order; onDraw paints them all.
     */
    public final Stack<BrushStroke> drawnPaths = new Stack<>();
    /**
     * Each entry holds the strokes from one touch, from down to up.
     */
    public final Stack<List<BrushStroke>> undoStack = new Stack<>();
    public final Stack<List<BrushStroke>> redoStack = new Stack<>();
    public BrushListener changeListener;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect bitmapRect = new Rect();

    private boolean brushDrawingMode;
    private int drawMode = 1;
    private boolean eraser;
    private float brushSize = 25;
    private float eraserSize = 50;
    private int brushColor = Color.BLACK;
    private MagicBrush currentMagicBrush;
    /**
     * The strokes of the touch in progress. It is null between touches, so a move or up without a
     * down does nothing.
     */
    private List<BrushStroke> batch;
    private Path path;
    /**
     * stampX and stampY mark where the last stamp went, the starting point for stamp spacing.
     */
    private float lastX, lastY, stampX, stampY;
    /**
     * Cycles through the brush's stamp bitmaps and is reset on each down.
     */
    private int stampIndex;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn on a hardware layer, so the eraser's CLEAR mode removes pixels from this view's
        // layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingMode = enabled;
    }

    public boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }

    /** 1 draws lines, 2 glowing lines, 3 magic-brush stamps; the eraser is turned off. */
    public void setDrawMode(int mode) {
        drawMode = mode;
        // Choosing a mode or a colour turns the eraser off.
        eraser = false;
    }

    public void brushEraser() {
        eraser = true;
    }

    public void setBrushColor(int color) {
        brushColor = color;
        eraser = false;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public void setCurrentMagicBrush(MagicBrush brush) {
        currentMagicBrush = brush;
    }

    /** Removes every stroke and the undo and redo history. */
    public void clearAll() {
        // The listener is not told of the clearing.
        drawnPaths.clear();
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Eraser strokes are eraserSize wide and clear pixels; colour and blur do not apply to
        // them.
        if (eraser) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
        paint.setStrokeWidth(brushSize);
        paint.setColor(brushColor);
        // The glow blurs by half the brush width, at least 1; a 25 px brush blurs by 12.5.
        if (drawMode == 2) paint.setMaskFilter(new BlurMaskFilter(Math.max(1, brushSize / 2), BlurMaskFilter.Blur.NORMAL));
        return paint;
    }

    private boolean stamping() {
        // Stamps only with a magic brush that has stamps; otherwise mode 3 draws a plain line in
        // brushSize and the brush colour.
        return !eraser && drawMode == 3 && currentMagicBrush != null && !currentMagicBrush.stamps.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass through while drawing is off.
        if (!brushDrawingMode) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                batch = new ArrayList<>();
                if (stamping()) {
                    stampIndex = 0;
                    stamp(x, y);
                } else {
                    path = new Path();
                    path.moveTo(x, y);
                    // The stroke holds the live Path, so later quadTo calls change what it draws.
                    BrushStroke stroke = new BrushStroke(new PathStroke(path, newPaint()));
                    batch.add(stroke);
                    drawnPaths.push(stroke);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (batch == null) break;
                if (stamping()) {
                    // A new stamp is placed only once the finger is 1.5 times brushSize from the
                    // last one; with brushSize 25 that is every 37.5 px.
                    if (Math.hypot(x - stampX, y - stampY) >= brushSize * 1.5f) stamp(x, y);
                } else if (path != null) {
                    // Curves through the previous point to the midpoint, which smooths the line.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (batch == null) break;
                // Closes the line at the release point; in stamp mode path is null and this is
                // skipped.
                if (path != null) path.lineTo(x, y);
                if (!batch.isEmpty()) {
                    undoStack.push(batch);
                    redoStack.clear();
                    if (changeListener != null) changeListener.onViewAdd(this);
                }
                batch = null;
                path = null;
                break;
            default:
        }
        invalidate();
        return true;
    }

    private void stamp(float x, float y) {
        // stampIndex++ modulo the stamp count cycles the bitmaps; with 3 stamps the order is
        // 0,1,2,0 and so on.
        Bitmap bitmap = currentMagicBrush.stamps.get(stampIndex++ % currentMagicBrush.stamps.size());
        // Each stamp is a square 2 * brushSize wide centred on the touch; brushSize 25 at
        // (100,100) gives (75,75) to (125,125).
        int half = Math.round(brushSize);
        BrushStroke stroke = new BrushStroke(new BitmapStroke(bitmap, (int) x - half, (int) y - half, (int) x + half, (int) y + half));
        batch.add(stroke);
        drawnPaths.push(stroke);
        stampX = x;
        stampY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same bitmapPaint and bitmapRect are passed to every stroke.
        for (BrushStroke stroke : drawnPaths) stroke.draw(canvas, bitmapPaint, bitmapRect);
    }
}
