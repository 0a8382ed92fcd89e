/*
 * Builds a timeline adapter over three media that span two days. It checks how the adapter puts
 * day headers between the items, and how taps behave in and out of selection. The adapter() helper
 * wires a click listener and a selection listener that record into the test's fields, so each
 * assertion reads what the adapter reported through those callbacks.
 */
package zaltano.photomanager.securegallery.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import ui.events.MediaClickListener;
import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.fragments.SelectionListener;

/**
 * The Photos tab's rows: media under day headers, taps that open or select.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineAdapterTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Album album = Album.getAllMediaAlbum();
    /**
     * late lies three days after the other two, which are one minute apart. The rows are therefore
     * a header and one item, then a header and two items.
     */
    private final Media late = new Media("/s/DCIM/c.jpg", 1_700_000_000_000L + 3 * DAY, 1, "image/jpeg");
    private final Media early1 = new Media("/s/DCIM/b.jpg", 1_700_000_000_000L + 60_000, 1, "image/jpeg");
    private final Media early2 = new Media("/s/DCIM/a.mp4", 1_700_000_000_000L, 1, "video/mp4");
    private ArrayList<Media> opened;
    private int openedAt = -1;
    private boolean editMode;
    private int selectedCount;

    private TimelineAdapter adapter() {
        MediaClickListener click = (a, photos, position) -> {
            opened = photos;
            openedAt = position;
        };
        SelectionListener selection = new SelectionListener() {
            @Override
            public void onItemsSelected(int selected, int total) {
                selectedCount = selected;
            }

            @Override
            public void changedEditMode(boolean isEditMode, int selected, int total, @Nullable View.OnClickListener l, @Nullable String name) {
                editMode = isEditMode;
                selectedCount = selected;
            }
        };
        TimelineAdapter adapter = new TimelineAdapter(album, click, selection);
        adapter.setMedia(new ArrayList<>(Arrays.asList(late, early1, early2)));
        return adapter;
    }

    @Test
    public void mediaSitUnderAHeaderForEachDay() {
        TimelineAdapter adapter = adapter();
        // There are five rows: header, late, header, early1, early2. Removing late also drops its
        // now-empty day header, leaving three.
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertFalse(adapter.isHeader(1));
        assertTrue(adapter.isHeader(2));

        adapter.removeItem(late);
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
    }

    @Test
    public void tapOpensTheMediaUnlessSelecting() {
        TimelineAdapter adapter = adapter();
        // Position 4 is a row index that counts headers, yet the listener receives 2. That is
        // early2's index in the plain media list, which it gets as the same list object.
        TimelineAdapter.onItemClick(adapter, 4, early2, null);
        assertSame(adapter.getMedia(), opened);
        assertEquals(2, openedAt);

        adapter.selectAll();
        assertTrue(editMode);
        assertEquals(3, selectedCount);
        openedAt = -1;
        // After selectAll the adapter is in edit mode, so a tap toggles selection instead of
        // opening. Tapping late deselects it and leaves two.
        TimelineAdapter.onItemClick(adapter, 1, late, null);
        assertEquals(-1, openedAt);
        assertEquals(2, selectedCount);
        assertEquals(Arrays.asList(early1, early2), adapter.getSelected());

        assertTrue(adapter.clearSelected());
        assertFalse(editMode);
        // A second clearSelected, with nothing left selected, gives false.
        assertFalse(adapter.clearSelected());
    }
}
