/*
 * Binds one background-option row of a ToolAdapter list and, on tap, applies that item's
 * background to the preview container of the host InstaPreviewFragment. The tapped position
 * becomes the adapter's selected index, and notifyDataSetChanged then rebinds every row after that
 * change.
 */
package ui.insta;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ToolAdapter;

import zaltano.photomanager.securegallery.R;

public final class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final ToolAdapter adapter;
  public final View squareView;
  public final ConstraintLayout wrapSquareView;

  public BackgroundViewHolder(ToolAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.squareView = itemView.findViewById(R.id.squareView);
    this.wrapSquareView = itemView.findViewById(R.id.wrapSquareView);
    itemView.setOnClickListener(this);
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    // The click works only if the adapter's items are BackgroundItem objects and its host is an
    // InstaPreviewFragment; either cast fails otherwise.
    int adapterPosition = getAdapterPosition();
    ToolAdapter toolAdapter = this.adapter;
    toolAdapter.selected = adapterPosition;
    BackgroundItem backgroundItem = (BackgroundItem) toolAdapter.items.get(adapterPosition);
    InstaPreviewFragment fragment = (InstaPreviewFragment) toolAdapter.host;
    boolean isColor = backgroundItem.isColor;
    int value = backgroundItem.value;
    if (isColor) {
      // A color background hides the blur overlay that the Blur choice may have shown.
      fragment.wrapInstagram.setBackgroundColor(value);
      fragment.blurView.setVisibility(View.GONE);
    } else if (backgroundItem.type.equals("Blur")) {
      fragment.blurView.setVisibility(View.VISIBLE);
    } else {
      // Any other non-color item treats value as a drawable resource id rather than a color.
      fragment.wrapInstagram.setBackgroundResource(value);
      fragment.blurView.setVisibility(View.GONE);
    }
    // Forces the container to redraw with its new background before the list is refreshed.
    fragment.wrapInstagram.invalidate();
    toolAdapter.notifyDataSetChanged();
  }
}
