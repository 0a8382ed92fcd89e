/*
 * Supplies background swatches for the collage editor: solid colors, color or gradient resources,
 * or supplied drawables, depending on which constructor built the list. Each entry is an
 * ImageHolder whose flags decide how onBindViewHolder paints it, and the row at selectedPosition
 * gets a bordered frame. SquareViewHolder handles clicks, writing selectedPosition and applying
 * the swatch to the host activity's puzzle view.
 */
package app.puzzle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ColorPalette;

import java.util.ArrayList;
import java.util.Iterator;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

import sg.bigo.ads.R;

public final class SquareAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final PuzzleHost host;
    /**
     * Starts at 0, so the first swatch is framed until SquareViewHolder.onClick writes the tapped
     * position.
     */
    public int selectedPosition;
    public final ArrayList items = new ArrayList();

    public SquareAdapter(Context context, PuzzleViewActivity puzzleViewActivity) {
        this.context = context;
        this.host = puzzleViewActivity;
        // White uses the two-argument constructor, which sets isColor; its second argument is not
        // stored.
        this.items.add(new ImageHolder(Color.parseColor("#ffffff"), 0));
        // Black goes through the one-argument constructor, so color holds the resource id
        // R.color.black and binding passes it to setBackgroundResource.
        this.items.add(new ImageHolder(R.color.black));
        ArrayList colors = ColorPalette.colors();
        // The last two palette entries are skipped: with 10 colors the loop adds indices 0 to 7,
        // 10 items in all, and 2 or fewer colors add none. Color.parseColor throws
        // IllegalArgumentException on an unparsable entry.
        for (int i2 = 0; i2 < colors.size() - 2; i2++) {
            this.items.add(new ImageHolder(Color.parseColor((String) colors.get(i2)), 0));
        }
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SquareViewHolder squareViewHolder = (SquareViewHolder) holder;
        ImageHolder imageHolder = (ImageHolder) this.items.get(i);
        // Flags are checked in order: isColor first, then a non-null drawable, and otherwise color
        // is read as a resource id.
        if (imageHolder.isColor) {
            squareViewHolder.squareView.setBackgroundColor(imageHolder.color);
        } else if (imageHolder.drawable != null) {
            // Only this branch changes visibility, swapping the square for the image view that the
            // holder hides when it is created.
            squareViewHolder.squareView.setVisibility(View.GONE);
            ImageView imageView = squareViewHolder.imageView;
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(imageHolder.drawable);
        } else {
            squareViewHolder.squareView.setBackgroundResource(imageHolder.color);
        }
        // Every other row gets the transparent border, so the rebind after a click moves the frame
        // to the new selection.
        if (this.selectedPosition == i) {
            squareViewHolder.wrapSquareView.setBackground(this.context.getDrawable(zaltano.photomanager.securegallery.R.drawable.border_view));
            return;
        }
        squareViewHolder.wrapSquareView.setBackground(this.context.getDrawable(zaltano.photomanager.securegallery.R.drawable.border_transparent_view));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SquareViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(zaltano.photomanager.securegallery.R.layout.item_square_view, viewGroup, false));
    }

    public SquareAdapter(Context context, PuzzleHost puzzleHost, ArrayList arrayList) {
        this.context = context;
        this.host = puzzleHost;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Drawable drawable = (Drawable) it.next();
            ImageHolder imageHolder = new ImageHolder();
            // With isColor false and a drawable set, binding takes the drawable branch and never
            // reads color.
            imageHolder.color = 1;
            imageHolder.isColor = false;
            imageHolder.usesDrawable = true;
            imageHolder.drawable = drawable;
            this.items.add(imageHolder);
        }
    }

    /**
     * Gradients are stored as resource ids through the one-argument constructor, so binding paints
     * them with setBackgroundResource and a click sets resource mode 1; there are 14, in the order
     * listed.
     */
    public SquareAdapter(Context context, PuzzleViewActivity puzzleViewActivity, int i) {
        this.context = context;
        this.host = puzzleViewActivity;
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_1));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_2));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_3));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_4));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_5));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_11));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_10));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_6));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_7));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_13));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_14));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_16));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_17));
        this.items.add(new ImageHolder(zaltano.photomanager.securegallery.R.drawable.gradient_18));
    }
}
