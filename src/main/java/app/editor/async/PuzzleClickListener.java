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
 * Click handler for the puzzle screen whose action depends on mode; mode 0 also dispatches on view
 * id.
 */
public final class PuzzleClickListener implements View.OnClickListener {

    public final int mode;
    public final PuzzleViewActivity activity;


    public PuzzleClickListener(PuzzleViewActivity ui, int mode) {
        this.mode = mode;
        this.activity = ui;
    }


    @Override
    public final void onClick(View view) {
        PuzzleViewActivity that = activity;
        switch (mode) {
            case 0: {
                switch (view.getId()) {
                    case R.id.imgCloseBackground:
                    case R.id.imgCloseFilter:
                    case R.id.imgCloseLayout:
                    case R.id.imgCloseSticker:
                    case R.id.imgCloseText:
                        that.resetToolbar();
                        that.onBackPressed();
                        break;
                    case R.id.imgSaveBackground:
                        that.slideDown(that.backgroundLayout);
                        that.slideUp(that.toolsLayout);
                        that.resetToolbar();
                        that.refreshPuzzle();
                        that.puzzleView.setLocked(true);
                        that.puzzleView.setTouchEnable(true);
                        // Remember the background that was applied
                        if (that.puzzleView.getBackgroundResourceMode() == 0) {
                            BackgroundState state = that.backgroundState;
                            state.isColor = true;
                            state.isBlur = false;
                            state.color = ((ColorDrawable) that.puzzleView.getBackground()).getColor();
                            that.backgroundState.drawable = null;
                        } else if (that.puzzleView.getBackgroundResourceMode() == 1) {
                            BackgroundState state = that.backgroundState;
                            state.isColor = false;
                            state.isBlur = false;
                            state.drawable = that.puzzleView.getBackground();
                        } else {
                            BackgroundState state = that.backgroundState;
                            state.isColor = false;
                            state.isBlur = true;
                            state.drawable = that.puzzleView.getBackground();
                        }
                        // editState 1 marks the puzzle as edited after a panel is saved.
                        that.editState = 1;
                        break;
                    case R.id.imgSaveFilter:
                        that.slideDown(that.filterLayout);
                        that.slideUp(that.toolsLayout);
                        that.editState = 1;
                        that.resetToolbar();
                        that.puzzleView.setTouchEnable(true);
                        break;
                    case R.id.imgSaveLayout:
                        that.slideUp(that.toolsLayout);
                        that.slideDown(that.layoutPanel);
                        that.resetToolbar();
                        that.refreshPuzzle();
                        that.puzzleLayout = that.puzzleView.getPuzzleLayout();
                        that.pieceRadian = that.puzzleView.getPieceRadian();
                        that.piecePadding = that.puzzleView.getPiecePadding();
                        that.puzzleView.setLocked(true);
                        that.puzzleView.setTouchEnable(true);
                        that.aspectRatio = that.puzzleView.getAspectRatio();
                        that.editState = 1;
                        break;
                    case R.id.imgSaveSticker:
                        that.puzzleView.setHandlingSticker(null);
                        that.slideDown(that.stickerLayout);
                        that.slideUp(that.toolsLayout);
                        that.resetToolbar();
                        that.puzzleView.setLocked(true);
                        that.puzzleView.setTouchEnable(true);
                        that.editState = 1;
                        that.stickerControls.setVisibility(8);
                        break;
                    case R.id.imgSaveText:
                        that.puzzleView.setHandlingSticker(null);
                        that.puzzleView.setLocked(true);
                        that.textControls.setVisibility(8);
                        that.slideDown(that.textLayout);
                        that.slideUp(that.toolsLayout);
                        that.resetToolbar();
                        that.puzzleView.setLocked(true);
                        that.puzzleView.setTouchEnable(true);
                        that.editState = 1;
                        break;
                    case R.id.tv_blur: {
                        ArrayList list = new ArrayList<>();
                        for (PuzzlePiece piece : that.puzzleView.getPuzzlePieces()) {
                            list.add(piece.drawable);
                        }
                        SquareAdapter adapter = new SquareAdapter(that.getApplicationContext(), that, list);
                        // Index -1 leaves no item selected when the tab opens.
                        adapter.selectedPosition = -1;
                        that.blurList.setAdapter(adapter);
                        that.blurList.setVisibility(0);
                        that.blurTab.setBackgroundResource(R.drawable.border_bottom);
                        that.blurTab.setTextColor(that.getColor(R.color.dark_black));
                        that.radianList.setVisibility(8);
                        that.radianTab.setBackgroundResource(0);
                        that.radianTab.setTextColor(that.getColor(R.color.unselected_color));
                        that.colorList.setVisibility(8);
                        that.colorTab.setBackgroundResource(0);
                        that.colorTab.setTextColor(that.getColor(R.color.unselected_color));
                        break;
                    }
                    case R.id.tv_change_border:
                        that.showBorderOptions();
                        break;
                    case R.id.tv_change_layout:
                        that.showLayoutOptions();
                        break;
                    case R.id.tv_change_ratio:
                        that.showRatioOptions();
                        break;
                    case R.id.tv_color:
                        that.showColorOptions();
                        break;
                    case R.id.tv_radian: {
                        that.radianList.setVisibility(0);
                        that.radianTab.setBackgroundResource(R.drawable.border_bottom);
                        that.radianTab.setTextColor(that.getColor(R.color.dark_black));
                        that.radianList.scrollToPosition(0);
                        RecyclerView.Adapter adapter = that.radianList.getAdapter();
                        // Fails fast if the radian list has no adapter before it is cast.
                        Objects.requireNonNull(adapter);
                        ((SquareAdapter) adapter).selectedPosition = -1;
                        that.radianList.getAdapter().notifyDataSetChanged();
                        that.colorList.setVisibility(8);
                        that.colorTab.setBackgroundResource(0);
                        that.colorTab.setTextColor(that.getColor(R.color.unselected_color));
                        that.blurList.setVisibility(8);
                        that.blurTab.setBackgroundResource(0);
                        that.blurTab.setTextColor(that.getColor(R.color.unselected_color));
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 1: {

                that.puzzleView.setHandlingSticker(null);
                that.slideDown(that.stickerLayout);
                that.slideUp(that.toolsLayout);

                that.resetToolbar();
                that.puzzleView.setLocked(true);
                that.puzzleView.setTouchEnable(true);
                that.editState = 1;

                that.stickerControls.setVisibility(8);
                // The first bitmap is made with a 1920 size argument; the second is taken at the
                // view's current on-screen size.
                Bitmap bitmap = BitmapUtils.createBitmap(that.puzzleView, 1920);
                PuzzleView view2 = that.puzzleView;
                // Clears the active piece before drawing, so the capture has no piece selection
                // drawn.
                view2.handlingPiece = null;
                Bitmap createBitmap = Bitmap.createBitmap(view2.getWidth(), view2.getHeight(), Bitmap.Config.ARGB_8888);
                view2.draw(new Canvas(createBitmap));
                new PuzzleTask(that, 3).execute(new Bitmap[]{bitmap, createBitmap});
                if (that.confirmDialog.isShowing()) {
                    that.confirmDialog.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                if (that.confirmDialog.isShowing()) {
                    that.confirmDialog.dismiss();
                    return;

                }
                return;
            }
            case 3: {

                PuzzleViewActivity thatt = that;
                // Both this and the default branch count an ad-trigger action before going on.
                GalleryApp.Ads_Counter += 1;
                thatt.onBackPressed();
                return;

            }
            case 4: {
                that.puzzleView.setHandlingSticker(null);
                TextStyleFragment dialogFragment = TextStyleFragment.showDialog(activity);
                // Handles the text entered in the dialog.
                dialogFragment.listener = new AdTask(that, 14);
                return;
            }
            default: {
                PuzzleViewActivity thatt = that;
                GalleryApp.Ads_Counter += 1;
                thatt.confirmDialog.show();
                return;
            }
        }
    }
}
