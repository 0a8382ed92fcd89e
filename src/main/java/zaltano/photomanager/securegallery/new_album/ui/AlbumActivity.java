/*
 * Shows one album's items in a four-column grid and reloads them on every resume. onCreate wires
 * the adapter to the items list once; loadAlbum reads the album on a worker thread, and showAlbum
 * refills that same list on the main thread, so the adapter always sees one list object. Taps go
 * to onItemClick, which either returns a file URI to a pick request or opens the pager at that
 * position. The menu appears only once items are loaded and no pick is in progress.
 */
package zaltano.photomanager.securegallery.new_album.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import albumlist.AlbumListAdapter;
import app.dialogs.FileDialogs;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumMediaProvider;
import zaltano.photomanager.securegallery.util.LegacyCompatFileProvider;

/**
 * The items of one album (extra "ALBUM_PATH"). A tap opens the item in the album viewer, or, with
 * the action "PICK_PHOTOS", returns its URI to the caller. The menu moves the whole album to the
 * private folder.
 */
public class AlbumActivity extends AppCompatActivity implements AlbumListAdapter.ItemClickListener {
    public static final String ALBUM_PATH = "ALBUM_PATH";
    /**
     * Shared with the adapter and final, so it is cleared and refilled rather than replaced, and
     * the adapter keeps watching the same list.
     */
    private final ArrayList<AlbumItem> items = new ArrayList<>();
    /**
     * Null until the first load posts back; onItemClick and the move dialog read it.
     */
    private Album album;
    private AlbumListAdapter adapter;
    private boolean pickPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Any other action, or none, opens the viewer on a tap instead of returning a result.
        pickPhotos = "PICK_PHOTOS".equals(getIntent().getAction());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        adapter = new AlbumListAdapter(items, this);
        RecyclerView grid = findViewById(R.id.album_items);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAlbum();
    }

    /** Reads the album again, off the main thread, since the viewer may have moved items out. */
    private void loadAlbum() {
        String path = getIntent().getStringExtra(ALBUM_PATH);
        // Without a path there is no album to read, so the screen closes before any thread starts.
        if (path == null) {
            finish();
            return;
        }
        new Thread(() -> {
            Album loaded = AlbumMediaProvider.getAlbum(getApplicationContext(), path);
            // The result is posted to the main thread because the adapter's list and the views may
            // only be changed there.
            new Handler(Looper.getMainLooper()).post(() -> showAlbum(loaded));
        }).start();
    }

    private void showAlbum(Album loaded) {
        album = loaded;
        setTitle(loaded.getName());
        items.clear();
        // Example: an album reloaded from 12 items to 9 leaves exactly those 9 here, since the old
        // ones were cleared first.
        items.addAll(loaded.getAlbumItems());
        adapter.notifyDataSetChanged();
        findViewById(R.id.textNoMedia).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilds the menu, because onCreateOptionsMenu depends on whether the list is empty and
        // on the album now set.
        invalidateOptionsMenu();
    }

    @Override
    public void onItemClick(int position) {
        // Guards against a position that a reload has since made stale.
        if (position < 0 || position >= items.size()) return;
        if (pickPhotos) {
            Intent result = new Intent();
            result.setData(LegacyCompatFileProvider.getUri(this, new File(items.get(position).getPath())));
            // Lets the caller read the returned content URI.
            result.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, result);
            finish();
        } else {
            // Only the path and position travel; the viewer reads the same album itself, so the
            // position indexes its own copy of the list.
            startActivity(new Intent(this, ItemActivityAlbum.class)
                    .putExtra(ALBUM_PATH, album.getPath())
                    .putExtra(ItemActivityAlbum.POSITION, position));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While picking, or with no items, the menu stays empty; returning true still shows it.
        if (!pickPhotos && !items.isEmpty()) {
            getMenuInflater().inflate(R.menu.menu_album, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.album_move_private) {
            // The moves walk a copy of the list while the adapter drops items from its own.
            FileDialogs.MovetoPrivateDialogAlbumItems(this, new ArrayList<>(items), album, adapter);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void onDialogCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
