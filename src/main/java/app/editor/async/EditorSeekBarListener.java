/*
 * One SeekBar listener class serves several sliders of the editing screen, and the action id
 * chosen at construction decides how progress is applied. Progress becomes one of these: the
 * eraser size, a brush size offset by 10, the current sticker's opacity, the intensity of the
 * selected adjustment filter, or the overall filter intensity as a fraction of 100. Starting a
 * touch does nothing for any id. Only action 0 reacts when a touch ends, by switching the
 * controller back to the eraser.
 */
package app.editor.async;

import app.editor.ToolAdapter;
import app.editor.EditorToolItem;
import android.widget.SeekBar;
import app.holder.EditorController;
import sticker.SignalEvent;

import org.wysaid.view.ImageGLSurfaceView;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView;

public final class EditorSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
   public final int actionId;
   public final EditImageActivity activity;

   public EditorSeekBarListener(EditImageActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   private final void onBarUpdate(SeekBar bar) {
   }

   private final void onBarStart(SeekBar bar) {
   }

   private final void onBarStop(SeekBar bar) {
   }

   private final void onBarReset(SeekBar bar) {
   }

   private final void onBarTick(SeekBar bar) {
   }

   private final void onBarHold(SeekBar bar) {
   }

   private final void onBarSync(SeekBar bar) {
   }

   private final void onBarDrag(SeekBar bar) {
   }

   private final void onBarFocus(SeekBar bar) {
   }

   private final void onBarSettle(SeekBar bar) {
   }

   private final void onBarLimit(SeekBar bar) {
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      int action = this.actionId;
      EditImageActivity activity = this.activity;
      switch (action) {
         case 0: {
            EditorController controller = activity.editorController;
            // The eraser size is the raw progress. Nothing happens while the controller has no
            // brush view.
            float size = progress;
            BrushDrawingView brushView = (BrushDrawingView)controller.brushDrawingView;
            if (brushView != null) {
               brushView.setBrushEraserSize(size);
            }
            break;
         }
         case 1: {
            EditorController controller = activity.editorController;
            // Progress 0 gives size 10 and progress 40 gives size 50, so the brush is always 10
            // larger than the slider value.
            float size = progress + 10;
            BrushDrawingView brushView = (BrushDrawingView)controller.brushDrawingView;
            if (brushView != null) {
               brushView.setBrushSize(size);
            }
            break;
         }
         case 2: {
            SignalEvent sticker = activity.photoEditor.getCurrentSticker();
            if (sticker != null) {
               // Progress goes to the opacity unchanged and is ignored when no sticker is
               // selected.
               sticker.setOpacity(progress);
            }
            break;
         }
         case 3: {
            ToolAdapter adapter = activity.adjustAdapter;
            // Adjusts the currently selected tool item; selected must be within items.
            EditorToolItem item = (EditorToolItem)adapter.items.get(adapter.selected);
            EditorController controller = activity.editorController;
            float ratio = (float)progress / bar.getMax();
            // With no controller, neither the item's intensity nor the filter changes.
            if (controller != null) {
               item.intensity = ratio;
               // Interpolate min -> default -> max, with the default at the midpoint
               float value = item.minValue;
               if (!(ratio <= 0.0F)) {
                  float maxValue = item.maxValue;
                  if (ratio >= 1.0F) {
                     value = maxValue;
                  } else {
                     float defaultValue = item.defaultValue;
                     // Example with min -1, default 0 and max 1: ratio 0.25 gives -1 +
                     // (0+1)*0.25*2 = -0.5, and ratio 0.75 gives 0.25*(0-1)*2 + 1 = 0.5.
                     if (ratio <= 0.5F) {
                        value += (defaultValue - value) * ratio * 2.0F;
                     } else {
                        value = (1.0F - ratio) * (defaultValue - maxValue) * 2.0F + maxValue;
                     }
                  }
               }

               // The item's iconId field is passed as the filter index in the GL view.
               int index = item.iconId;
               ((ImageGLSurfaceView)controller.glSurfaceView).setFilterIntensityForIndex(value, index, true);
            } else {
               item.getClass();
            }
            break;
         }
         case 4:
            // Example: progress 50 gives intensity 0.5. The default branch does the same.
            activity.photoEditor.setFilterIntensity((float)progress / 100.0F);
            break;
         default:
            activity.photoEditor.setFilterIntensity((float)progress / 100.0F);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
      switch (this.actionId) {
      }
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
      switch (this.actionId) {
         case 0:
            // Case 0 falls through into an empty default, so only the eraser slider re-enables the
            // eraser when the drag ends.
            this.activity.editorController.enableEraser();
         default:
      }
   }
}
