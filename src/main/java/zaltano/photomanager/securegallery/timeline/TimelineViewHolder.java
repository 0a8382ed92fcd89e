/*
 * Common base type for the timeline holders; it adds nothing to the base holder.
 */
package zaltano.photomanager.securegallery.timeline;

import android.view.View;

import viewholder.BaseViewHolder;

public abstract class TimelineViewHolder extends BaseViewHolder {

  public TimelineViewHolder(View itemView) {
    super(itemView);
  }
}
