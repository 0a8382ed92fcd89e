/*
 * Queries MediaStore once when the view is built and fills sections with an "All photos" section
 * followed by one section per bucket, and both hold the same SectionItem objects. The album
 * spinner points pickerState.activeItems at the chosen section's list, and the grid adapter reads
 * that list on every call. A grid tap appends the photo's id and orientation to two parallel
 * lists, bumps the item's count and adds a thumbnail row to selectedContainer, up to a cap. The
 * back button, Next and each row's cross are handed to a SelectionClickListener built around this
 * fragment.
 */
package app.collage.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ju.Section;
import ju.SectionItem;
import zaltano.photomanager.securegallery.R;

/**
 * Picks photos by album: a tap adds the photo to the picked row at the bottom (a photo may be
 * picked more than once; its badge counts how often), the row's cross takes one out again, and
 * Next passes the picked photos on for the action.
 */
public class PhotoPickerFragment extends Fragment {
    /** Which album's photos the grid shows. */
    public static final class PickerState {
        /**
         * Starts empty so getCount returns 0 before a section is chosen. Later it is the section's
         * own list, not a copy, which findPosition relies on when it compares with !=.
         */
        public List<SectionItem> activeItems = new ArrayList<>();
    }

    public String action;
    /**
     * The second value caps how many picks are allowed; a null pair or a null second means 9.
     */
    public Pair<AppCompatActivity, Integer> pairHolder;
    /**
     * photoIds and orientations grow together in pick, so one index gives one pick's id and
     * orientation. A photo tapped twice appears twice.
     */
    public final ArrayList<Long> photoIds = new ArrayList<>();
    public final ArrayList<Integer> orientations = new ArrayList<>();
    public final ArrayList<Section> sections = new ArrayList<>();
    public final PickerState pickerState = new PickerState();
    public GridView listView;
    public LinearLayout selectedContainer;
    public TextView selectionText;
    /**
     * Set in onAttach and used for the toast and for inflating picked rows.
     */
    public Context activity;
    private PhotoAdapter photoAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        // Back and Next share this listener; each picked row's cross gets its own (see pick).
        SelectionClickListener clicks = new SelectionClickListener(this);
        view.findViewById(R.id.imageBack).setOnClickListener(clicks);
        view.findViewById(R.id.gallery_next).setOnClickListener(clicks);
        listView = view.findViewById(R.id.gridPhotos);
        selectedContainer = view.findViewById(R.id.selectedContainer);
        selectionText = view.findViewById(R.id.textSelected);
        selectionText.setText(String.format(getString(R.string.please_select_photo), 0));
        // Must run before the spinner is filled, because the album names are read from sections.
        loadSections();
        photoAdapter = new PhotoAdapter();
        listView.setAdapter(photoAdapter);
        // The position indexes whatever list activeItems holds now, which is the list the adapter
        // is showing.
        listView.setOnItemClickListener((parent, item, position, id) -> pick(pickerState.activeItems.get(position)));
        Spinner albums = view.findViewById(R.id.spinnerAlbums);
        List<String> names = new ArrayList<>();
        for (Section section : sections) names.add(section.name);
        albums.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        albums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // Spinner positions match section indexes because the names were added in the
                // order of sections.
                pickerState.activeItems = sections.get(position).items;
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // loadSections always adds "All photos" first, so the grid starts on that section even
        // when the query returned nothing.
        if (!sections.isEmpty()) pickerState.activeItems = sections.get(0).items;
        return view;
    }

    /** The device's photos, newest first: all of them, then one section per album. */
    private void loadSections() {
        // Added before any album so it is index 0, matching the spinner's first entry.
        Section all = new Section("All photos");
        sections.add(all);
        // LinkedHashMap keeps albums in the order they first appear. With newest-first rows, the
        // album holding the newest photo comes first.
        Map<String, Section> albums = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, leaving only the empty "All photos" section.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 0 id, 1 bucket, 2 orientation. A null
                // orientation is read as 0.
                SectionItem item = new SectionItem(cursor.getLong(0), cursor.isNull(2) ? 0 : cursor.getInt(2));
                // The same object goes into both lists, so a pick's selectedCount shows in "All
                // photos" and in the album.
                all.items.add(item);
                String bucket = cursor.isNull(1) ? "Other" : cursor.getString(1);
                Section album = albums.get(bucket);
                if (album == null) albums.put(bucket, album = new Section(bucket));
                album.items.add(item);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        sections.addAll(albums.values());
    }

    private void pick(SectionItem item) {
        // For example, with a pair holding 4, the fifth tap shows the toast and adds nothing.
        int max = pairHolder != null && pairHolder.second != null ? pairHolder.second : 9;
        if (photoIds.size() >= max) {
            Toast.makeText(activity, "You can pick up to " + max + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        photoIds.add(item.id);
        orientations.add(item.orientation);
        // Drives the grid badge; nothing here lowers it.
        item.selectedCount++;
        // Inflated against the container for its layout params but not attached until addView
        // below.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_picker_selected, selectedContainer, false);
        Glide.with(this).load(uri(item.id)).into((ImageView) row.findViewById(R.id.imageView));
        row.findViewById(R.id.imageView_delete).setOnClickListener(new SelectionClickListener(this));
        selectedContainer.addView(row);
        selectionText.setText(String.format(getString(R.string.please_select_photo), photoIds.size()));
        // Redraws the grid so the badge shows the new count.
        photoAdapter.notifyDataSetChanged();
    }

    private static Uri uri(long id) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(id));
    }

    /** Where the photo is: x the section, y the item in it; null when no section has it. */
    public Point findPosition(long id) {
        // Searches the section on screen first. A photo that is item 5 of the album at index 2,
        // while that album is shown, gives Point(2, 5), not its place in "All photos".
        for (int s = 0; s < sections.size(); s++) {
            if (sections.get(s).items != pickerState.activeItems) continue;
            List<SectionItem> items = sections.get(s).items;
            for (int i = 0; i < items.size(); i++) if (items.get(i).id == id) return new Point(s, i);
        }
        // Falls back to the other sections in order, so "All photos" at index 0 wins when it holds
        // the photo.
        for (int s = 0; s < sections.size(); s++) {
            List<SectionItem> items = sections.get(s).items;
            for (int i = 0; i < items.size(); i++) if (items.get(i).id == id) return new Point(s, i);
        }
        return null;
    }

    public void goBack() {
        requireActivity().onBackPressed();
    }

    /**
     * Every method reads pickerState.activeItems live, so swapping the list and calling
     * notifyDataSetChanged is all a section change needs.
     */
    private final class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pickerState.activeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return pickerState.activeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return pickerState.activeItems.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_photo, parent, false);
            SectionItem item = pickerState.activeItems.get(position);
            Glide.with(PhotoPickerFragment.this).load(uri(item.id)).centerCrop().into((ImageView) view.findViewById(R.id.imageView));
            TextView count = view.findViewById(R.id.textViewSelectedItemCount);
            count.setText(String.valueOf(item.selectedCount));
            // INVISIBLE keeps the badge's space, so cells don't shift when a photo is first
            // picked.
            int shown = item.selectedCount > 0 ? View.VISIBLE : View.INVISIBLE;
            count.setVisibility(shown);
            view.findViewById(R.id.textViewSelectedItemCount1).setVisibility(shown);
            return view;
        }
    }
}
