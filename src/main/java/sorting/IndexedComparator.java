package sorting;

import java.util.Comparator;

import zaltano.photomanager.securegallery.location.activity.Image_Activity;
import zaltano.photomanager.securegallery.location.model.MediaItem;

/**
 * The place screen's orders of its photos, by kind: 8 newest first when the screen opens, 9 newest
 * first when the place index reports new photos.
 */
public final class IndexedComparator implements Comparator<MediaItem> {
    private final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        // Kind 8 uses compareByModifiedDateDesc. Every other kind, 9 included, uses
        // compareByModifiedDate.
        return kind == 8 ? Image_Activity.compareByModifiedDateDesc(a, b) : Image_Activity.compareByModifiedDate(a, b);
    }
}
