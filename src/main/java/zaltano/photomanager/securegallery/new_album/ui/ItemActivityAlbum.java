/*
 * Full-screen pager over one album's items, with buttons to share, hide or delete the page shown.
 * onCreate reads the album on a worker thread by the path that AlbumActivity sent, fills the items
 * list on the main thread, then jumps to the requested page. Each button asks the adapter for the
 * holder of the current page and hands its item, the shared list and the adapter to a FileDialogs
 * call.
 */
package zaltano.photomanager.securegallery.new_album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

import albumview.AlbumAdapter;
import app.dialogs.FileDialogs;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.AlbumItemViewHolder;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.data.models.Video;
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumMediaProvider;
import zaltano.photomanager.securegallery.util.LegacyCompatFileProvider;
import zaltano.photomanager.securegallery.util.MimeUtils;

/**
 * Pages through the items of an album (extras "ALBUM_PATH" and "position"): share, move to the
 * private folder, or move to the trash.
 */
public class ItemActivityAlbum extends AppCompatActivity {
    public static final String POSITION = "position";
    /**
     * Shared with the adapter and passed to the FileDialogs calls; empty until the load posts
     * back.
     */
    private final ArrayList<AlbumItem> items = new ArrayList<>();
    private AlbumAdapter adapter;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_album);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        pager = findViewById(R.id.view_pager);
        adapter = new AlbumAdapter(this, items);
        pager.setAdapter(adapter);
        findViewById(R.id.share_button).setOnClickListener(v -> share());
        findViewById(R.id.btnHide).setOnClickListener(v -> moveToPrivate());
        findViewById(R.id.delete_button).setOnClickListener(v -> moveToTrash());
        String path = getIntent().getStringExtra(AlbumActivity.ALBUM_PATH);
        // Defaults to the first page when no position is given.
        int position = getIntent().getIntExtra(POSITION, 0);
        new Thread(() -> {
            ArrayList<AlbumItem> loaded = AlbumMediaProvider.getAlbum(getApplicationContext(), path).getAlbumItems();
            new Handler(Looper.getMainLooper()).post(() -> {
                // Runs on the main thread, since the pager's adapter reads this list.
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
                // Set without animation after the data change, so the pager opens straight on the
                // tapped item.
                pager.setCurrentItem(position, false);
                // An album that came back empty leaves nothing to page through, so the viewer
                // closes.
                if (items.isEmpty()) finish();
            });
        }).start();
    }

    private AlbumItemViewHolder current() {
        // Each caller checks the result for null before acting.
        return adapter.getHolder(pager.getCurrentItem());
    }

    private void share() {
        AlbumItemViewHolder holder = current();
        if (holder == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        // The type comes from the item's path through MimeUtils, so the chooser offers apps for
        // that kind of file.
        send.setType(MimeUtils.getMimeType(holder.item.getPath()));
        send.putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUri(this, new File(holder.item.getPath())));
        // Lets the receiving app read the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.send_to)));
    }

    private void moveToPrivate() {
        AlbumItemViewHolder holder = current();
        if (holder == null) return;
        // Videos and images take separate FileDialogs calls with the same arguments.
        if (holder.item instanceof Video) {
            FileDialogs.moveVideosToPrivateAlbumSingle(this, items, holder.item, adapter, adapter, holder);
        } else {
            FileDialogs.moveImagesToPrivateAlbumSingle(this, items, holder.item, adapter, adapter, holder);
        }
    }

    private void moveToTrash() {
        AlbumItemViewHolder holder = current();
        if (holder != null) {
            // Unlike the moves to the private folder, the pager goes along too.
            FileDialogs.DeleteFileDialogSingleAlbumItem(this, items, holder.item, adapter, holder, pager);
        }
    }
}
