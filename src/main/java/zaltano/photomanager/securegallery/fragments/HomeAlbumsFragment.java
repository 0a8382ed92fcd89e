/*
 * Shows the albums screen: a grid of fixed top albums, a grid of all other albums, and counts of
 * videos and trashed items. refreshPhotos starts an AlbumMediaProvider load whose
 * AlbumLoadCallback splits the result and fills both grids and the package-private fields they
 * share. The video and trash counts are read synchronously each time the view is created or the
 * fragment resumes. The options menu drives a live name search over the lower grid and a sort
 * setting that triggers a reload. From each pause, a MediaObserver only raises
 * AlbumMediaProvider.dataChanged.
 */
package zaltano.photomanager.securegallery.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import common.AppSettings;
import app.observer.MediaObserver;
import style.LayoutStyle;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.activities.MoreAlbumsActivity;
import zaltano.photomanager.securegallery.activities.TrashMediaActivity;
import zaltano.photomanager.securegallery.activities.VideosActivity;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.new_album.adapter.main.AlbumListAdapter;
import zaltano.photomanager.securegallery.new_album.adapter.main.MainAlbumAdapter;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.provider.AlbumMediaProvider;
import zaltano.photomanager.securegallery.new_album.util.PermissionUtils;
import zaltano.photomanager.securegallery.util.BaseRecyclerView;
import zaltano.photomanager.securegallery.util.encrydcry.EncryptedFileHelper;

public class HomeAlbumsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so it is shared across instances; onResume reads it and always resets it to false.
     */
    public static boolean isPinned;
    private View view;
    /**
     * Compared against the launching intent's action in onCreateView to enter pick mode.
     */
    public static final String PICK_PHOTOS = "PICK_PHOTOS";
    /**
     * Intent extra key; openRecentlyDeleted sends it with the value Trash.
     */
    public static final String ACTIVITY_TYPE = "activity_type";
    /**
     * Both lists start empty and are replaced wholesale by AlbumLoadCallback; searchFolder filters
     * moreAlbums.
     */
    ArrayList<Album> moreAlbums = new ArrayList<>();
    ArrayList<Album> topAlbums = new ArrayList<>();
    TextView textTopAlbumsData, textNoMoreAlbumsData;
    private RelativeLayout btnVideos, btnRecentlyDeleted;
    BaseRecyclerView topAlbumsRecyclerView, moreAlbumsRecyclerView;
    AlbumListAdapter topAlbumsAdapter;
    MainAlbumAdapter mainMoreAlbumsAdapter;
    private boolean pick_photos;
    private MediaObserver observer;
    private TextView textSeeAll, textVideosCount, textRecentlyDeletedCount;
    /**
     * Backing lists for the two counters, cleared and refilled on every fetch; only their sizes
     * are shown.
     */
    private final ArrayList<String> allVideosCountArrayList = new ArrayList<>();
    private final ArrayList<Media> allRecentlyDeletedCountArrayList = new ArrayList<>();

    /**
     * At most one provider is kept: refreshPhotos destroys the previous one first, and the
     * callback clears this field after results or a timeout.
     */
    AlbumMediaProvider mediaProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items already in the menu so album_main's items are not added on top of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        MainHomeActivity.toolbar.setOverflowIcon(requireActivity().getDrawable(R.drawable.ic_new_more));
        requireActivity().getMenuInflater().inflate(R.menu.album_main, menu);
        // Stored codes are 1 for most recent, 2 for name and 3 for size, the same mapping
        // onOptionsItemSelected writes; any other value leaves no sort item checked.
        int sortBy = AppSettings.getInstance(requireActivity()).sortAlbumsBy();
        if (sortBy == 2) {
            menu.findItem(R.id.sort_by_name).setChecked(true);
        } else if (sortBy == 3) {
            menu.findItem(R.id.sort_by_size).setChecked(true);
        } else if (sortBy == 1) {
            menu.findItem(R.id.sort_by_most_recent).setChecked(true);
        }
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        if (searchView != null) {
            searchView.setQueryHint("Search for files or Albums");
            EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            searchEditText.setTextSize(2, 16.0f);
            // Both typing and submitting run the filter, so results update per keystroke; submit
            // also hides the keyboard.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String str) {
                    HomeAlbumsFragment.this.searchFolder(str);
                    HomeAlbumsFragment.hideKeyboardFrom(HomeAlbumsFragment.this.requireActivity(), searchView);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String str) {
                    HomeAlbumsFragment.this.searchFolder(str);
                    return true;
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_album, container, false);
        // Because && binds tighter than ||, pick mode is on when the intent action equals
        // PICK_PHOTOS or the host reports pick mode; the cast means the host activity must be a
        // MainHomeActivity.
        pick_photos = requireActivity().getIntent().getAction() != null && requireActivity().getIntent().getAction().equals(PICK_PHOTOS)
                || ((MainHomeActivity) requireActivity()).isPickMode();
        AppSettings settings = AppSettings.getInstance(requireActivity());
        textSeeAll = view.findViewById(R.id.textSeeAll);
        btnVideos = view.findViewById(R.id.btnVideos);
        btnRecentlyDeleted = view.findViewById(R.id.btnRecentlyDeleted);
        textVideosCount = view.findViewById(R.id.textVideosCount);
        textRecentlyDeletedCount = view.findViewById(R.id.textRecentlyDeletedCount);
        moreAlbumsRecyclerView = view.findViewById(R.id.moreAlbumsRecyclerView);
        topAlbumsRecyclerView = view.findViewById(R.id.topAlbumsRecyclerView);
        textNoMoreAlbumsData = view.findViewById(R.id.textNoMoreAlbumsData);
        textTopAlbumsData = view.findViewById(R.id.textTopAlbumsData);
        new selection.SelectionHelper.SelectorModeCallback() {
            @Override
            public void onSelectorModeEnter() {
                super.onSelectorModeEnter();
            }

            @Override
            public void onSelectorModeExit() {
                super.onSelectorModeExit();
            }
        };
        // Both grids share one column count and spacing, taken from the style for the current pick
        // mode.
        LayoutStyle style = settings.getStyleInstance(requireActivity(), pick_photos);
        int count = style.getColumnCount(requireActivity());
        int spacing = (int) style.getGridSpacing(requireActivity());
        // Adapters start on the initially empty lists; later loads and searches swap their
        // contents through updateData.
        topAlbumsAdapter = new AlbumListAdapter(topAlbums, requireActivity(), pick_photos);
        mainMoreAlbumsAdapter = new MainAlbumAdapter(moreAlbums, requireActivity(), pick_photos);
        topAlbumsRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), count));
        topAlbumsRecyclerView.setHasFixedSize(true);
        topAlbumsRecyclerView.setItemViewCacheSize(20);
        topAlbumsRecyclerView.setDrawingCacheEnabled(true);
        topAlbumsRecyclerView.setDrawingCacheQuality(1048576);
        topAlbumsRecyclerView.addOuterGridSpacing(spacing);
        topAlbumsRecyclerView.setAdapter(topAlbumsAdapter);
        moreAlbumsRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), count));
        moreAlbumsRecyclerView.setHasFixedSize(true);
        moreAlbumsRecyclerView.setItemViewCacheSize(20);
        moreAlbumsRecyclerView.setDrawingCacheEnabled(true);
        moreAlbumsRecyclerView.setDrawingCacheQuality(1048576);
        moreAlbumsRecyclerView.addOuterGridSpacing(spacing);
        moreAlbumsRecyclerView.setAdapter(mainMoreAlbumsAdapter);
        // The album load runs through the provider and callback, while the two counts are filled
        // synchronously before the clicks are wired and the view is returned.
        refreshPhotos();
        fetchAllVideos();
        fetchAllRecentlyDeleted();
        initClicks();
        return view;
    }

    /**
     * Case-insensitive substring match over moreAlbums only, so top albums never appear in
     * results; for the query RIP, Trips matches because rip is in trips. An empty query matches
     * every album and restores the full lower grid. Only the adapter changes, so moreAlbums stays
     * the unfiltered source for the next keystroke.
     */
    private void searchFolder(String newText) {
        ArrayList<Album> searchAlbumArray = new ArrayList<>();
        Iterator<Album> it = moreAlbums.iterator();
        while (it.hasNext()) {
            Album album = it.next();
            if (album.getName().toLowerCase().contains(newText.toLowerCase())) {
                searchAlbumArray.add(album);
            }
        }
        updateList(searchAlbumArray);
    }

    /**
     * Hides the soft keyboard for the window that the given view is attached to.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each button gets its own ViewerClickRouter built with this fragment and a distinct index.
     */
    private void initClicks() {
        btnVideos.setOnClickListener(new ViewerClickRouter(this, 0));
        btnRecentlyDeleted.setOnClickListener(new ViewerClickRouter(this, 1));
        textSeeAll.setOnClickListener(new ViewerClickRouter(this, 2));
    }

    public static void onVideosClick(HomeAlbumsFragment fragment, View v) {
        fragment.openVideos(v);
    }

    public static void onTrashClick(HomeAlbumsFragment fragment, View v) {
        fragment.openRecentlyDeleted(v);
    }

    public static void onSeeAllClick(HomeAlbumsFragment fragment, View v) {
        fragment.openMoreAlbums(v);
    }

    /**
     * Runs a MediaStore query on the calling thread, so the count equals the number of video rows
     * visible with the required permissions.
     */
    private void fetchAllVideos() {
        allVideosCountArrayList.clear();
        allVideosCountArrayList.addAll(getAllVideosFromStorage(requireActivity()));
        textVideosCount.setText(String.valueOf(allVideosCountArrayList.size()));
    }

    /**
     * Needs both storage permissions; if either is missing, or the cursor is null, the result is
     * empty. Otherwise it returns the DATA column, the file path, of every video row.
     */
    public static ArrayList<String> getAllVideosFromStorage(Context context) {
        ArrayList<String> videoFiles = new ArrayList<>();
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (PermissionUtils.checkPermissions(context, permissions)) {
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor cursor = context.getContentResolver().query(videoUri, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    videoFiles.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                }
                cursor.close();
            }
            return videoFiles;
        }
        return new ArrayList<>();
    }

    /**
     * Shows how many entries sit in the two trash folders at the moment of the call.
     */
    private void fetchAllRecentlyDeleted() {
        allRecentlyDeletedCountArrayList.clear();
        allRecentlyDeletedCountArrayList.addAll(getAllMediaTrash());
        textRecentlyDeletedCount.setText(String.valueOf(allRecentlyDeletedCountArrayList.size()));
    }

    @NonNull
    private ArrayList<Media> getAllMediaTrash() {
        ArrayList<Media> listFiles = new ArrayList<>();
        EncryptedFileHelper helper = new EncryptedFileHelper(requireActivity());
        String[] dirPaths = {"Trash/noMediaI", "Trash/noMediaV"};
        for (String dirPath : dirPaths) {
            File dir = helper.getFile(dirPath);
            File dir2 = new File(dir.getAbsolutePath());
            if (dir2.exists() && dir2.isDirectory()) {
                File[] filesAndDirs = dir2.listFiles();
                if (filesAndDirs != null) {
                    for (File file2 : filesAndDirs) {
                        Media file = new Media();
                        file.setPath(file2.getAbsolutePath());
                        listFiles.add(file);
                    }
                }
            }
        }
        return listFiles;
    }

    private void openVideos(View v) {
        // The shared counter is raised for the videos and trash screens, but not for see-all.
        GalleryApp.Ads_Counter = GalleryApp.Ads_Counter + 1;
        startActivity(new Intent(requireActivity(), VideosActivity.class));
    }

    private void openMoreAlbums(View v) {
        requireActivity().startActivity(new Intent(requireActivity(), MoreAlbumsActivity.class));
    }

    private void openRecentlyDeleted(View v) {
        GalleryApp.Ads_Counter = GalleryApp.Ads_Counter + 1;
        startActivityForResult(new Intent(requireActivity(), TrashMediaActivity.class).setFlags(65536).putExtra(ACTIVITY_TYPE, "Trash"), 333);
    }

    /**
     * Counts are always refreshed. Both branches reload the albums, so every resume calls
     * refreshPhotos; the first branch also resets IsDelete.
     */
    @Override
    public void onResume() {
        fetchAllVideos();
        fetchAllRecentlyDeleted();
        if (MainHomeActivity.IsDelete.booleanValue() || isPinned) {
            refreshPhotos();
            MainHomeActivity.IsDelete = false;
            isPinned = false;
        } else if (!isPinned) {
            refreshPhotos();
            isPinned = false;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // All three sort items share one path: mark the item checked, map it to 1, 2 or 3, save
        // the setting and reload. The super call's result is returned for every item.
        switch (item.getItemId()) {
            case R.id.sort_by_most_recent:
            case R.id.sort_by_name:
            case R.id.sort_by_size:
                item.setChecked(true);
                int sortBy = 1;
                if (item.getItemId() == R.id.sort_by_name) {
                    sortBy = 2;
                } else if (item.getItemId() == R.id.sort_by_size) {
                    sortBy = 3;
                }
                AppSettings.getInstance(requireActivity()).sortAlbumsBy(requireActivity(), sortBy);
                refreshPhotos();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        refreshPhotos();
    }

    @Override
    public void onPause() {
        // Each pause replaces the observer, unregistering the previous one; onDestroy unregisters
        // the last.
        if (observer != null) observer.unregister(requireActivity());
        observer = new MediaObserver(new Handler());
        // The listener ignores both arguments and only raises a flag; nothing here reloads the
        // grids.
        observer.setListener((ob, uri) -> markDataChanged(ob, uri));
        observer.register(requireActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The provider is released but not nulled here.
        if (mediaProvider != null) {
            mediaProvider.onDestroy();
        }
        if (observer != null) {
            observer.unregister(requireActivity());
        }
        super.onDestroy();
    }

    /**
     * Destroying the old provider first keeps only one load in flight, and the new
     * AlbumLoadCallback clears the field when it finishes.
     */
    public void refreshPhotos() {
        if (mediaProvider != null) {
            mediaProvider.onDestroy();
            mediaProvider = null;
        }
        AlbumLoadCallback callback = new AlbumLoadCallback(this);
        mediaProvider = new AlbumMediaProvider(requireActivity());
        mediaProvider.loadAlbums(requireActivity(), false, callback);
    }

    /**
     * Fetches on a background thread and applies the result on the UI thread.
     */
    private void resortAlbums() {
        AsyncTask.execute(() -> loadSortedAlbums());
    }

    private void loadSortedAlbums() {
        ArrayList<Album> albums = AlbumMediaProvider.getAlbumsWithVirtualDirectories(requireActivity());
        requireActivity().runOnUiThread(() -> applySortedAlbums(albums));
    }

    /**
     * Unlike AlbumLoadCallback, this passes the full, unsplit list to both adapters and leaves
     * topAlbums and the empty-state views untouched.
     */
    private void applySortedAlbums(ArrayList<Album> albums) {
        this.moreAlbums = albums;
        mainMoreAlbumsAdapter.updateData(albums);
        topAlbumsAdapter.updateData(albums);
    }

    /**
     * Sets the static flag to true on every change, whatever the arguments.
     */
    private static void markDataChanged(boolean isReady, Uri uri) {
        AlbumMediaProvider.dataChanged = true;
    }

    /**
     * Only the lower grid is updated, and its empty-state text is not toggled.
     */
    public void updateList(ArrayList<Album> filterAlbums) {
        mainMoreAlbumsAdapter.updateData(filterAlbums);
    }
}
