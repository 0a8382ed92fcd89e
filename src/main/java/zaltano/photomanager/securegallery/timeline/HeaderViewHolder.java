package zaltano.photomanager.securegallery.timeline;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import model.TimelineHeaderModel;
import zaltano.photomanager.securegallery.R;

/**
 * Holds the View for the text header elements that are shown between media items in the timeline.
 */
public class HeaderViewHolder extends TimelineViewHolder {

  TextView headerText;
  View headerView;

  public HeaderViewHolder(View itemView) {
    super(itemView);
    headerText = itemView.findViewById(R.id.timeline_container_header);
    headerView = itemView.findViewById(R.id.headerView);
  }

  public void bind(@NonNull TimelineHeaderModel item) {
    // Only the header at adapter position 0 shows headerView; every other header hides it, so a
    // rebound holder must recompute this each time.
    headerView.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
    headerText.setText(item.getHeaderText());
  }
}
