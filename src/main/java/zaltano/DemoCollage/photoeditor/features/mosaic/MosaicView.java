/*
 * Draws blurredPhoto stretched over the view, then draws photo on a separate layer together with
 * every stroke in CLEAR mode. The strokes punch holes only through photo, so the blur beneath
 * shows along them. Touch events build the stroke paths, and the public paths stack keeps every
 * stroke in drawing order.
 */
package zaltano.DemoCollage.photoeditor.features.mosaic;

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
import android.view.View;

import java.util.Stack;

import ui.stroke.StrokePath;

/**
 * The mosaic tool's canvas: the blurred photo underneath and the photo over it; each stroke clears
 * the photo along the finger, so the blur shows there.
 */
public class MosaicView extends View {
    /**
     * Every stroke since the view was created is kept, oldest first. This class never pops them.
     */
    public final Stack<StrokePath> paths = new Stack<>();
    private Bitmap photo;
    private Bitmap blurredPhoto;
    private float brushSize = 40;
    private Path current;
    private float lastX, lastY;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer type means the layer and CLEAR compositing are drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBitmaps(Bitmap photo, Bitmap blurredPhoto) {
        this.photo = photo;
        this.blurredPhoto = blurredPhoto;
        invalidate();
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            // Each touch-down starts a new stroke at the current brush size. Later brush changes
            // don't affect strokes already started.
            case MotionEvent.ACTION_DOWN:
                StrokePath stroke = StrokePath.begin(x, y, brushSize);
                stroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                current = stroke.path;
                paths.push(stroke);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move curves to the midpoint of the last and current points, using the last
                // point as the control. For example, from (10,10) to (20,30) the curve uses
                // control (10,10) and ends at (15,20).
                if (current != null) current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            default:
                // Up, cancel and any other action finish the stroke with a straight line to the
                // finger, then stop extending it.
                if (current != null) current.lineTo(x, y);
                current = null;
        }
        // The previous point is updated after every event, so the next move can curve from it.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bitmaps are stretched to the full view size, without keeping their aspect ratio.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        if (blurredPhoto != null) canvas.drawBitmap(blurredPhoto, null, bounds, bitmapPaint);
        if (photo == null) return;
        // The layer confines CLEAR to the photo's pixels. Without it, the strokes would also erase
        // the blur drawn beneath.
        int layer = canvas.saveLayer(bounds, null);
        canvas.drawBitmap(photo, null, bounds, bitmapPaint);
        for (StrokePath stroke : paths) canvas.drawPath(stroke.path, stroke.paint);
        // Restoring the layer composites the holed photo over the blur.
        canvas.restoreToCount(layer);
    }
}
