// Stand-in for android-gpuimage-plus's ImageGLSurfaceView: not served, and GL surfaces cannot render
// under Robolectric. It is a plain View that shows its handler's filtered bitmap fitted into the view
// (the "render viewport"). Work queued for the GL thread runs at once on the calling thread.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * Stands in for the GL view with a plain View: the setters change the handler at once and then
 * usually re-render, requestRender refilters and keeps the result bitmap, and onDraw scales that
 * bitmap into the centred viewport.
 */
public class ImageGLSurfaceView extends View {
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public static class Viewport {
        public int x, y, width, height;
    }

    protected CGEImageHandler mImageHandler = new CGEImageHandler();
    protected final Viewport mRenderViewport = new Viewport();
    private Bitmap shown;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CGEImageHandler getImageHandler() {
        return mImageHandler;
    }

    public Viewport getRenderViewport() {
        calcViewport();
        return mRenderViewport;
    }

    public void setImageBitmap(Bitmap bitmap) {
        queueEvent(() -> {
            if (mImageHandler != null && mImageHandler.initWithBitmap(bitmap)) requestRender();
        });
    }

    public void setFilterWithConfig(String config) {
        queueEvent(() -> {
            if (mImageHandler == null) return;
            mImageHandler.setFilterWithConfig(config);
            requestRender();
        });
    }

    public void setFilterIntensity(float intensity) {
        queueEvent(() -> {
            if (mImageHandler == null) return;
            mImageHandler.setFilterIntensity(intensity);
            requestRender();
        });
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        queueEvent(() -> {
            if (mImageHandler == null) return;
            mImageHandler.setFilterIntensityAtIndex(intensity, index, false);
            if (shouldProcess) requestRender();
        });
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        queueEvent(() -> callback.get(mImageHandler == null ? null : mImageHandler.getResultBitmap()));
    }

    /** Runs the event now, on the calling thread (there is no GL thread here). */
    public void queueEvent(Runnable event) {
        event.run();
    }

    /** Re-processes the filters and shows the result. */
    public void requestRender() {
        if (mImageHandler == null) return;
        mImageHandler.processFilters();
        shown = mImageHandler.getResultBitmap();
        postInvalidate();
    }

    /**
     * Does nothing here, unlike GLSurfaceView, whose onPause pauses its rendering thread.
     */
    public void onPause() {
    }

    /**
     * Does nothing here, unlike GLSurfaceView, whose onResume restarts its rendering thread.
     */
    public void onResume() {
    }

    public void release() {
        mImageHandler = null;
        shown = null;
    }

    /** The image fitted into the view, centred, keeping its aspect ratio. */
    protected void calcViewport() {
        int vw = getWidth(), vh = getHeight();
        Bitmap image = shown;
        if (image == null || vw <= 0 || vh <= 0) {
            mRenderViewport.x = 0;
            mRenderViewport.y = 0;
            mRenderViewport.width = Math.max(vw, image == null ? 0 : image.getWidth());
            mRenderViewport.height = Math.max(vh, image == null ? 0 : image.getHeight());
            return;
        }
        float scale = Math.min((float) vw / image.getWidth(), (float) vh / image.getHeight());
        mRenderViewport.width = Math.round(image.getWidth() * scale);
        mRenderViewport.height = Math.round(image.getHeight() * scale);
        mRenderViewport.x = (vw - mRenderViewport.width) / 2;
        mRenderViewport.y = (vh - mRenderViewport.height) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == null) return;
        calcViewport();
        Viewport v = mRenderViewport;
        canvas.drawBitmap(shown, null, new Rect(v.x, v.y, v.x + v.width, v.y + v.height), paint);
    }
}
