/*
 * Handles taps on the InstaPreviewFragment's controls, with each listener fixed to one action by
 * tabIndex. Indexes 0, 1 and 2 each show one panel (ratio list, background list or padding
 * control) and hide the other two. They also give the matching button the primary text color and
 * bottom border while greying the other two buttons and clearing their backgrounds. Index 3 closes
 * the fragment, and any other index snapshots the preview container and starts a MultiModeTask in
 * mode 0, which shows progress, scales the image, hands it to the editor activity and dismisses
 * the fragment.
 */
package ui.insta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import zaltano.photomanager.securegallery.R;

public final class InstaClickListener implements View.OnClickListener {
  public final InstaPreviewFragment fragment;

  /**
   * Chosen when the listener is built; one instance is needed per control, since the value never
   * changes.
   */
  public final int tabIndex;

  public InstaClickListener(InstaPreviewFragment instaPreviewFragment, int tabIndex) {
    this.tabIndex = tabIndex;
    this.fragment = instaPreviewFragment;
  }

  @Override
  public final void onClick(View view) {
    int index = this.tabIndex;
    final InstaPreviewFragment instaPreviewFragment = this.fragment;
    // The three panel cases must stay in step: each one sets all three panels and all three
    // buttons, so a missed call would leave a stale highlight from an earlier tab.
    switch (index) {
      case 0:
        instaPreviewFragment.ratioList.setVisibility(View.VISIBLE);
        instaPreviewFragment.backgroundList.setVisibility(View.GONE);
        instaPreviewFragment.instagramPadding.setVisibility(View.GONE);
        instaPreviewFragment.ratioButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.textColorPrimary));
        instaPreviewFragment.ratioButton.setBackground(
            instaPreviewFragment.requireContext().getDrawable(R.drawable.border_bottom));
        instaPreviewFragment.backgroundButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.unselected_color));
        instaPreviewFragment.borderButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.unselected_color));
        // A resource id of 0 removes the background drawable, which clears the bottom border from
        // the buttons not selected.
        instaPreviewFragment.backgroundButton.setBackgroundResource(0);
        instaPreviewFragment.borderButton.setBackgroundResource(0);
        return;
      case 1:
        instaPreviewFragment.ratioList.setVisibility(View.GONE);
        instaPreviewFragment.backgroundList.setVisibility(View.VISIBLE);
        instaPreviewFragment.instagramPadding.setVisibility(View.GONE);
        instaPreviewFragment.backgroundButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.textColorPrimary));
        instaPreviewFragment.backgroundButton.setBackground(
            instaPreviewFragment.requireContext().getDrawable(R.drawable.border_bottom));
        instaPreviewFragment.ratioButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.unselected_color));
        instaPreviewFragment.borderButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.unselected_color));
        instaPreviewFragment.ratioButton.setBackgroundResource(0);
        instaPreviewFragment.borderButton.setBackgroundResource(0);
        return;
      case 2:
        instaPreviewFragment.instagramPadding.setVisibility(View.VISIBLE);
        instaPreviewFragment.ratioList.setVisibility(View.GONE);
        instaPreviewFragment.backgroundList.setVisibility(View.GONE);
        instaPreviewFragment.borderButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.textColorPrimary));
        instaPreviewFragment.borderButton.setBackground(
            instaPreviewFragment.requireContext().getDrawable(R.drawable.border_bottom));
        instaPreviewFragment.backgroundButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.unselected_color));
        instaPreviewFragment.ratioButton.setTextColor(
            instaPreviewFragment.requireContext().getColor(R.color.unselected_color));
        instaPreviewFragment.backgroundButton.setBackgroundResource(0);
        instaPreviewFragment.ratioButton.setBackgroundResource(0);
        return;
      case 3:
        // Closes without exporting, so no task is started.
        instaPreviewFragment.dismiss();
        return;
      default:
        // Render the preview container into a bitmap and process it in the background
        Bitmap[] bitmaps = new Bitmap[1];
        // Mode 0 casts its owner to InstaPreviewFragment and its params to Bitmap[], which is why
        // the fragment and a Bitmap array are passed.
        AsyncTask task = new MultiModeTask(instaPreviewFragment, 0);
        View wrapInstagram = instaPreviewFragment.wrapInstagram;
        // The container must already be laid out; Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = bitmaps[0] = Bitmap.createBitmap(wrapInstagram.getWidth(), wrapInstagram.getHeight(),
            Bitmap.Config.ARGB_8888);
        wrapInstagram.draw(new Canvas(bitmap));
        // The one-element array becomes the task's params; mode 0 recycles bitmaps[0] after
        // scaling and nulls the slot, so this bitmap must not be used after execute.
        task.execute(bitmaps);
        return;
    }
  }
}
