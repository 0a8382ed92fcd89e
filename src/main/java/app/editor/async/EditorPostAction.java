/*
 * A Runnable that does deferred work on the image editing screen, chosen by an action id fixed at
 * construction. Action 0 closes the brush panel: it turns brush drawing off, brings back the tools
 * list, re-anchors the photo view, flattens the drawn strokes onto the current photo, clears the
 * strokes and hides the loading indicator. Action 1 sizes the photo view to the aspect ratio of
 * the GL render viewport. Action 2 slides every tool panel down, and any other id makes them all
 * fully opaque. Every branch changes views of one activity, so it has to run on the UI thread.
 */
package app.editor.async;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.DimensionUtils;
import brush.BitmapStroke;
import brush.PathStroke;
import brushview.BrushStroke;

import java.util.Iterator;
import java.util.Stack;

import org.wysaid.view.ImageGLSurfaceView;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView;
import zaltano.DemoCollage.photoeditor.photoeditor.PhotoEditorView;

public final class EditorPostAction implements Runnable {
   public final int actionId;
   public final EditImageActivity activity;

   public EditorPostAction(EditImageActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int action = this.actionId;
      EditImageActivity activity = this.activity;
      switch (action) {
         case 0:
            activity.editorController.setBrushDrawingMode(false);
            activity.undoButton.setVisibility(View.GONE);
            activity.redoButton.setVisibility(View.GONE);
            activity.eraseButton.setVisibility(View.GONE);
            activity.slideDown(activity.brushLayout);
            activity.slideUp(activity.toolsList);
            // The constraints are cloned from the root layout, so applying them changes only the
            // photo view's four connections. The side numbers are ConstraintSet constants: 1 is
            // left, 2 right, 3 top and 4 bottom.
            androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
            constraints.clone(activity.rootLayout);
            // Without the is_purchased flag in these preferences, the photo view's top sits 50 dp
            // below the root's top; with the flag it sits flush.
            if (!activity.getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("is_purchased", false)) {
               constraints.connect(activity.photoViewWrap.getId(), 3, activity.rootLayout.getId(), 3, DimensionUtils.dpToPx(activity.getApplicationContext(), 50));
            } else {
               constraints.connect(activity.photoViewWrap.getId(), 3, activity.rootLayout.getId(), 3, 0);
            }

            constraints.connect(activity.photoViewWrap.getId(), 1, activity.rootLayout.getId(), 1, 0);
            // Anchoring the photo view's bottom to the top of the tools list makes the photo fill
            // the space above that list.
            constraints.connect(activity.photoViewWrap.getId(), 4, activity.toolsList.getId(), 3, 0);
            constraints.connect(activity.photoViewWrap.getId(), 2, activity.rootLayout.getId(), 2, 0);
            constraints.applyTo(activity.rootLayout);
            // With no current bitmap the flatten step is skipped, but the strokes are still
            // cleared below.
            if (activity.photoEditor.getCurrentBitmap() != null) {
               // Flatten the brush strokes onto the current image
               PhotoEditorView editorView = activity.photoEditor;
               Bitmap currentBitmap = editorView.getCurrentBitmap();
               BrushDrawingView brushDrawingView = activity.photoEditor.getBrushDrawingView();
               Bitmap sourceBitmap = activity.photoEditor.getCurrentBitmap();
               int width = brushDrawingView.getWidth();
               int height = brushDrawingView.getHeight();
               // The brush layer has the view's size and uses view coordinates, so the viewport
               // rectangle can later be cut out of it at the same position.
               Bitmap brushBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(brushBitmap);
               // The photo shows in the render viewport, inside the view's margins.
               ImageGLSurfaceView.Viewport viewport = editorView.getGLSurfaceView().getRenderViewport();
               RectF bounds = new RectF(viewport.x, viewport.y, viewport.x + viewport.width, viewport.y + viewport.height);
               // The source is drawn where the view shows it, so the strokes are composited on
               // top of it.
               canvas.drawBitmap(sourceBitmap, (Rect)null, bounds, (Paint)null);
               // A java.util.Stack iterates from the bottom up, so strokes are replayed oldest
               // first and later strokes paint over earlier ones.
               Iterator<BrushStroke> iterator = ((Stack<BrushStroke>)brushDrawingView.drawnPaths).iterator();

               while(iterator.hasNext()) {
                  BrushStroke drawAction = iterator.next();
                  // Each stroke carries either a bitmap stamp, drawn into its stored rectangle
                  // with the view's bitmap paint, or a path with its own paint. A bitmap stamp
                  // takes priority, and a stroke with neither is skipped.
                  BitmapStroke bitmapStroke = drawAction.bitmapStroke;
                  if (bitmapStroke != null) {
                     int right = bitmapStroke.right;
                     int bottom = bitmapStroke.bottom;
                     // The view's shared bitmapRect is overwritten for each stroke rather than
                     // allocating a new rectangle.
                     Rect rect = brushDrawingView.bitmapRect;
                     rect.set(bitmapStroke.left, bitmapStroke.top, right, bottom);
                     canvas.drawBitmap(drawAction.bitmapStroke.bitmap, (Rect)null, rect, brushDrawingView.bitmapPaint);
                  } else {
                     PathStroke pathStroke = drawAction.pathStroke;
                     if (pathStroke != null) {
                        canvas.drawPath(pathStroke.path, pathStroke.paint);
                     }
                  }
               }

               // If creating or drawing the merged bitmap throws, merged is null and the current
               // image source is kept.
               Bitmap merged = null;

               try {
                  merged = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                  Canvas mergedCanvas = new Canvas(merged);
                  Drawable baseDrawable = new BitmapDrawable(currentBitmap);
                  // The source photo was drawn into the brush layer first, so this crop holds the
                  // displayed photo as well as the strokes. Both are stretched over the full-size
                  // base. The viewport rectangle must lie inside the brush view's width and
                  // height.
                  Drawable brushDrawable = new BitmapDrawable(Bitmap.createBitmap(brushBitmap, viewport.x, viewport.y, viewport.width, viewport.height));
                  baseDrawable.setBounds(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                  // The viewport's part of the brush layer is stretched to the image size; for a
                  // 1080x1440 viewport over a 3000x4000 image, strokes scale by about 2.78.
                  brushDrawable.setBounds(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                  baseDrawable.draw(mergedCanvas);
                  brushDrawable.draw(mergedCanvas);
               } catch (Exception e) {
                  e.printStackTrace();
                  merged = null;
               }

               if (merged != null) {
                  editorView.setImageSource(merged);
               }
            }

            // The strokes are cleared whether or not flattening ran or succeeded. Only after that
            // is the loading indicator hidden and a refresh scheduled.
            activity.editorController.clearBrushDrawing();
            activity.setLoadingVisible(false);
            activity.scheduleRefresh();
            break;
         case 1:
            activity.getClass();

            try {
               // Fit the photo view to the aspect ratio of the render viewport
               Display display = activity.getWindowManager().getDefaultDisplay();
               Point size = new Point();
               display.getSize(size);
               int screenWidth = size.x;
               int viewHeight = activity.photoViewWrap.getHeight();
               int viewportWidth = activity.photoEditor.getGLSurfaceView().getRenderViewport().width;
               float viewportHeight = activity.photoEditor.getGLSurfaceView().getRenderViewport().height;
               // Example: a 1080-wide screen with a 1000x750 viewport gives scaledHeight =
               // 1080*750/1000 = 810. In a 1500-tall wrap that fits, so the view gets full width
               // and wrap-content height. In a 600-tall wrap it does not fit, so the width becomes
               // 600*1000/750 = 800 at full height. In both cases rule 13 (CENTER_IN_PARENT)
               // centers the view.
               int scaledHeight = (int)((float)screenWidth * viewportHeight / (float)viewportWidth);
               RelativeLayout.LayoutParams params;
               if (scaledHeight <= viewHeight) {
                  params = new RelativeLayout.LayoutParams(-1, -2);
                  params.addRule(13);
                  activity.photoEditor.setLayoutParams(params);
               } else {
                  params = new RelativeLayout.LayoutParams((int)((float)viewHeight * (float)viewportWidth / viewportHeight), -1);
                  params.addRule(13);
                  activity.photoEditor.setLayoutParams(params);
               }

               activity.photoEditor.setVisibility(View.VISIBLE);
            } catch (Exception e) {
               e.printStackTrace();
            }

            activity.setLoadingVisible(false);
            break;
         // Slides all six tool panels down.
         case 2:
            activity.slideDown(activity.brushLayout);
            activity.slideDown(activity.adjustLayout);
            activity.slideDown(activity.filterLayout);
            activity.slideDown(activity.stickerLayout);
            activity.slideDown(activity.textLayout);
            activity.slideDown(activity.overlayLayout);
            break;
         // Restores full opacity on the same six panels.
         default:
            activity.brushLayout.setAlpha(1.0F);
            activity.adjustLayout.setAlpha(1.0F);
            activity.filterLayout.setAlpha(1.0F);
            activity.stickerLayout.setAlpha(1.0F);
            activity.textLayout.setAlpha(1.0F);
            activity.overlayLayout.setAlpha(1.0F);
      }

   }
}
