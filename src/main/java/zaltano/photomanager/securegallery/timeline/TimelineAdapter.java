/*
 * Turns an album's media list into RecyclerView rows, with a day header before each run of media
 * whose modification date formats to a new day, and tracks a selection mode. setMedia and
 * removeItem change the media list and then rebuild the flat entries list that positions, view
 * types and the item count are read from. The selected set is trimmed to the media present
 * whenever the list is replaced. Taps and long presses bound in onBindViewHolder either toggle the
 * selection or pass the album, the list and the index to the click listener, and each selection
 * change is reported to the selection listener.
 */
package zaltano.photomanager.securegallery.timeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import model.TimelineHeaderModel;
import timeline.TimelineEntry;
import ui.events.MediaClickListener;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.fragments.SelectionListener;

/**
 * The timeline's rows: the media of an album, newest first, under a header for each day. A tap
 * opens a media; a long press starts selection mode, in which taps select and unselect.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {
    private final Album album;
    /**
     * Kept in the order it was given. Headers group only consecutive media, so media that are not
     * in date order produce repeated headers for the same day.
     */
    private final ArrayList<Media> media = new ArrayList<>();
    /**
     * The flat row list that every position-based method reads: headers and media interleaved.
     */
    private final ArrayList<TimelineEntry> entries = new ArrayList<>();
    /**
     * A hash set, so selection depends on Media's equals and hashCode.
     */
    private final Set<Media> selected = new HashSet<>();
    private final MediaClickListener clickListener;
    private final SelectionListener selectionListener;
    private boolean selecting = false;

    public TimelineAdapter(Album album, MediaClickListener clickListener, SelectionListener selectionListener) {
        this.album = album;
        this.clickListener = clickListener;
        this.selectionListener = selectionListener;
    }

    /** Shows these media, grouped by the day they were taken. */
    public void setMedia(ArrayList<Media> list) {
        media.clear();
        media.addAll(list);
        // Drops selections of media that are no longer in the list, so the selected count never
        // exceeds the media count after a reload.
        selected.retainAll(media);
        rebuild();
    }

    public ArrayList<Media> getMedia() {
        // Returns the adapter's own list. The fragment copies it before handing it to the dialogs.
        return media;
    }

    public ArrayList<Media> getSelected() {
        // Walks the media rather than the set, so the result follows timeline order and not the
        // order of selection.
        ArrayList<Media> list = new ArrayList<>();
        for (Media m : media) {
            if (selected.contains(m)) list.add(m);
        }
        return list;
    }

    public boolean isSelecting() {
        return selecting;
    }

    /**
     * Removes the media and, when its day has no media left, the day's header. The file dialogs
     * call this from their worker threads, so the change is moved to the main thread.
     */
    public void removeItem(@Nullable Media item) {
        // The posted call comes back into this method on the main thread, so the list is only
        // changed on the thread where RecyclerView reads it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> removeItem(item));
            return;
        }
        // remove returns false for an item that is not in the list, which skips the rebuild and
        // the refresh.
        if (media.remove(item)) {
            selected.remove(item);
            rebuild();
        }
    }

    public void selectAll() {
        selecting = true;
        selected.addAll(media);
        notifySelection();
    }

    /** Leaves selection mode; false when it was not on. */
    public boolean clearSelected() {
        // With nothing to clear it returns false, telling the caller the request was not handled.
        if (!selecting && selected.isEmpty()) return false;
        selecting = false;
        selected.clear();
        notifySelection();
        return true;
    }

    /** A tap on a row: selects or unselects in selection mode, else opens the media. */
    public static void onItemClick(TimelineAdapter adapter, int position, TimelineEntry entry, View view) {
        if (!(entry instanceof Media)) return;
        Media item = (Media) entry;
        if (adapter.selecting) {
            adapter.toggle(item);
        } else if (adapter.clickListener != null) {
            // Passes the whole list and the item's index. indexOf goes by equals and returns the
            // first equal item.
            adapter.clickListener.onMediaClick(adapter.album, adapter.media, adapter.media.indexOf(item));
        }
    }

    private boolean onItemLongClick(Media item) {
        selecting = true;
        toggle(item);
        return true;
    }

    private void toggle(Media item) {
        // remove returns false when the item was not selected, and it is then added, so one call
        // flips the item's state.
        if (!selected.remove(item)) selected.add(item);
        // Unselecting the last item ends selection mode by itself.
        if (selected.isEmpty()) selecting = false;
        notifySelection();
    }

    private void notifySelection() {
        // A full refresh, so every media row binds its selected state again.
        notifyDataSetChanged();
        if (selectionListener != null) {
            // Each change reports the mode and the selected and total counts; the count callback
            // is sent only while selecting.
            selectionListener.changedEditMode(selecting, selected.size(), media.size(), null, null);
            if (selecting) selectionListener.onItemsSelected(selected.size(), media.size());
        }
    }

    private void rebuild() {
        entries.clear();
        // A local formatter per rebuild in the current locale, since SimpleDateFormat holds state
        // and is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
        String day = null;
        for (Media m : media) {
            // A media whose day string matches the previous one goes under the same header. For
            // example, days A, A, B give header A, media, media, header B, media: five rows.
            String mediaDay = format.format(new Date(m.getDateModified()));
            if (!mediaDay.equals(day)) {
                entries.add(new TimelineHeaderModel(mediaDay));
                day = mediaDay;
            }
            entries.add(m);
        }
        notifyDataSetChanged();
    }

    /** Whether the row at position is a header, which spans the whole width of the grid. */
    public boolean isHeader(int position) {
        // The fragment's span lookup uses this to give header rows the full grid width.
        return entries.get(position).getTimelineType() == TimelineEntry.TYPE_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getTimelineType();
    }

    @NonNull
    @Override
    public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TimelineEntry.TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_timeline_header, parent, false));
        }
        return new MediaViewHolder(inflater.inflate(R.layout.item_timeline_media, parent, false), context.getDrawable(R.drawable.iv_placeholder));
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineViewHolder holder, int position) {
        TimelineEntry entry = entries.get(position);
        // The holder class follows the view type chosen in onCreateViewHolder, so the cast of the
        // entry matches the holder.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((TimelineHeaderModel) entry);
            return;
        }
        Media item = (Media) entry;
        ((MediaViewHolder) holder).bind(item, selected.contains(item));
        // Listeners are set again on every bind because holders are recycled for other rows; each
        // lambda holds the item bound now.
        holder.itemView.setOnClickListener(v -> onItemClick(this, holder.getBindingAdapterPosition(), item, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(item));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
