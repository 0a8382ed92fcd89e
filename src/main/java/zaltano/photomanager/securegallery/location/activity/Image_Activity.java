/*
 * Shows one group of media items as a three-column grid split into per-day sections, and lets the
 * user multi-select items to share or delete. initSetData takes the items from the saved bundle or
 * from GalleryState.media_datas, sorts them, and builds `data` as a flat list of date strings,
 * each followed by that day's items. It then hands `data` to the static face_adapter. The static
 * selected_hide_image_data list holds the current selection; the select-all, share and delete
 * handlers and refreshSelectionState all read or change it. Deleting starts a new thread, and
 * deleteSelectedItems posts its list changes back with runOnUiThread. While isDelete is set,
 * onMessageEvent ignores EventBus updates, so a pending selection or delete is not overwritten.
 */
package zaltano.photomanager.securegallery.location.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sorting.IndexedComparator;


import app.dialogs.ScanCompletedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;
import zaltano.photomanager.securegallery.location.adapter.MediaAdapter;
import zaltano.photomanager.securegallery.location.db.Database;
import zaltano.photomanager.securegallery.location.model.EventMessage2;
import zaltano.photomanager.securegallery.location.model.GalleryState;
import zaltano.photomanager.securegallery.location.model.MediaDataHolder;
import zaltano.photomanager.securegallery.location.model.MediaItem;
import zaltano.photomanager.securegallery.util.AdInitializer;

public class Image_Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView share_all_sub;
    private ImageView delete_all_sub;
    public LinearLayout longPressLay_sub;
    public ImageView select_all;

    public Database database;
    /**
     * Static, so other classes can reach it through the class. Each initSetData call replaces it
     * with a new adapter.
     */
    public static MediaAdapter face_adapter;
    public RecyclerView face_recycler;
    public TextView profile_name;

    public boolean IsSelectAll = false;
    /**
     * Mixed list of String date headers and MediaItem entries, in display order; the span lookup
     * and setRefresh tell the two apart with instanceof.
     */
    final ArrayList<Object> data = new ArrayList();
    /**
     * Header strings in the order they are first met while scanning the sorted media_data, so
     * section order follows the sort order.
     */
    final ArrayList<String> date = new ArrayList();
    // Re-posts itself on each animation frame while the adapter still has pending updates.
    private final Runnable layoutChecker = new Runnable() {
        @Override
        public void run() {
            if (Image_Activity.this.face_recycler.hasPendingAdapterUpdates()) {
                View recyclerView = Image_Activity.this.face_recycler;
                recyclerView.postOnAnimation(this);
            }
        }
    };
    /**
     * Maps each header string to the items of that day. It is rebuilt with `date` and used only to
     * flatten into `data`.
     */
    final HashMap<String, ArrayList<MediaItem>> hashMap = new HashMap();
    /**
     * Static selection shared across instances. It is emptied after unselect-all, after sharing
     * and after a delete.
     */
    public static final ArrayList<MediaItem> selected_hide_image_data = new ArrayList();
    /**
     * True while a selection or delete dialog is active; onMessageEvent does nothing while it is
     * set.
     */
    public boolean isDelete = false;
    /**
     * Every item of this group, including ones whose file no longer exists and so get no grid
     * cell; select-all and refreshSelectionState count against this list.
     */
    public ArrayList<MediaItem> media_data = new ArrayList();

    private void initListener() {
        this.back.setOnClickListener(this);
        this.share_all_sub.setOnClickListener(this);
        this.delete_all_sub.setOnClickListener(this);
        this.select_all.setOnClickListener(this);
    }

    private void initSetData(Bundle bundle) {
        // The pos extra defaults to 0, and the title is set only when the key list exists and pos
        // is below its size.
        if (GalleryState.location_key != null && this.getIntent().getIntExtra("pos", 0) < GalleryState.location_key.size()) {
            this.profile_name.setText(GalleryState.location_key.get(this.getIntent().getIntExtra("pos", 0)));
        }
        if (bundle != null) {
            // After recreation the list saved by onSaveInstanceState under "mediadata" is restored
            // instead of reading shared state.
            MediaDataHolder mediaDataHolder = (MediaDataHolder) bundle.getSerializable("mediadata");
            this.media_data.addAll(mediaDataHolder.getData());
        } else {
            this.media_data.addAll(GalleryState.media_datas);
            // The shared list is emptied once copied, so a later recreation depends on the bundle
            // path above.
            GalleryState.media_datas.clear();
        }
        // Sorting happens before grouping because `date` keeps first-seen order, which then
        // decides the section order.
        Collections.sort(this.media_data, new IndexedComparator(8));
        this.data.clear();
        this.date.clear();
        this.hashMap.clear();
        // Group existing files by their modification day.
        for (MediaItem mediaItem : this.media_data) {
            File file = new File(mediaItem.getPath());
            // Items whose file is missing get no header or cell, but they stay in media_data.
            if (!file.exists()) continue;
            // The modified date is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException. Items on the same local calendar day yield the same string
            // and share one section.
            String format = new SimpleDateFormat("EE, MMM dd, yyyy").format(new Date(Long.parseLong(mediaItem.getModifieddate())));
            if (this.date.contains(format)) {
                ArrayList<MediaItem> arrayList2 = this.hashMap.get(format);
                arrayList2.add(mediaItem);
                this.hashMap.put(format, arrayList2);
                continue;
            }
            this.date.add(format);
            ArrayList<MediaItem> arrayList3 = new ArrayList<MediaItem>();
            arrayList3.add(mediaItem);
            this.hashMap.put(format, arrayList3);
        }
        // Flatten into a list of date headers, each followed by its items.
        for (String string : this.date) {
            this.data.add(string);
            this.data.addAll(Objects.requireNonNull(this.hashMap.get(string)));
        }
        face_adapter = new MediaAdapter(this, this.data, this.media_data, 1, this.getIntent().getIntExtra("type", 0), new FaceClickListener(this, 0));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // With data = [header, A, B, C], index 0 spans all 3 columns and A, B and C fill one row;
        // an index past the end counts as one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int n) {
                // Date headers take the full row.
                return Image_Activity.this.data.size() > n && Image_Activity.this.data.get(n) instanceof String ? 3 : 1;
            }
        });
        this.face_recycler.setLayoutManager(gridLayoutManager);
        this.face_recycler.setAdapter(face_adapter);
        // Starts polling so the recycler is watched until its pending adapter updates have been
        // applied.
        this.startLayoutCheck();
    }

    private void initView() {
        this.face_recycler = (RecyclerView)this.findViewById(R.id.face_recycler);
        this.profile_name = (TextView)this.findViewById(R.id.profile_name);
        this.back = (ImageView)this.findViewById(R.id.back);
        this.share_all_sub = (ImageView)this.findViewById(R.id.share_all_sub);
        this.delete_all_sub = (ImageView)this.findViewById(R.id.delete_all_sub);
        this.select_all = (ImageView)this.findViewById(R.id.select_all);
        this.longPressLay_sub = (LinearLayout)this.findViewById(R.id.longPressLay_sub);
    }

    // Static entry points used by the listener and comparator classes.
    public static int compareByModifiedDate(MediaItem mediaItem, MediaItem mediaItem2) {
        return Image_Activity.compareNewestFirstOnEvent(mediaItem, mediaItem2);
    }

    public static void handleDeleteClick(Image_Activity activity, DialogInterface dialogInterface, int n) {
        activity.startDeleteThread(dialogInterface, n);
    }

    private static int compareNewestFirst(MediaItem mediaItem, MediaItem mediaItem2) {
        // Newest first by string comparison, which matches numeric order only when timestamps have
        // equal digit counts; with "900" and "1000", "900" is placed first.
        return mediaItem2.getModifieddate().compareTo(mediaItem.getModifieddate());
    }

    /**
     * Recomputes the action bar state from the shared selection. A non-empty selection shows the
     * select-all and action bar and sets isDelete.
     */
    private void refreshSelectionState() {
        ArrayList<MediaItem> arrayList = Image_Activity.selected_hide_image_data;
        if (arrayList.size() > 0) {
            this.select_all.setVisibility(View.VISIBLE);
            this.longPressLay_sub.setVisibility(View.VISIBLE);
            this.isDelete = true;
        } else {
            this.select_all.setVisibility(View.GONE);
            this.longPressLay_sub.setVisibility(View.GONE);
            this.isDelete = false;
        }
        // The select-all icon is shown as checked when the selection size equals media_data's
        // size. With both lists empty that is 0 == 0, so IsSelectAll becomes true.
        if (arrayList.size() == this.media_data.size()) {
            this.select_all.setImageDrawable(this.getDrawable(R.drawable.iv_select_all));
            this.IsSelectAll = true;
        } else {
            this.select_all.setImageDrawable(this.getDrawable(R.drawable.iv_unselect_all));
            this.IsSelectAll = false;
        }
    }

    /**
     * Puts the screen back into normal mode after a delete: it hides the bars, redraws, clears
     * isDelete so events apply again, closes the dialog and leaves long-click mode.
     */
    private void finishDeleteUi(DialogInterface dialogInterface) {
        this.select_all.setVisibility(View.GONE);
        this.longPressLay_sub.setVisibility(View.GONE);
        face_adapter.notifyDataSetChanged();
        this.isDelete = false;
        dialogInterface.dismiss();
        Toast.makeText(this, "Deleted Successfully", Toast.LENGTH_LONG).show();
        MediaAdapter.IsLongClick = false;
    }

    /**
     * Deletes each selected file that still exists and asks the media scanner to drop it. Every
     * selected item is then removed from the lists, whether or not its file existed. The list and
     * UI updates are posted to the main thread afterwards.
     */
    private void deleteSelectedItems(final DialogInterface dialogInterface) {
        // The selection is copied, so the file loop and the later main-thread loop see the same
        // items even though the shared list is cleared at the end.
        final ArrayList<MediaItem> items = new ArrayList<MediaItem>(Image_Activity.selected_hide_image_data);
        for (MediaItem mediaItem : items) {
            File file = new File(mediaItem.getPath());
            if (file.exists()) {
                new File(mediaItem.getPath()).delete();
                // Set only when at least one selected file existed and was passed to delete.
                MainHomeActivity.IsDelete = Boolean.TRUE;
                MediaScannerConnection.scanFile(this, new String[]{mediaItem.getPath()}, null, new ScanCompletedListener(1));
            }
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // List edits run on the main thread because `data` backs the adapter and the span
                // lookup.
                for (MediaItem mediaItem : items) {
                    Image_Activity.this.setRefresh(mediaItem);
                }
                // Cleared only after every item is removed, so the selection stays intact until
                // then.
                Image_Activity.selected_hide_image_data.clear();
                new DialogRunnable(Image_Activity.this, dialogInterface, 1).run();
            }
        });
    }

    /**
     * The dialog index n is not used; all file work is handed to a new thread.
     */
    private void startDeleteThread(DialogInterface dialogInterface, int n) {
        new Thread(new DialogRunnable(this, dialogInterface, 0)).start();
    }

    private void cancelDeleteDialog(DialogInterface dialogInterface, int n) {
        // Clearing isDelete lets EventBus updates apply again after the user backs out.
        this.isDelete = false;
        dialogInterface.dismiss();
    }

    private static int compareNewestFirstOnEvent(MediaItem mediaItem, MediaItem mediaItem2) {
        return mediaItem2.getModifieddate().compareTo(mediaItem.getModifieddate());
    }

    public static void deleteSelectedFiles(Image_Activity activity, DialogInterface dialogInterface) {
        activity.deleteSelectedItems(dialogInterface);
    }

    public static int compareByModifiedDateDesc(MediaItem mediaItem, MediaItem mediaItem2) {
        return Image_Activity.compareNewestFirst(mediaItem, mediaItem2);
    }

    public static void onDeleteFinished(Image_Activity activity, DialogInterface dialogInterface) {
        activity.finishDeleteUi(dialogInterface);
    }

    public static void updateSelectionUi(Image_Activity activity) {
        activity.refreshSelectionState();
    }

    public static void onScanCompleted(Uri uri, String s) {
        Image_Activity.handleScanCompleted(s, uri);
    }

    public static void onCancelDelete(Image_Activity activity, DialogInterface dialogInterface, int n) {
        activity.cancelDeleteDialog(dialogInterface, n);
    }

    public void startLayoutCheck() {
        // Removing the callback first keeps repeated calls from running two polling chains at
        // once.
        this.face_recycler.removeCallbacks(this.layoutChecker);
        View recyclerView = this.face_recycler;
        Runnable runnable = this.layoutChecker;
        recyclerView.postOnAnimation(runnable);
    }

    @Override
    public void onBackPressed() {
        // The counter is raised on every exit through back, including the toolbar back and home
        // buttons, which call this method.
        GalleryApp.Ads_Counter = GalleryApp.Ads_Counter + 1;
        this.finish();
    }

    @Override
    @SuppressLint(value={"WrongConstant"})
    public void onClick(View view) {
        int n = view.getId();
        if (n == R.id.back) {
            this.onBackPressed();
        } else if (n == R.id.delete_all_sub) {
            // Set before the dialog shows, so scan events are ignored until the user cancels or
            // the delete finishes.
            this.isDelete = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Html.fromHtml("<font color='#FFFFFF'>Delete</font>"));
            builder.setMessage(Html.fromHtml("<font color='#FFFFFF'>Do you want to Delete this picture?</font>"));
            builder.setPositiveButton(Html.fromHtml("<font color='#FFFFFF'>Delete</font>"), new DialogClickListener(this, 0));
            builder.setNegativeButton(Html.fromHtml("<font color='#000000'>cancel</font>"), new DialogClickListener(this, 1));
            builder.create().show();
        } else if (n == R.id.select_all) {
            // When everything is selected, pressing again leaves selection mode entirely: it
            // clears the selection, hides the bars and ends long-click mode.
            if (this.IsSelectAll) {
                this.select_all.setVisibility(View.GONE);
                this.longPressLay_sub.setVisibility(View.GONE);
                selected_hide_image_data.clear();
                face_adapter.notifyDataSetChanged();
                MediaAdapter.IsLongClick = false;
                this.IsSelectAll = false;
                this.select_all.setImageDrawable(this.getDrawable(R.drawable.iv_unselect_all));
            } else {
                this.IsSelectAll = true;
                selected_hide_image_data.clear();
                // Selects all of media_data, including items hidden because their file was
                // missing.
                selected_hide_image_data.addAll(this.media_data);
                face_adapter.notifyDataSetChanged();
                this.select_all.setImageDrawable(this.getDrawable(R.drawable.iv_select_all));
            }
            // Set in both branches, so events stay ignored even after unselect-all until another
            // path resets the flag.
            this.isDelete = true;
        } else if (n == R.id.share_all_sub) {
            ArrayList arrayList = new ArrayList();
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            for (MediaItem mediaItem : selected_hide_image_data) {
                // Builds a content URI for each selected path through FileProvider with authority
                // "<package>.provider". A path outside that provider's configured roots makes
                // getUriForFile throw IllegalArgumentException.
                arrayList.add(FileProvider.getUriForFile(this, this.getPackageName() + ".provider", new File(mediaItem.getPath())));
            }
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.app_name) + " Created By :\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
            intent.addFlags(1);
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            intent.addFlags(268435456);
            this.startActivity(Intent.createChooser(intent, "Share with..."));
            // The selection is cleared as soon as the chooser is launched, not when sharing
            // completes.
            this.select_all.setVisibility(View.GONE);
            this.longPressLay_sub.setVisibility(View.GONE);
            selected_hide_image_data.clear();
            face_adapter.notifyDataSetChanged();
            MediaAdapter.IsLongClick = false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(bundle);
        this.setRequestedOrientation(1);
        SplashActivityNew.Companion.setStatusBarColor(this);
        this.setContentView(R.layout.activity_image1);
        // Registered before the data is built and unregistered in onDestroy; events arrive on the
        // main thread.
        EventBus.getDefault().register(this);
        this.database = new Database(this);
        this.initView();
        this.initSetData(bundle);
        this.initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 messageEvent) {
        if (!this.isDelete) {
            int n = messageEvent.getType();
            // Types 0, 1 and 2 replace the adapter data with the face, location or thing list.
            // Each does so only when the intent's type matches and the event pos equals this
            // screen's pos. Type 3 rebuilds the dated sections.
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        if (n == 3) {
                            if (this.getIntent().getIntExtra("type", 0) == 1) {
                                // A copy of this screen's location list is taken; the finished scan
                                // posts no pos.
                                this.media_data = new ArrayList<MediaItem>(GalleryState.location_image.get(GalleryState.location_key.get(this.getIntent().getIntExtra("pos", 0))));
                            }
                            // From here the grouping repeats initSetData, except the existing
                            // adapter is updated instead of replaced. For intent types other than
                            // 1, the current media_data is re-sorted as it is.
                            Collections.sort(this.media_data, new IndexedComparator(9));
                            this.data.clear();
                            this.date.clear();
                            this.hashMap.clear();
                            for (MediaItem mediaItem : this.media_data) {
                                File file = new File(mediaItem.getPath());
                                if (!file.exists()) continue;
                                String format = new SimpleDateFormat("EE, MMM dd, yyyy").format(new Date(Long.parseLong(mediaItem.getModifieddate())));
                                if (this.date.contains(format)) {
                                    ArrayList<MediaItem> arrayList = this.hashMap.get(format);
                                    arrayList.add(mediaItem);
                                    this.hashMap.put(format, arrayList);
                                    continue;
                                }
                                this.date.add(format);
                                ArrayList<MediaItem> arrayList = new ArrayList<MediaItem>();
                                arrayList.add(mediaItem);
                                this.hashMap.put(format, arrayList);
                            }
                            for (String string : this.date) {
                                this.data.add(string);
                                this.data.addAll(Objects.requireNonNull(this.hashMap.get(string)));
                            }
                            // Unlike the other event types, this passes the list with headers,
                            // keeping the sections.
                            face_adapter.setSectionData(this.data);
                        }
                    } else if (this.getIntent().getIntExtra("type", 0) == 2 && messageEvent.getPos() == this.getIntent().getIntExtra("pos", 0)) {
                        face_adapter.setData(GalleryState.thing_imagestatics.get(GalleryState.thing_key.get(messageEvent.getPos())));
                    }
                } else if (this.getIntent().getIntExtra("type", 0) == 1 && messageEvent.getPos() == this.getIntent().getIntExtra("pos", 0)) {
                    face_adapter.setData(GalleryState.location_image.get(GalleryState.location_key.get(messageEvent.getPos())));
                }
            } else if (this.getIntent().getIntExtra("type", 0) == 0 && messageEvent.getPos() == this.getIntent().getIntExtra("pos", 0)) {
                face_adapter.setData(GalleryState.face_images.get(GalleryState.face_key.get(messageEvent.getPos())));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the same "mediadata" key that initSetData reads back on recreation.
        MediaDataHolder mediaDataHolder = new MediaDataHolder();
        mediaDataHolder.setData(this.media_data);
        bundle.putSerializable("mediadata", mediaDataHolder);
    }

    // Removes the item from the lists and drops its date header once it is empty.
    public void setRefresh(MediaItem mediaItem) {
        // Matches by path, not by identity; if several items share a path, the last one's index
        // wins.
        int n = -1;
        for (MediaItem mediaItem2 : this.media_data) {
           if (mediaItem2.getPath().equals(mediaItem.getPath())) {
               n = this.media_data.indexOf(mediaItem2);
           }
        }
        if (n == -1) {
            return;
        }
        // The item is found in `data` only if its file existed when the sections were built. If
        // not, n2 is -1 and both lists stay unchanged.
        int n2 = this.data.indexOf(this.media_data.get(n));
        if (n2 != -1) {
            this.data.remove(n2);
            this.media_data.remove(n);
            if (this.data.size() > 0) {
                // Example: data = [X, A, Y, B]; removing A (n2 = 1) leaves [X, Y, B]. Index 0 and
                // 1 are then both headers, so X is dropped.
                if (n2 > 0 && n2 < this.data.size()) {
                    if (this.data.get(n2 - 1) instanceof String && this.data.get(n2) instanceof String) {
                        this.data.remove(n2 - 1);
                    }
                } else if (n2 > 0 && n2 == this.data.size()) {
                    if (this.data.get(n2 - 1) instanceof String) {
                        this.data.remove(n2 - 1);
                    }
                } else if (this.data.size() == 1) {
                    this.data.remove(n2 - 1);
                }
            }
        }
    }

    private static void handleScanCompleted(String string, Uri uri) {
    }
}
