/*
 * Shows a media grid in one of two modes set by the "activity_type" intent extra: "Trash" lists
 * every file in two trash folders resolved by EncryptedFileHelper, otherwise a hidden DCIM folder
 * is split into Photos and Videos tabs by file extension. The adapter's selection drives the
 * toolbar menu, and each action confirms in a dialog. Delete then hands the files to MediaDeleter,
 * and Restore works on a worker thread that posts each removal back to the UI thread. allMediaList
 * is shared by loading, purging, Select all and the empty-state checks, and onResume rebuilds it
 * with a fresh adapter.
 */
package zaltano.photomanager.securegallery.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import helpers.AlbumNameHelper;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.adapters.TrashMediaAdapter;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.data.MediaAlbumRepository;
import zaltano.photomanager.securegallery.database.DateDatabaseHelper;
import zaltano.photomanager.securegallery.progress.ProgressCallback;
import zaltano.photomanager.securegallery.util.AdInitializer;
import zaltano.photomanager.securegallery.util.BaseRecyclerView;
import zaltano.photomanager.securegallery.util.MediaDeleter;
import zaltano.photomanager.securegallery.util.encrydcry.EncryptedFileHelper;

/**
 * Implements the swipe-to-refresh listener so a pull on swipeRefreshLayout reloads the list
 * through onRefresh.
 */
public class TrashMediaActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    BaseRecyclerView rv_media;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    public Menu menuTrash;
    TrashMediaAdapter trashMediaAdapter;
    /**
     * List behind the current adapter and the reference for Select all and the empty views; tab
     * switches replace the object, while refreshTrashData refills it in place.
     */
    ArrayList<Media> allMediaList = new ArrayList<>();
    private TextView textImages;
    private TextView textVideos;
    private LinearLayout layoutImagesAndVideos;
    /**
     * Filled only by the date callback in init and cleared before each request; read by
     * purgeExpiredTrash together with allMediaList.
     */
    private final ArrayList<Media> datesArrayList = new ArrayList<>();

    /**
     * Lists the hidden DCIM folder and keeps the paths matching the tab named by s. A missing or
     * unreadable folder makes listFiles return null, which gives an empty list, and any s other
     * than "Photos" or "Videos" also yields nothing. It calls notifyDataSetChanged on the current
     * adapter for each match, so init must have created trashMediaAdapter first; results come in
     * listFiles order, unsorted.
     */
    private ArrayList<Media> getAllMediaPrivate(String s) {
        ArrayList<Media> all_media = new ArrayList<>();
        File publicDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/");
        File[] files = publicDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (s.equals("Photos")) {
                    // Filter out non-image files
                    if (isImageFile(path)) {
                        Media mediaModel = new Media();
                        mediaModel.setPath(path);
                        all_media.add(mediaModel);
                        trashMediaAdapter.notifyDataSetChanged();
                    }

                } else if (s.equals("Videos")) {
                    // Filter out non-video files
                    if (isVideoFile(path)) {
                        Media mediaModel = new Media();
                        mediaModel.setPath(path);
                        all_media.add(mediaModel);
                        trashMediaAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        return all_media;
    }

    /**
     * Collects every file, of any type, from the two trash folders, images first and then videos;
     * a folder that is missing, is not a directory or cannot be listed adds nothing.
     */
    private ArrayList<Media> getAllMediaTrash() {
        ArrayList<Media> all_media = new ArrayList<>();

        EncryptedFileHelper encryptedFileHelper = new EncryptedFileHelper(this);
        String[] directories = {"Trash/noMediaI", "Trash/noMediaV"};

        for (String directoryPath : directories) {
            String filePath = encryptedFileHelper.getFile(directoryPath).getAbsolutePath();
            File directory = new File(filePath);
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        Media mediaModel = new Media();
                        mediaModel.setPath(file.getAbsolutePath());
                        all_media.add(mediaModel);
                    }
                }
            }
        }

        return all_media;
    }

    /**
     * Must run after setContentView, since every view is looked up here.
     */
    private void init() {
        DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(this);
        datesArrayList.clear();
        // The dates arrive on the main thread once the list and its adapter exist; then the items
        // trashed 30 or more days ago are deleted.
        dateDatabaseHelper.getDatesAsync(dates -> {
            datesArrayList.addAll(dates);
            purgeExpiredTrash();
        });

        toolbar = findViewById(R.id.toolbar);
        layoutImagesAndVideos = findViewById(R.id.layoutImagesAndVideos);
        textImages = findViewById(R.id.textImages);

        textVideos = findViewById(R.id.textVideos);
        TextView appTitle = findViewById(R.id.app_title);
        rv_media = findViewById(R.id.rv_media);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        Drawable drawable = getDrawable(R.drawable.ic_back);
        drawable.setTint(getColor(R.color.textColorPrimary));
        toolbar.setNavigationIcon(drawable);
        toolbar.setBackgroundColor(getColor(R.color.appTheme));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new TrashMediaClickListener(this, 0));
        rv_media.setLayoutManager(new GridLayoutManager(this, 3));
        // The extra must be present, because calling equals on a missing extra throws. In private
        // mode allMediaList stays empty here and is filled when a tab is clicked.
        if (getIntent().getStringExtra("activity_type").equals("Trash")) {
            layoutImagesAndVideos.setVisibility(View.GONE);
            appTitle.setText("Trash");
            allMediaList = getAllMediaTrash();
        } else {
            layoutImagesAndVideos.setVisibility(View.VISIBLE);
            textImages.setOnClickListener(new TrashMediaClickListener(this, 1));
            textVideos.setOnClickListener(new TrashMediaClickListener(this, 2));
            appTitle.setText("Private Files");
        }

        // The adapter is bound to the current allMediaList object, so any later code that replaces
        // the list also builds a new adapter.
        trashMediaAdapter = new TrashMediaAdapter(this, allMediaList);
        rv_media.setAdapter(trashMediaAdapter);
    }

    private void purgeExpiredTrash() {
        // Null-safe comparison, so a missing extra just skips the purge; private files are never
        // purged.
        if (!"Trash".equals(getIntent().getStringExtra("activity_type"))) {
            return;
        }
        // The repository gets the shown list, the stored dates and the current time and returns
        // the media that expired; each one is then removed from allMediaList by equals.
        for (Media expired : MediaAlbumRepository.purgeExpiredTrash(allMediaList, datesArrayList, new Date())) {
            allMediaList.remove(expired);
        }
        trashMediaAdapter.notifyDataSetChanged();
        noRecentlyDeletedDataFound();
    }

    /**
     * Static bridge that forwards to the instance handler of the given activity, so a listener
     * holding only an activity reference can reach the private method.
     */
    public static void onToolbarBackClick(TrashMediaActivity activity, View view) {
        activity.onToolbarBackClicked(view);
    }

    public static void onImagesTabClick(TrashMediaActivity activity, View view) {
        activity.showPhotosTab(view);
    }

    public static void onVideosTabClick(TrashMediaActivity activity, View view) {
        activity.showVideosTab(view);
    }

    private void onToolbarBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Case-insensitive suffix test: "/a/B.JPEG" lowercases to "/a/b.jpeg" and matches ".jpeg",
     * while a name without one of the five extensions returns false.
     */
    private boolean isImageFile(String filePath) {
        String[] imageExtensions = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};

        for (String extension : imageExtensions) {
            if (filePath.toLowerCase().endsWith(extension)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same suffix test as isImageFile with video extensions, so "clip.MKV" counts as a video and
     * "clip.webm" does not.
     */
    private boolean isVideoFile(String filePath) {
        String[] videoExtensions = {".mp4", ".avi", ".mkv", ".mov", ".wmv"};

        for (String extension : videoExtensions) {
            if (filePath.toLowerCase().endsWith(extension)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Highlights the Images label by dimming Videos to half opacity, then reloads the photo list
     * and binds a fresh adapter, which also drops any earlier selection.
     */
    private void showPhotosTab(View view) {
        textImages.setAlpha(1.0f);
        textVideos.setAlpha(0.5f);
        allMediaList = getAllMediaPrivate("Photos");
        trashMediaAdapter = new TrashMediaAdapter(TrashMediaActivity.this, allMediaList);
        rv_media.setAdapter(trashMediaAdapter);
    }

    /**
     * Mirror of showPhotosTab for videos.
     */
    private void showVideosTab(View view) {
        textVideos.setAlpha(1.0f);
        textImages.setAlpha(0.5f);
        allMediaList = getAllMediaPrivate("Videos");
        trashMediaAdapter = new TrashMediaAdapter(TrashMediaActivity.this, allMediaList);
        rv_media.setAdapter(trashMediaAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps the items from being added twice if the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_trash_media, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.delete_selected) {
            // Delete and Restore open a confirmation only when the adapter reports a selection;
            // otherwise a toast asks for one.
            if (trashMediaAdapter.getSelectedMediaArray().size() > 0) {
                openDeleteDialog();
            } else {
                Toast.makeText(this, "Select at least 1 file", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.recover_selected) {
            if (trashMediaAdapter.getSelectedMediaArray().size() > 0) {
                openRestoreDialog();
            } else {
                Toast.makeText(this, "Select at least 1 file", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.select_all) {
            // Select all works as a toggle: with 5 items and 5 selected it clears the selection
            // and hides Delete and Restore; with 3 of 5 selected it selects all and shows them.
            // The last branch, for more selected than listed, acts like the second. menuTrash is
            // set by onPrepareOptionsMenu, which runs before the menu is shown.
            if (trashMediaAdapter.getSelectedMediaArray().size() == allMediaList.size()) {
                trashMediaAdapter.clearAll();
                menuTrash.findItem(R.id.delete_selected).setVisible(false);
                menuTrash.findItem(R.id.recover_selected).setVisible(false);
            } else if (trashMediaAdapter.getSelectedMediaArray().size() < allMediaList.size()) {
                trashMediaAdapter.selectAll();
                menuTrash.findItem(R.id.delete_selected).setVisible(true);
                menuTrash.findItem(R.id.recover_selected).setVisible(true);
            } else {
                trashMediaAdapter.selectAll();
                menuTrash.findItem(R.id.delete_selected).setVisible(true);
                menuTrash.findItem(R.id.recover_selected).setVisible(true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menuTrash) {
        // Keeps the menu so onOptionsItemSelected can toggle items directly; invalidateOptionsMenu
        // runs this again after a delete or restore.
        this.menuTrash = menuTrash;
        // Select all appears only when there is something to select, and Delete and Restore only
        // while the adapter has a selection.
        menuTrash.findItem(R.id.select_all).setVisible(allMediaList.size() > 0);
        if (trashMediaAdapter.getSelectedMediaArray().size() > 0) {
            menuTrash.findItem(R.id.delete_selected).setVisible(true);
            menuTrash.findItem(R.id.recover_selected).setVisible(true);
        } else {
            menuTrash.findItem(R.id.delete_selected).setVisible(false);
            menuTrash.findItem(R.id.recover_selected).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menuTrash);
    }

    private void openDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        // Not cancelable, so the dialog closes only through one of its buttons.
        builder.setCancelable(false);
        builder.setMessage("Are you sure want to delete selected files permanently?");
        // The positive button goes through TrashDialogClickListener with code 1; the restore
        // dialog uses code 0.
        builder.setPositiveButton("Delete", new TrashDialogClickListener(this, 1));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Static bridge to confirmDelete, in the same form as the other static entry points.
     */
    public static void onDeleteConfirmed(TrashMediaActivity activity, DialogInterface dialog, int i) {
        activity.confirmDelete(dialog, i);
    }

    private void confirmDelete(DialogInterface dialog, int i) {
        // Closes the confirmation first, then reads the selection again, so an empty selection
        // only shows a toast.
        dialog.dismiss();
        final ArrayList<Media> selectedMedia = trashMediaAdapter.getSelectedMediaArray();
        if (selectedMedia.size() > 0) {
            // MediaDeleter receives the selection and the fragment manager; only onCompleted does
            // work, so per-item progress is ignored.
            MediaDeleter.deleteMedia(TrashMediaActivity.this, selectedMedia, getSupportFragmentManager(), new ProgressCallback<Media>() {
                @Override
                public void onProgress(Media currentDirectory) {
                }

                @Override
                public void onCompleted() {
                    // Each item is removed from both allMediaList and the adapter; a failure is
                    // logged and the loop goes on with the rest.
                    for (int i = selectedMedia.size() - 1; i >= 0; i--) {
                        final Media restoreProperty = selectedMedia.get(i);
                        try {
                            allMediaList.remove(restoreProperty);
                            trashMediaAdapter.removeItem(restoreProperty);
                            trashMediaAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Afterwards the Trash empty view is updated and the menu is rebuilt, so
                    // Delete and Restore hide once nothing is selected.
                    noRecentlyDeletedDataFound();
                    invalidateOptionsMenu();
                    Toast.makeText(TrashMediaActivity.this, "Done", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Select atleast 1 file", Toast.LENGTH_SHORT).show();
        }
    }

    private void openRestoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Restore");
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to restore selected files?");
        builder.setPositiveButton("Restore", new TrashDialogClickListener(this, 0));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Entry points for DialogDispatchClickListener: the dialogs' cancel buttons.
    public static void onRestoreCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onRestoreConfirmed(TrashMediaActivity activity, DialogInterface dialog, int i) {
        activity.confirmRestore(dialog, i);
    }

    private void confirmRestore(DialogInterface dialog, int i) {
        // Not cancelable, so the progress dialog blocks input while the worker thread runs.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.Widget_Gallery_ProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Restoring...");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        final ArrayList<Media> selectedMedia = trashMediaAdapter.getSelectedMediaArray();
        if (selectedMedia.size() > 0) {
            // Restoring runs off the UI thread; restoreMedia posts every view change back with
            // runOnUiThread.
            new Thread(() -> {
                restoreMedia(selectedMedia, progressDialog, dialog);
            }).start();
        } else {
            Toast.makeText(this, "Select at least 1 file", Toast.LENGTH_SHORT).show();
        }
    }

    private void restoreMedia(ArrayList<Media> selectedMedia, ProgressDialog progressDialog, DialogInterface dialog) {
        String albumPath = null;
        String fileName = null;
        // Walks backwards so that removing index i from selectedMedia never shifts an index still
        // to come: with 3 items the posted removals hit 2, then 1, then 0.
        for (int i = selectedMedia.size() - 1; i >= 0; i--) {
            final Media restoreProperty = selectedMedia.get(i);
            String path = restoreProperty.getPath();
            // The stored file name holds the original path with '%' in place of '/'
            fileName = path.substring(path.lastIndexOf("/") + 1).replace("%", "/");
            try {
                // A name such as "%DCIM%Album%Image_a.jpg" becomes "/DCIM/Album/Image_a.jpg". A
                // file from outside the trash folders drops its "Image_" or "Video_" marker to
                // give "/DCIM/Album/a.jpg", and that path and its name "a.jpg" go to the
                // repository.
                if (!path.contains("Trash/")) {
                    if (fileName.contains("Image_")) {
                        albumPath = fileName.replace("Image_", "");
                    } else {
                        // Any name without "Image_" takes this branch, and one without "Video_"
                        // either keeps its path unchanged.
                        albumPath = fileName.replace("Video_", "");
                    }
                    File albumFile = new File(albumPath);
                    String albumFileName = new File(albumPath).getName();
                    MediaAlbumRepository.renameandrestoreMediaAlbum(this, restoreProperty, albumFileName, albumFile);
                } else {
                    // For trash items the last segment, such as "Image_a.jpg", gives the album
                    // name through AlbumNameHelper, and removing it from the path leaves the
                    // folder "/DCIM/Album/".
                    String filename = new File(fileName).getName();
                    MediaAlbumRepository.renameandrestoredeleteAlbum(this, restoreProperty, AlbumNameHelper.formatAlbumName(filename), fileName.replace(filename, ""));
                }
                // The index is copied to a final local for the lambda, because the posted removal
                // runs later on the UI thread after this loop may have moved on.
                final int index = i;
                runOnUiThread(() -> {
                    removeRestoredItemAt(selectedMedia, index, restoreProperty);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted after all per-item removals, so the UI thread runs it once they have been
        // applied.
        runOnUiThread(() -> finishRestore(progressDialog, dialog));
    }

    /**
     * Closes the progress dialog and the confirmation; of the two empty-view updates, only the one
     * matching the current mode changes anything.
     */
    private void finishRestore(ProgressDialog progressDialog, DialogInterface dialog) {
        progressDialog.dismiss();
        dialog.dismiss();
        noRecentlyDeletedDataFound();
        noPrivatesDataFound();
        // the restored items were the selection: Restore and Delete go, Select all with the last item
        invalidateOptionsMenu();

    }

    /**
     * Runs on the UI thread: drops the item at index i from the selection and removes it from the
     * adapter.
     */
    private void removeRestoredItemAt(ArrayList<Media> selectedMedia, int i, Media restoreProperty) {
        selectedMedia.remove(i);
        trashMediaAdapter.removeItem(restoreProperty);
        trashMediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        refreshTrashData();
        // refreshTrashData reloads synchronously, so the spinner can stop right after it returns.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void refreshTrashData() {
        // Refills the same list object rather than replacing it, then binds a new adapter, which
        // discards any selection.
        allMediaList.clear();
        allMediaList.addAll(getAllMediaTrash());
        trashMediaAdapter = new TrashMediaAdapter(TrashMediaActivity.this, allMediaList);
        rv_media.setAdapter(trashMediaAdapter);
        // In private mode this click runs the Images tab handler, which replaces the trash list
        // with photos; in Trash mode init sets no listener on textImages.
        textImages.performClick();
        noRecentlyDeletedDataFound();
        noPrivatesDataFound();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In private mode this loads photos before the empty check; refreshTrashData then reloads
        // and clicks the tab again, so the screen returns on the Photos tab.
        textImages.performClick();
        noPrivatesDataFound();
        refreshTrashData();
    }

    private void noRecentlyDeletedDataFound() {
        // Acts only in Trash mode and switches between the grid and the no-data text by whether
        // allMediaList holds anything, keeping the layout's own text.
        if (getIntent().getStringExtra("activity_type").equals("Trash")) {
            if (allMediaList.size() > 0) {
                findViewById(R.id.rv_media).setVisibility(View.VISIBLE);
                findViewById(R.id.textNoDataFound).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rv_media).setVisibility(View.GONE);
                findViewById(R.id.textNoDataFound).setVisibility(View.VISIBLE);
            }
        }
    }

    private void noPrivatesDataFound() {
        // Private-mode counterpart of noRecentlyDeletedDataFound that also sets its own no-data
        // message.
        if (!getIntent().getStringExtra("activity_type").equals("Trash")) {
            if (allMediaList.size() > 0) {
                findViewById(R.id.rv_media).setVisibility(View.VISIBLE);
                findViewById(R.id.textNoDataFound).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rv_media).setVisibility(View.GONE);
                findViewById(R.id.textNoDataFound).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textNoDataFound)).setText("No Privates Data Found!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Increments the app-wide static counter on every back press before the activity finishes.
        GalleryApp.Ads_Counter++;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated afterwards;
        // init must follow setContentView because it looks up views.
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(savedInstanceState);
        SplashActivityNew.Companion.setStatusBarColor(this);
        setContentView(R.layout.activity_trash_media);
        init();
    }
}
