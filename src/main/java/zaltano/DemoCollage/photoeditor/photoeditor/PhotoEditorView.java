package zaltano.DemoCollage.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.photoeditor.BitmapHolder;
import app.sticker.StickerItem;
import gesture.TouchPositionListener;
import org.wysaid.view.ImageGLSurfaceView;
import render.BitmapUpdateListener;
import sticker.SignalEvent;
import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The editor's canvas: the photo on a filter view, the brush layer over it and the stickers over
 * both. In circle-point mode (the beauty tool's waist) a touch is reported to the touch listener
 * and a circle follows the finger instead of the stickers moving.
 */
public class PhotoEditorView extends StickerView {
    public final ImageGLSurfaceView glSurfaceView;
    public final BrushDrawingView brushDrawingView;
    private Bitmap currentBitmap;
    private TouchPositionListener touchListener;
    private boolean drawCirclePoint;
    private int circleRadius = 40;
    /**
     * Negative means no touch yet since the mode was last switched; dispatchDraw skips the circle
     * while circleX is below 0.
     */
    private float circleX = -1, circleY = -1;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new ImageGLSurfaceView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(glSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(Color.WHITE);
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /** The photo as last set, without the filter being previewed. */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /**
     * Puts the photo on the filter view right away; the two-argument form leaves that to its
     * listener.
     */
    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        glSurfaceView.setImageBitmap(bitmap);
        if (touchListener != null) touchListener.hideLoadingView();
    }

    /** Keeps the photo and lets the listener put it on the filter view. */
    public void setImageSource(Bitmap bitmap, BitmapUpdateListener listener) {
        currentBitmap = bitmap;
        listener.updateBitmap();
        if (touchListener != null) touchListener.hideLoadingView();
    }

    /** Previews a filter config on the photo; "" shows the photo as it is. */
    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Hands the filtered photo, at its own size, to the holder. */
    public void requestBitmap(BitmapHolder holder) {
        glSurfaceView.getResultBitmap(holder::setBitmap);
    }

    public void setOnStickerOperationListener(TouchPositionListener listener) {
        touchListener = listener;
    }

    public void setDrawCirclePoint(boolean draw) {
        drawCirclePoint = draw;
        // Clears the last point, so an old circle is not drawn when the mode is turned on or off
        // again before the next touch.
        circleX = circleY = -1;
        invalidate();
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
    }

    @Override
    public void applyEvent(SignalEvent sticker) {
        super.applyEvent(sticker);
        // The base class has just moved and scaled the sticker, so the item updates its centre
        // from the new matrix.
        if (sticker instanceof StickerItem) ((StickerItem) sticker).updateCenter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In circle-point mode every touch is taken from the filter and brush views and handled
        // here, including the first down.
        return drawCirclePoint || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawCirclePoint) {
            circleX = event.getX();
            circleY = event.getY();
            if (touchListener != null) {
                // Down reports setPosition and move reports updatePosition; up and cancel still
                // move the circle but are not reported.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touchListener.setPosition(circleX, circleY);
                else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) touchListener.updatePosition(circleX, circleY);
            }
            invalidate();
            // Consumed, so the stickers never see a touch while circle-point mode is on.
            return true;
        }
        boolean handled = super.onTouchEvent(event);
        // Drag and pinch change sticker matrices, so each StickerItem updates its centre after
        // every event.
        for (SignalEvent sticker : stickers) {
            if (sticker instanceof StickerItem) ((StickerItem) sticker).updateCenter();
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children and the stickers, so the circle sits on top of both.
        if (drawCirclePoint && circleX >= 0) canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
    }
}
