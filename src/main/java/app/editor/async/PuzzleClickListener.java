/*
 * Handles clicks on the collage editing screen, with mode fixing the behaviour when the listener
 * is made. Mode 0 dispatches on the clicked view's id: close buttons reset the toolbar and go
 * back, save buttons slide their panel away, bring back the tools row, lock the puzzle view,
 * re-enable touch and set editState to 1, and tab buttons switch which option list is visible. The
 * other modes drive the confirm dialog and export: one renders the puzzle and starts a PuzzleTask,
 * others dismiss or show the dialog, count ad triggers, go back or open the text style dialog. All
 * state read or changed lives on the activity.
 */
package app.editor.async;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.background.BackgroundState;
import app.bridge.TextStyleFragment;
import app.dispatch.AdTask;
import app.puzzle.PuzzlePiece;
import app.puzzle.adapter.SquareAdapter;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.util.BitmapUtils;

/**
 * One class serves many buttons; in mode 0 the behaviour depends on the clicked view's id, so an
 * unknown id does nothing.
 */
public final class PuzzleClickListener implements View.OnClickListener {

    public final int mode;
    public final PuzzleViewActivity activity;


    public PuzzleClickListener(PuzzleViewActivity ui, int mode) {
        this.mode = mode;
        this.activity = ui;
    }


    /**
     * Each mode returns after its own work; nothing falls through to another mode.
     */
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                switch (view.getId()) {
                    // All five close buttons share one path: the toolbar is reset first, then the
                    // activity's back handling runs as if Back were pressed.
                    case R.id.imgCloseBackground:
                    case R.id.imgCloseFilter:
                    case R.id.imgCloseLayout:
                    case R.id.imgCloseSticker:
                    case R.id.imgCloseText:
                        activity.resetToolbar();
                        activity.onBackPressed();
                        break;
                    // The view's background resource mode decides what is remembered: 0 stores a
                    // plain color, read by casting the background to ColorDrawable, 1 stores the
                    // drawable as a non-blur image, and any other value, for example 2, stores the
                    // drawable flagged as blur.
                    case R.id.imgSaveBackground:
                        activity.slideDown(activity.backgroundLayout);
                        activity.slideUp(activity.toolsLayout);
                        activity.resetToolbar();
                        activity.refreshPuzzle();
                        activity.puzzleView.setLocked(true);
                        activity.puzzleView.setTouchEnable(true);
                        // Remember the background that was applied
                        if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                            BackgroundState state = activity.backgroundState;
                            state.isColor = true;
                            state.isBlur = false;
                            state.color = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                            // A color background clears the stored drawable, so the state keeps
                            // only the color.
                            activity.backgroundState.drawable = null;
                        } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
                            BackgroundState state = activity.backgroundState;
                            state.isColor = false;
                            state.isBlur = false;
                            state.drawable = activity.puzzleView.getBackground();
                        } else {
                            BackgroundState state = activity.backgroundState;
                            state.isColor = false;
                            state.isBlur = true;
                            state.drawable = activity.puzzleView.getBackground();
                        }
                        // Every save button in this switch sets editState to 1, as mode 1 does
                        // too.
                        activity.editState = 1;
                        break;
                    case R.id.imgSaveFilter:
                        activity.slideDown(activity.filterLayout);
                        activity.slideUp(activity.toolsLayout);
                        activity.editState = 1;
                        activity.resetToolbar();
                        activity.puzzleView.setTouchEnable(true);
                        break;
                    case R.id.imgSaveLayout:
                        activity.slideUp(activity.toolsLayout);
                        activity.slideDown(activity.layoutPanel);
                        activity.resetToolbar();
                        activity.refreshPuzzle();
                        // The layout, corner radian, padding and aspect ratio are copied back from
                        // the view, so the activity keeps what was just applied.
                        activity.puzzleLayout = activity.puzzleView.getPuzzleLayout();
                        activity.pieceRadian = activity.puzzleView.getPieceRadian();
                        activity.piecePadding = activity.puzzleView.getPiecePadding();
                        activity.puzzleView.setLocked(true);
                        activity.puzzleView.setTouchEnable(true);
                        activity.aspectRatio = activity.puzzleView.getAspectRatio();
                        activity.editState = 1;
                        break;
                    case R.id.imgSaveSticker:
                        activity.puzzleView.setHandlingSticker(null);
                        activity.slideDown(activity.stickerLayout);
                        activity.slideUp(activity.toolsLayout);
                        activity.resetToolbar();
                        activity.puzzleView.setLocked(true);
                        activity.puzzleView.setTouchEnable(true);
                        activity.editState = 1;
                        activity.stickerControls.setVisibility(View.GONE);
                        break;
                    case R.id.imgSaveText:
                        activity.puzzleView.setHandlingSticker(null);
                        activity.puzzleView.setLocked(true);
                        activity.textControls.setVisibility(View.GONE);
                        activity.slideDown(activity.textLayout);
                        activity.slideUp(activity.toolsLayout);
                        activity.resetToolbar();
                        activity.puzzleView.setLocked(true);
                        activity.puzzleView.setTouchEnable(true);
                        activity.editState = 1;
                        break;
                    // A fresh adapter is built from the current pieces' drawables on each click,
                    // so the blur list follows the collage's present pieces.
                    case R.id.tv_blur: {
                        ArrayList list = new ArrayList<>();
                        for (PuzzlePiece piece : activity.puzzleView.getPuzzlePieces()) {
                            list.add(piece.drawable);
                        }
                        SquareAdapter adapter = new SquareAdapter(activity.getApplicationContext(), activity, list);
                        // The same -1 reset the radian tab applies to its own adapter.
                        adapter.selectedPosition = -1;
                        activity.blurList.setAdapter(adapter);
                        activity.blurList.setVisibility(View.VISIBLE);
                        activity.blurTab.setBackgroundResource(R.drawable.border_bottom);
                        // The chosen tab gets the bottom border and dark text while the other two
                        // lists hide and their tabs lose the border and take the unselected color;
                        // the radian tab below follows the same pattern.
                        activity.blurTab.setTextColor(activity.getColor(R.color.dark_black));
                        activity.radianList.setVisibility(View.GONE);
                        activity.radianTab.setBackgroundResource(0);
                        activity.radianTab.setTextColor(activity.getColor(R.color.unselected_color));
                        activity.colorList.setVisibility(View.GONE);
                        activity.colorTab.setBackgroundResource(0);
                        activity.colorTab.setTextColor(activity.getColor(R.color.unselected_color));
                        break;
                    }
                    case R.id.tv_change_border:
                        activity.showBorderOptions();
                        break;
                    case R.id.tv_change_layout:
                        activity.showLayoutOptions();
                        break;
                    case R.id.tv_change_ratio:
                        activity.showRatioOptions();
                        break;
                    case R.id.tv_color:
                        activity.showColorOptions();
                        break;
                    case R.id.tv_radian: {
                        activity.radianList.setVisibility(View.VISIBLE);
                        activity.radianTab.setBackgroundResource(R.drawable.border_bottom);
                        activity.radianTab.setTextColor(activity.getColor(R.color.dark_black));
                        activity.radianList.scrollToPosition(0);
                        RecyclerView.Adapter adapter = activity.radianList.getAdapter();
                        // Throws NullPointerException if the radian list has no adapter; the cast
                        // that follows also needs that adapter to be a SquareAdapter.
                        Objects.requireNonNull(adapter);
                        ((SquareAdapter) adapter).selectedPosition = -1;
                        // Redraws the items so the cleared selection is shown.
                        activity.radianList.getAdapter().notifyDataSetChanged();
                        activity.colorList.setVisibility(View.GONE);
                        activity.colorTab.setBackgroundResource(0);
                        activity.colorTab.setTextColor(activity.getColor(R.color.unselected_color));
                        activity.blurList.setVisibility(View.GONE);
                        activity.blurTab.setBackgroundResource(0);
                        activity.blurTab.setTextColor(activity.getColor(R.color.unselected_color));
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 1: {

                // Closes the sticker panel the same way imgSaveSticker does before exporting.
                activity.puzzleView.setHandlingSticker(null);
                activity.slideDown(activity.stickerLayout);
                activity.slideUp(activity.toolsLayout);

                activity.resetToolbar();
                activity.puzzleView.setLocked(true);
                activity.puzzleView.setTouchEnable(true);
                activity.editState = 1;

                activity.stickerControls.setVisibility(View.GONE);
                // Two renders go to PuzzleTask mode 3 in this order: one from
                // BitmapUtils.createBitmap with 1920, and one at the view's own width and height,
                // drawn after the selected piece is cleared.
                Bitmap bitmap = BitmapUtils.createBitmap(activity.puzzleView, 1920);
                PuzzleView view2 = activity.puzzleView;
                view2.handlingPiece = null;
                // The view must already be laid out, as createBitmap rejects a zero width or
                // height; ARGB_8888 uses 4 bytes per pixel, so a 1080x1080 view takes 4,665,600
                // bytes.
                Bitmap createBitmap = Bitmap.createBitmap(view2.getWidth(), view2.getHeight(), Bitmap.Config.ARGB_8888);
                view2.draw(new Canvas(createBitmap));
                new PuzzleTask(activity, 3).execute(new Bitmap[]{bitmap, createBitmap});
                // The confirm dialog is dismissed if it is showing; either way the click ends
                // here.
                if (activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                if (activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                    return;

                }
                return;
            }
            case 3: {

                // Mode 3 and the default both add one to the global Ads_Counter before acting.
                GalleryApp.Ads_Counter += 1;
                activity.onBackPressed();
                return;

            }
            case 4: {
                activity.puzzleView.setHandlingSticker(null);
                // showDialog returns the fragment, and its listener is assigned right after the
                // dialog is requested.
                TextStyleFragment dialogFragment = TextStyleFragment.showDialog(activity);
                dialogFragment.listener = new AdTask(activity, 14);
                return;
            }
            default: {
                GalleryApp.Ads_Counter += 1;
                // Opens the shared confirm dialog that modes 1 and 2 dismiss.
                activity.confirmDialog.show();
                return;
            }
        }
    }
}
