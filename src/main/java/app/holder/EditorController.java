package app.holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

import app.photoeditor.BitmapHolder;
import app.pipeline.ObjectHolder;
import brushview.BrushListener;
import org.wysaid.view.ImageGLSurfaceView;
import sticker.SignalEvent;
import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView;
import zaltano.DemoCollage.photoeditor.photoeditor.PhotoEditorView;

/**
 * The editor's engine over one PhotoEditorView (built from the holder the activity makes of it:
 * brush view first, filter view second, editor view third). It switches the brush on and off,
 * keeps the history of finished brush batches (addedViews, with redoViews for undone ones) and
 * renders the photo with its stickers at the photo's own size.
 */
public class EditorController implements BrushListener {
    public Object activity;
    public final View parentView;
    public final View glSurfaceView;
    public final View brushDrawingView;
    public final ArrayList<View> addedViews = new ArrayList<>();
    public final ArrayList<View> redoViews = new ArrayList<>();

    /**
     * The casts rely on the holder's order. A holder built in another order fails here with
     * ClassCastException. Registering as change listener sends finished brush batches to
     * onViewAdd.
     */
    public EditorController(ObjectHolder builder) {
        this.brushDrawingView = (View) builder.getFirst();
        this.glSurfaceView = (View) builder.getSecond();
        this.parentView = (View) builder.getThird();
        ((BrushDrawingView) brushDrawingView).changeListener = this;
    }

    private BrushDrawingView brush() {
        return (BrushDrawingView) brushDrawingView;
    }

    public void setBrushDrawingMode(boolean enabled) {
        brush().setBrushDrawingMode(enabled);
    }

    public void enableEraser() {
        brush().brushEraser();
    }

    /** Drops the brush drawing once it has been merged into the photo. */
    public void clearBrushDrawing() {
        brush().clearAll();
        // remove drops one occurrence per call, so each loop repeats until no entry of the brush
        // view is left in that history.
        while (addedViews.remove(brushDrawingView)) { }
        while (redoViews.remove(brushDrawingView)) { }
    }

    /** Leaving the brush without saving: its strokes are dropped and the plain draw mode comes back. */
    public void resetBrushMode() {
        clearBrushDrawing();
        brush().setDrawMode(1);
        brush().setBrushDrawingMode(false);
    }

    @Override
    public void onViewAdd(BrushDrawingView view) {
        // A new batch makes the undone batches unreachable, so the redo history is cleared.
        addedViews.add(view);
        redoViews.clear();
    }

    /** The filtered photo with the stickers drawn on it, scaled from the view to the photo's size. */
    public void requestResultBitmap(BitmapHolder holder) {
        PhotoEditorView editor = (PhotoEditorView) parentView;
        // No sticker stays selected while the result is built.
        editor.setHandlingSticker(null);
        ((ImageGLSurfaceView) glSurfaceView).getResultBitmap(bitmap -> {
            // A null result ends the request, and holder is never called then.
            if (bitmap == null) return;
            ImageGLSurfaceView.Viewport viewport = ((ImageGLSurfaceView) glSurfaceView).getRenderViewport();
            // The copy is made mutable (true) because a Canvas can only draw on a mutable bitmap.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            if (viewport.width > 0 && viewport.height > 0) {
                // Stickers are placed in view coordinates. For example, a 2000 by 1500 photo in a
                // 1000 by 750 viewport at x 40 scales by 2 and shifts by -40, so a sticker at view
                // x 540 lands at photo x 1000. With an empty viewport, stickers are drawn
                // unscaled.
                canvas.scale((float) result.getWidth() / viewport.width, (float) result.getHeight() / viewport.height);
                canvas.translate(-viewport.x, -viewport.y);
            }
            for (SignalEvent sticker : editor.getStickers()) sticker.draw(canvas);
            holder.setBitmap(result);
        });
    }
}
