package model;

import timeline.TimelineEntry;

/**
 * The date header above the media of one day in the timeline.
 */
public class TimelineHeaderModel implements TimelineEntry {
    private final String headerText;

    public TimelineHeaderModel(String headerText) {
        this.headerText = headerText;
    }

    public String getHeaderText() {
        return headerText;
    }

    @Override
    public int getTimelineType() {
        // Makes the timeline draw this entry as a date header, not as media.
        return TYPE_HEADER;
    }
}
