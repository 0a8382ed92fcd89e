/*
 * Routes a list item click to the handler for one of several adapters, chosen by a mode fixed when
 * the listener is built. It keeps the adapter, the clicked item and the position, and onClick
 * casts them to the types that mode expects. Mode 0 switches the puzzle editor to the clicked
 * layout and moves the adapter's selection. The other modes pass the adapter, item, position and
 * view to a static handler on the matching adapter class.
 */
package app.puzzle.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.animation.AnimationPattern;
import layout.PuzzleLayout;
import app.puzzle.SlantPuzzleLayout;
import timeline.TimelineEntry;
import app.view.util.PuzzleLayouts;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.photomanager.securegallery.adapters.TrashMediaAdapter;
import zaltano.photomanager.securegallery.new_album.adapter.main.AlbumListAdapter;
import zaltano.photomanager.securegallery.new_album.adapter.main.MainAlbumAdapter;
import zaltano.photomanager.securegallery.timeline.TimelineAdapter;

public final class ItemCheckListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * Its runtime type must match the mode, such as a PuzzleLayout for mode 0 or a TimelineEntry
     * for the timeline default; a mismatch throws ClassCastException only when the item is
     * clicked.
     */
    public final Object item;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Modes 0 to 3 have their own case; 5 and any other value fall through to the timeline
        // default.
        switch (mode) {
            case 0:
                PuzzleAdapter puzzleAdapter = (PuzzleAdapter) adapter;
                PuzzleViewActivity puzzleViewActivity = puzzleAdapter.activity;
                if (puzzleViewActivity != null) {
                    PuzzleLayout puzzleLayout = (PuzzleLayout) item;
                    if (puzzleLayout instanceof SlantPuzzleLayout) {
                        int variant = ((SlantPuzzleLayout) puzzleLayout).variant;
                    } else if (puzzleLayout instanceof AnimationPattern) {
                        int variant = ((AnimationPattern) puzzleLayout).variant;
                    }
                    // Radian and padding are set on the layout returned by create from the clicked
                    // layout's info, carrying the editor's current corner radius and piece padding
                    // over to the new layout.
                    PuzzleLayout newLayout = PuzzleLayouts.create(puzzleLayout.getInfo());
                    newLayout.setRadian(puzzleViewActivity.puzzleView.getPieceRadian());
                    newLayout.setPadding(puzzleViewActivity.puzzleView.getPiecePadding());
                    puzzleViewActivity.puzzleView.applyLayout(newLayout);
                }
                // Selection moves even when no activity is attached; notifyDataSetChanged rebinds
                // every row so the previous highlight clears and the clicked row shows it.
                puzzleAdapter.selectedIndex = position;
                puzzleAdapter.notifyDataSetChanged();
                return;
            case 1:
                TrashMediaAdapter.toggleSelection((TrashMediaAdapter) adapter, (TrashMediaAdapter.TrashViewHolder) item, position, view);
                return;
            case 2:
                MainAlbumAdapter.openAlbumOnClick((MainAlbumAdapter) adapter, (MainAlbumAdapter.MainAlbumViewHolder) item, position, view);
                return;
            case 3:
                AlbumListAdapter.openAlbumOnClick((AlbumListAdapter) adapter, (AlbumListAdapter.AlbumViewHolder) item, position, view);
                return;
            default:
                TimelineAdapter.onItemClick((TimelineAdapter) adapter, position, (TimelineEntry) item, view);
                return;
        }
    }

    /**
     * Arguments are in the order adapter, item, position, mode; PuzzleAdapter passes mode 0.
     */
    public ItemCheckListener(RecyclerView.Adapter adapter, Object obj, int i, int i2) {
        this.mode = i2;
        this.adapter = adapter;
        this.item = obj;
        this.position = i;
    }

    /**
     * Timeline rows get mode 5 from this constructor instead of passing a mode.
     */
    public ItemCheckListener(TimelineAdapter timelineAdapter, int i, TimelineEntry timelineEntry) {
        this.mode = 5;
        this.adapter = timelineAdapter;
        this.position = i;
        this.item = timelineEntry;
    }
}
