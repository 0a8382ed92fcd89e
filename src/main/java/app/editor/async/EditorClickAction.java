/*
 * One click listener class serves many buttons of the image editing screen, and the action id
 * given at construction picks the branch that onClick runs. Three branches switch the brush panel
 * between magic brush, color brush and eraser: each toggles the seek bars and lists, moves the
 * underline to a tab, and sets the matching mode on the editor controller's brush view. The other
 * branches open the sticker list or the text style dialog, or they open, close or act on the save
 * dialog. Every branch reads and writes fields of the one activity passed in, so that activity's
 * views must exist before a click arrives.
 */
package app.editor.async;

import brush.ColorAdapter;
import brush.MagicBrushAdapter;
import android.view.View;
import brush.MagicBrush;
import app.bridge.TextStyleFragment;
import callbacks.TextInputCallback;
import app.holder.EditorController;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;

public final class EditorClickAction implements View.OnClickListener {
    /**
     * Ids 0 through 8 have their own case, and any other value goes to the default branch, which
     * shows the brush tools.
     */
    public final int actionId;
    public final EditImageActivity activity;

    public EditorClickAction(EditImageActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionId;
        EditImageActivity activity = this.activity;
        switch (action) {
            // Magic brush mode shows only the size seek bar and the magic brush list, underlines
            // the magic tab and clears the draw and blur tabs.
            case 0:
                activity.brushSizeSeekBar.setVisibility(View.VISIBLE);
                activity.brushColorList.setVisibility(View.GONE);
                activity.eraseSizeSeekBar.setVisibility(View.GONE);
                activity.magicBrushList.setVisibility(View.VISIBLE);
                activity.eraseButton.setImageResource(R.drawable.eraser);
                activity.magicTab.setBackground(activity.getDrawable(R.drawable.border_bottom));
                activity.magicTab.setTextColor(activity.getColor(R.color.textColorPrimary));
                activity.drawTab.setBackgroundResource(0);
                activity.drawTab.setTextColor(activity.getColor(R.color.unselected_color));
                activity.blurTab.setBackgroundResource(0);
                activity.blurTab.setTextColor(activity.getColor(R.color.unselected_color));
                EditorController controller = activity.editorController;
                // The first loaded brush becomes current, which matches the adapter selection
                // reset to position 0 below. loadBrushes must return at least one brush, or get(0)
                // throws.
                MagicBrush magicBrush = (MagicBrush)MagicBrushAdapter.loadBrushes(activity.getApplicationContext()).get(0);
                ((BrushDrawingView)controller.brushDrawingView).setCurrentMagicBrush(magicBrush);
                ((BrushDrawingView)activity.editorController.brushDrawingView).setDrawMode(3);
                activity.editorController.setBrushDrawingMode(true);
                // The list may have no adapter attached yet. In that case the selection reset and
                // the refresh are skipped, but the scroll to the top still runs.
                MagicBrushAdapter brushAdapter = (MagicBrushAdapter)activity.magicBrushList.getAdapter();
                if (brushAdapter != null) {
                    brushAdapter.selectedPosition = 0;
                }

                activity.magicBrushList.scrollToPosition(0);
                if (brushAdapter != null) {
                    brushAdapter.notifyDataSetChanged();
                }
                break;
            // Color brush mode shows the size seek bar and the color list, resets the color
            // selection to the first entry, underlines the blur tab and puts the brush view in
            // draw mode 2.
            case 1:
                activity.brushSizeSeekBar.setVisibility(View.VISIBLE);
                activity.brushColorList.setVisibility(View.VISIBLE);
                ColorAdapter colorAdapter = (ColorAdapter)activity.brushColorList.getAdapter();
                if (colorAdapter != null) {
                    colorAdapter.selectedPosition = 0;
                }

                activity.brushColorList.scrollToPosition(0);
                if (colorAdapter != null) {
                    colorAdapter.notifyDataSetChanged();
                }

                activity.eraseSizeSeekBar.setVisibility(View.GONE);
                activity.magicBrushList.setVisibility(View.GONE);
                activity.eraseButton.setImageResource(R.drawable.eraser);
                activity.magicTab.setBackgroundResource(0);
                activity.magicTab.setTextColor(activity.getColor(R.color.unselected_color));
                activity.drawTab.setBackgroundResource(0);
                activity.drawTab.setTextColor(activity.getColor(R.color.unselected_color));
                activity.blurTab.setBackground(activity.getDrawable(R.drawable.border_bottom));
                activity.blurTab.setTextColor(activity.getColor(R.color.textColorPrimary));
                ((BrushDrawingView)activity.editorController.brushDrawingView).setDrawMode(2);
                activity.editorController.setBrushDrawingMode(true);
                // The size progress resets to 20 every time this mode is chosen, so a size set
                // earlier does not carry over.
                activity.brushSizeSeekBar.setProgress(20);
                break;
            // Hides the add-sticker button and slides the sticker list panel into view.
            case 2:
                activity.addStickerButton.setVisibility(View.GONE);
                activity.slideUp(activity.stickerListWrap);
                break;
            case 3:
                // The sticker being handled is cleared before the text style dialog opens. The
                // listener is set on the fragment that showDialog returns, right after it is
                // shown.
                activity.photoEditor.setHandlingSticker(null);
                TextStyleFragment.showDialog(activity).listener = new TextInputCallback(activity, 14);
                break;
            // Closes the save dialog if it is showing, then starts an EditImageTask with action 3.
            case 4:
                if (activity.saveDialog.isShowing()) {
                    activity.saveDialog.dismiss();
                }

                (new EditImageTask(activity, 3)).execute(new Void[0]);
                break;
            // Only closes the save dialog and starts no task.
            case 5:
                if (activity.saveDialog.isShowing()) {
                    activity.saveDialog.dismiss();
                }
                break;
            // Increments the shared counter in GalleryApp, then leaves through the activity's
            // back-press handling.
            case 6:
                activity.getClass();
                ++GalleryApp.Ads_Counter;
                activity.onBackPressed();
                break;
            // Increments the same counter, locks the photo editor, and then shows the save dialog.
            case 7:
                activity.getClass();
                ++GalleryApp.Ads_Counter;
                activity.photoEditor.setLocked(true);
                activity.saveDialog.show();
                break;
            // Eraser mode shows only the erase size seek bar and clears all three tabs. It
            // switches the controller to the eraser and resets the erase size to 20.
            case 8:
                activity.brushSizeSeekBar.setVisibility(View.GONE);
                activity.brushColorList.setVisibility(View.GONE);
                activity.eraseSizeSeekBar.setVisibility(View.VISIBLE);
                activity.magicBrushList.setVisibility(View.GONE);
                activity.drawTab.setBackgroundResource(0);
                activity.drawTab.setTextColor(activity.getColor(R.color.unselected_color));
                activity.magicTab.setBackgroundResource(0);
                activity.magicTab.setTextColor(activity.getColor(R.color.unselected_color));
                activity.blurTab.setBackgroundResource(0);
                activity.blurTab.setTextColor(activity.getColor(R.color.unselected_color));
                activity.eraseButton.setImageResource(R.drawable.eraser);
                activity.editorController.enableEraser();
                activity.eraseSizeSeekBar.setProgress(20);
                break;
            default:
                activity.showBrushTools();
        }

    }
}
