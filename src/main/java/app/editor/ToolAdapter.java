/*
 * Drives a RecyclerView of editor choices in one of two modes, fixed by which constructor runs.
 * The EditImageActivity constructor fills items with four EditorToolItem adjustment tools, and the
 * InstaPreviewFragment constructor fills it with BackgroundItem entries. mode then steers both
 * view-holder creation and binding, so items must hold only the type its mode expects, or the
 * casts in onBindViewHolder fail. selected is the index drawn as highlighted; it starts at 0, and
 * binding compares each position against it. host keeps whichever owner built the adapter, typed
 * as Object.
 */
package app.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ColorPalette;

import ui.insta.BackgroundItem;
import ui.insta.BackgroundViewHolder;
import ui.insta.InstaPreviewFragment;

import java.text.MessageFormat;
import java.util.ArrayList;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.photomanager.securegallery.R;

public final class ToolAdapter extends RecyclerView.Adapter {

    // 0 lists the adjustment tools, 1 lists the background choices.
    public final int mode;
    public final Object host;
    public final Context context;
    public final ArrayList items;
    /**
     * Index of the highlighted item; nothing in this class changes it, so a new adapter highlights
     * position 0 until another value is set.
     */
    public int selected = 0;

    public ToolAdapter(Context context, EditImageActivity host) {
        this.mode = 0;
        this.context = context;
        this.host = host;
        this.items = new ArrayList();
        // Ranges as min/default/max: brightness -1/0/1, contrast 0.1/1/3, saturation 0/1/3,
        // sharpen -1/0/10; the first argument matches each tool's list index, 0 to 3.
        this.items.add(
                new EditorToolItem(
                        0,
                        context.getString(R.string.brightness),
                        context.getDrawable(R.drawable.brightness_unpress),
                        context.getDrawable(R.drawable.brightness_press),
                        -1F,
                        0,
                        1F));
        this.items.add(
                new EditorToolItem(
                        1,
                        context.getString(R.string.contrast),
                        context.getDrawable(R.drawable.contrast_unpress),
                        context.getDrawable(R.drawable.contrast_press),
                        0.1F,
                        1,
                        3F));
        this.items.add(
                new EditorToolItem(
                        2,
                        context.getString(R.string.saturation),
                        context.getDrawable(R.drawable.saturation_unpress),
                        context.getDrawable(R.drawable.saturation_press),
                        0,
                        1,
                        3F));
        this.items.add(
                new EditorToolItem(
                        3,
                        context.getString(R.string.sharpen),
                        context.getDrawable(R.drawable.sharpen_unpress),
                        context.getDrawable(R.drawable.sharpen_press),
                        -1F,
                        0,
                        10F));
    }

    public String formatSummary() {
        var summary = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust" + " sharpen 0";
        return MessageFormat.format(
                summary,
                String.valueOf(((EditorToolItem) items.get(0)).defaultValue),
                String.valueOf(((EditorToolItem) items.get(1)).defaultValue),
                String.valueOf(((EditorToolItem) items.get(2)).defaultValue),
                Float.valueOf(((EditorToolItem) items.get(3)).defaultValue));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not consulted; mode alone picks the row layout, and any mode other than 0
        // gets the background square.
        switch (mode) {
            case 0:
                return new ToolViewHolder(
                        this,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_row_adjust_view, parent, false));
            default:
                return new BackgroundViewHolder(
                        this,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_square_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (mode) {
            case 0:
                {
                    var viewHolder = (ToolViewHolder) holder;

                    viewHolder.toolName.setText(((EditorToolItem) items.get(position)).label);
                    // Selection decides the icon; for example, with selected 2, position 2 shows
                    // the saturation pressed icon and every other row shows its unpressed one.
                    Drawable iconDrawable =
                            selected != position
                                    ? ((EditorToolItem) items.get(position)).unpressedIcon
                                    : ((EditorToolItem) items.get(position)).pressedIcon;
                    viewHolder.icon.setImageDrawable(iconDrawable);

                    // Both branches set a color, so a recycled row never keeps the highlight from
                    // the position it showed before.
                    if (selected == position) {
                        viewHolder.toolName.setTextColor(context.getColor(R.color.textColor));
                    } else {
                        viewHolder.toolName.setTextColor(context.getColor(R.color.unselected_color));
                    }
                    return;
                }
            default:
                {
                    // Background squares: value is applied as a color int when isColor is set, and
                    // as a drawable resource id otherwise.
                    var backgroundHolder = (BackgroundViewHolder) holder;
                    var item = (BackgroundItem) items.get(position);

                    if (item.isColor) {
                        backgroundHolder.squareView.setBackgroundColor(item.value);
                    } else {
                        backgroundHolder.squareView.setBackgroundResource(item.value);
                    }

                    // Setting the transparent border in the other branch likewise clears a
                    // highlight left on a recycled holder.
                    if (selected == position) {
                        backgroundHolder.wrapSquareView.setBackground(
                                context.getDrawable(R.drawable.border_view));
                    } else {
                        backgroundHolder.wrapSquareView.setBackground(
                                context.getDrawable(R.drawable.border_transparent_view));
                    }
                    return;
                }
        }
    }

    /**
     * Background mode: 17 fixed entries come first, then the colors from ColorPalette.
     */
    public ToolAdapter(Context context, InstaPreviewFragment host) {
        this.mode = 1;
        this.items = new ArrayList<>();
        this.context = context;
        this.host = host;

        this.items.add(new BackgroundItem(R.drawable.background_blur, "Blur"));
        this.items.add(
                new BackgroundItem(
                        sg.bigo.ads.R.color.white,
                        "White"));
        this.items.add(new BackgroundItem(sg.bigo.ads.R.color.black, "Black"));
        this.items.add(new BackgroundItem(R.drawable.gradient_1, "G1"));
        this.items.add(new BackgroundItem(R.drawable.gradient_2, "G2"));
        this.items.add(new BackgroundItem(R.drawable.gradient_3, "G3"));
        this.items.add(new BackgroundItem(R.drawable.gradient_4, "G4"));
        this.items.add(new BackgroundItem(R.drawable.gradient_5, "G5"));
        this.items.add(new BackgroundItem(R.drawable.gradient_11, "G11"));
        this.items.add(new BackgroundItem(R.drawable.gradient_10, "G10"));
        this.items.add(new BackgroundItem(R.drawable.gradient_6, "G6"));
        this.items.add(new BackgroundItem(R.drawable.gradient_7, "G7"));
        this.items.add(new BackgroundItem(R.drawable.gradient_13, "G13"));
        this.items.add(new BackgroundItem(R.drawable.gradient_14, "G14"));
        this.items.add(new BackgroundItem(R.drawable.gradient_16, "G16"));
        this.items.add(new BackgroundItem(R.drawable.gradient_17, "G17"));
        this.items.add(new BackgroundItem(R.drawable.gradient_18, "G18"));
        // Each code is parsed with Color.parseColor into an ARGB int, which throws
        // IllegalArgumentException on a string it cannot read.
        ArrayList<String> moreColors = ColorPalette.colors();
        // The last two color codes are left out.
        for (int i = 0; i < moreColors.size() - 2; i++) {
            // With 10 codes the loop adds indices 0 to 7, giving 25 items in all; with fewer than
            // 2 codes the bound is negative and nothing is added.
            this.items.add(new BackgroundItem(Color.parseColor(moreColors.get(i))));
        }
    }
}
