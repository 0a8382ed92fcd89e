/*
 * One click listener is shared by the splash dialog's controls, and mode chooses the action. Mode
 * 0 is undo, 1 is redo, 2 is the draw tab, 3 is the shape tab and 4 applies the result; any other
 * mode only dismisses. Undo and redo move a StrokePath between splashView's undoStack, its
 * redoStack and its drawn shapes. A tab switch restyles both tabs, swaps the panels and sets the
 * splash mode. It then shows a hint while that hint's preference flag is still true; the flag
 * defaults to true and is cleared by FirstUseDismissListener.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.util.Stack;

import ui.stroke.StrokePath;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.features.splash.SplashView;

import sg.bigo.ads.R;

public final class SplashModeClickListener implements View.OnClickListener {
	public final int mode;
	public final ResultDialog dialog;

	public SplashModeClickListener(ResultDialog resultDialog, int mode) {
		this.mode = mode;
		this.dialog = resultDialog;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.mode) {
			// Undo moves the newest stroke to the redo stack and removes it from shapes so it is
			// no longer drawn. An empty undo stack changes nothing.
			case 0:
				SplashView splashView = this.dialog.splashView;
				Stack stack = splashView.undoStack;
				if (!stack.empty()) {
					StrokePath stroke = (StrokePath) stack.pop();
					splashView.redoStack.push(stroke);
					splashView.shapes.remove(stroke);
					splashView.invalidate();
				}
				stack.empty();
				break;
			// Redo restores the stroke to shapes and pushes it back on the undo stack, so it can
			// be undone again.
			case 1:
				SplashView splashView2 = this.dialog.splashView;
				Stack stack2 = splashView2.redoStack;
				if (!stack2.empty()) {
					StrokePath stroke2 = (StrokePath) stack2.pop();
					splashView2.shapes.push(stroke2);
					splashView2.undoStack.push(stroke2);
					splashView2.invalidate();
				}
				stack2.empty();
				break;
			case 2:
				ResultDialog resultDialog = this.dialog;
				// A background of 0 clears the shape tab's underline, while the draw tab gets the
				// border_bottom drawable and white text.
				resultDialog.shapeTab.setBackgroundResource(0);
				resultDialog.shapeTab.setTextColor(resultDialog.getContext().getColor(R.color.black));
				resultDialog.drawTab.setBackgroundResource(zaltano.photomanager.securegallery.R.drawable.border_bottom);
				resultDialog.drawTab.setTextColor(resultDialog.getContext().getColor(R.color.white));
				// Tab 2 selects splash mode 0 (draw) and shows the draw hint, tab 3 mode 1 (shape) and
				// the shape hint; the preference keys follow the hint shown.
				resultDialog.splashView.setCurrentSplashMode(0);
				resultDialog.shapePanel.setVisibility(View.GONE);
				resultDialog.drawPanel.setVisibility(View.VISIBLE);
				resultDialog.splashView.refreshDrawableState();
				resultDialog.splashView.invalidate();
				if (resultDialog.isSplash) {
					Context context = resultDialog.getContext();
					// A null context counts as the hint already seen, so no hint is shown.
					if (context != null ? context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_draw_splash", true) : false) {
						resultDialog.showDrawHint();
						break;
					}
				} else {
					Context context2 = resultDialog.getContext();
					if (context2 != null ? context2.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_draw_blur", true) : false) {
						resultDialog.showDrawHint();
						break;
					}
				}
				break;
			case 3:
				ResultDialog resultDialog2 = this.dialog;
				resultDialog2.splashView.refreshDrawableState();
				// Layer type 1 is LAYER_TYPE_SOFTWARE, so the view is drawn in software while
				// shape mode is active.
				resultDialog2.splashView.setLayerType(1, null);
				resultDialog2.drawTab.setBackgroundResource(0);
				resultDialog2.drawTab.setTextColor(resultDialog2.getContext().getColor(R.color.black));
				resultDialog2.shapeTab.setBackgroundResource(zaltano.photomanager.securegallery.R.drawable.border_bottom);
				resultDialog2.shapeTab.setTextColor(resultDialog2.getContext().getColor(R.color.white));
				resultDialog2.splashView.setCurrentSplashMode(1);
				resultDialog2.shapePanel.setVisibility(View.VISIBLE);
				resultDialog2.drawPanel.setVisibility(View.GONE);
				resultDialog2.splashView.invalidate();
				if (resultDialog2.isSplash) {
					Context context3 = resultDialog2.getContext();
					if (context3 != null ? context3.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_shape_splash", true) : false) {
						resultDialog2.showShapeHint();
						break;
					}
				} else {
					Context context4 = resultDialog2.getContext();
					if (context4 != null ? context4.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean("first_shape_blur", true) : false) {
						resultDialog2.showShapeHint();
						break;
					}
				}
				break;
			// Renders the strokes onto the dialog's bitmap, passes the result to the activity's
			// photoEditor and sets editMode to 1. A null or recycled bitmap skips the render, and
			// the dialog is dismissed in every case.
			case 4:
				ResultDialog resultDialog3 = this.dialog;
				Bitmap bitmap = resultDialog3.bitmap;
				if (bitmap != null && !bitmap.isRecycled()) {
					try {
						Bitmap renderBitmap = resultDialog3.splashView.renderBitmap(resultDialog3.bitmap);
						EditImageActivity editImageActivity = (EditImageActivity) resultDialog3.activity;
						editImageActivity.photoEditor.setImageSource(renderBitmap);
						editImageActivity.editMode = 1;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						Log.e("SplashDialog", "Failed to get bitmap: " + e.getMessage());
					}
				} else {
					Log.e("SplashDialog", "Bitmap is null or already recycled, cannot save splash");
				}
				resultDialog3.dismiss();
				break;
			// Closes without applying any strokes.
			default:
				this.dialog.dismiss();
				break;
		}
	}
}
