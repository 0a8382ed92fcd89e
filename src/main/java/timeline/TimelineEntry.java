package timeline;

/**
 * A row of the timeline: a date header or a media item.
 */
public interface TimelineEntry {
    /**
     * The two values must stay distinct so that headers and media rows can be told apart.
     */
    int TYPE_HEADER = 101;
    int TYPE_MEDIA = 102;

    int getTimelineType();
}
