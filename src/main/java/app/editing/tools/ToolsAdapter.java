/*
 * Supplies the rows of a horizontal tool strip, with a fixed mode chosen by the constructor that
 * was called. The edit-image constructor fills twelve ToolItems in mode 0. The puzzle constructor
 * fills either piece tools (mode 1) or collage tools (any other value). Creating, binding and
 * counting rows all branch on that same mode, so the list contents, the row layout and the holder
 * class stay paired.
 */
package app.editing.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.photomanager.securegallery.R;

public final class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of ToolItem entries, or PieceToolItem entries when the puzzle constructor gets mode
     * 1. Rows appear in the order of the adds, and the element type must match what
     * onBindViewHolder casts to for the current mode.
     */
    public final ArrayList items;
    /**
     * Fixed at construction: always 0 from the edit-image constructor, otherwise whatever the
     * puzzle screen passes. Every adapter callback branches on it.
     */
    public final int mode;
    public final AppCompatActivity activity;

    /**
     * The third argument is an action id that the puzzle lists reuse, so Crop is 5, Filter 4,
     * Sticker 6 and Text 3 in both screens.
     */
    public ToolsAdapter(EditImageActivity activity) {
        this.mode = 0;
        this.items = new ArrayList();
        this.activity = activity;

        items.add(new ToolItem("Crop", R.drawable.crop_unpress, 5));
        items.add(new ToolItem("Adjust", R.drawable.adjust_unpress, 7));
        items.add(new ToolItem("Filter", R.drawable.filter_unpress1, 4));

        items.add(new ToolItem("Overlay", R.drawable.overlay_unpress, 8));
        items.add(new ToolItem("Sticker", R.drawable.sticker_unpress2, 6));
        items.add(new ToolItem("Text", R.drawable.text_unpress1, 3));

        items.add(new ToolItem("Fit", R.drawable.fit_unpress, 9));
        items.add(new ToolItem("Blur", R.drawable.blur_unpress, 11));
        items.add(new ToolItem("Splash", R.drawable.splash_unpress, 10));

        items.add(new ToolItem("Brush", R.drawable.brush_unpress1, 2));
        items.add(new ToolItem("Mosaic", R.drawable.mosaic_unpress, 12));
        items.add(new ToolItem("Beauty", R.drawable.beauty_unpress, 13));
    }

    /**
     * Mode 1 lists tools for one selected piece, and any other value lists collage-wide tools.
     * Passing 0 here gives ToolItems, which the mode 0 bind branch below expects.
     */
    public ToolsAdapter(PuzzleViewActivity activity, int mode) {
        this.mode = mode;
        this.items = new ArrayList();
        this.activity = activity;

        switch (mode) {
            case 1:
                // Tools for a single selected piece
                items.add(new PieceToolItem("Change", R.drawable.background_icon_white, 21));
                items.add(new PieceToolItem("Crop", R.drawable.ic_crop_two_white, 5));
                items.add(new PieceToolItem("Filter", R.drawable.ic_filter_two_white, 4));

                items.add(new PieceToolItem("Rotate", R.drawable.rotate_white, 18));
                items.add(new PieceToolItem("H Flip", R.drawable.h_flip_white, 19));
                items.add(new PieceToolItem("V Flip", R.drawable.v_flip_white, 20));
                break;

            default:
                // Tools for the whole collage
                items.add(new ToolItem("Layout", R.drawable.layout_onclick_and_clickout, 14));
                items.add(new ToolItem("Border", R.drawable.boader_onclick_and_clickout, 15));
                items.add(new ToolItem("Ratio", R.drawable.ratio_onclick_and_clickout, 16));
                items.add(new ToolItem("Filter", R.drawable.filter_onclick_and_clickout, 4));
                items.add(new ToolItem("Sticker", R.drawable.sticker_onclick_and_clickout, 6));
                items.add(new ToolItem("Text", R.drawable.text_onclick_and_clickout, 3));
                items.add(new ToolItem("Bg", R.drawable.bg_onclick_and_clickout, 17));
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size, so the count does not depend on mode.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mode 0 expects an EditToolViewHolder holding a ToolItem, and other modes expect a
        // PieceToolViewHolder holding a PieceToolItem. The casts hold only because
        // onCreateViewHolder and the constructor pick by the same mode.
        switch (mode) {
            case 0:
                EditToolViewHolder editToolViewHolder = (EditToolViewHolder) holder;
                ToolItem item = (ToolItem) items.get(position);
                editToolViewHolder.title.setText(item.label);
                editToolViewHolder.icon.setImageResource(item.iconRes);
                break;

            default:
                PieceToolViewHolder pieceToolViewHolder = (PieceToolViewHolder) holder;
                PieceToolItem pieceItem = (PieceToolItem) items.get(position);
                pieceToolViewHolder.title.setText(pieceItem.label);
                pieceToolViewHolder.icon.setImageResource(pieceItem.iconRes);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so every row of one adapter uses the same layout:
        // item_row_editing_tools for mode 0, item_row_piece_tools otherwise.
        switch (mode) {
            case 0:
                View row = inflater.inflate(R.layout.item_row_editing_tools, parent, false);
                return new EditToolViewHolder(this, row);

            default:
                View pieceRow = inflater.inflate(R.layout.item_row_piece_tools, parent, false);
                return new PieceToolViewHolder(this, pieceRow);
        }
    }
}
