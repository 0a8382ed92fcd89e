/*
 * Shows a swipeable, full-screen viewer over a list of media taken from AlbumHolder and offers
 * per-item actions on the item currently shown. onCreate runs a fixed sequence: find views, pad
 * the spacers for the system bars, wire buttons, build the info bottom sheet, load the list and
 * start index, create the pager adapter, then bind the pager in initUi. The field position follows
 * the selected page, and getCurrentMedia resolves it against mediaList, so every action works on
 * whichever item is on screen. Clicks funnel through onClick, which either acts directly or hands
 * a string key to onSheetItemClick. Copy, move, rename and delete go to MediaAlbumRepository or
 * FileDialogs, after which the adapter is told the shared list changed.
 */
package zaltano.photomanager.securegallery.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;



import app.dialogs.FileDialogs;
import androidx.print.PrintHelper;
import app.bottomsheet.ThemedBottomSheetDialog;
import app.ads.SystemBarsHelper;
import androidx.exifinterface.media.ExifInterface;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity;
import zaltano.photomanager.securegallery.AlbumHolder;
import zaltano.photomanager.securegallery.FilterApplier;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.base.BaseActivity;
import zaltano.photomanager.securegallery.adapters.MediaPagerAdapter;
import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.MediaAlbumRepository;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.fragments.ImageFragment2;
import zaltano.photomanager.securegallery.fragments.TapListener;
import zaltano.photomanager.securegallery.new_album.ui.widget.HackyViewPager;
import zaltano.photomanager.securegallery.new_album.util.ExifUtil;
import zaltano.photomanager.securegallery.new_album.util.MimeTypeUtil;
import zaltano.photomanager.securegallery.util.AdInitializer;
import zaltano.photomanager.securegallery.util.DialogUtils;
import zaltano.photomanager.securegallery.util.GeneralUtil;
import zaltano.photomanager.securegallery.util.LegacyCompatFileProvider;

public class ItemActivityTimeline extends BaseActivity implements TapListener, View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores the pager's locked state.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    /**
     * Delay in milliseconds between slide-show steps, used both for the first post and for each
     * repost.
     */
    public static final int SLIDE_SHOW_INTERVAL = 3000;

    private ImageView imgMore;
    /**
     * These views and the activity reference are static so the static helpers toggleLayoutMenu,
     * hideLayoutMenuOnTouch and setBottomTopVisibility can reach them without an instance; each
     * onCreate overwrites them with the newest instance's views.
     */
    private static RelativeLayout layoutMenu;
    private static LinearLayout topBar;
    private static RelativeLayout bottomBar;
    /**
     * Starts true and is flipped by imageOnClick.
     */
    private boolean fullScreenMode = true;
    private boolean isSlideShowOn = false;
    private MediaPagerAdapter adapter;
    private ArrayList<Media> mediaList = new ArrayList<>();
    private Album album;
    /**
     * Index into mediaList of the page on screen; getCurrentMedia checks it against the list
     * bounds before use.
     */
    private int position;
    private static Activity activity;
    private View topStatusView;
    private View bottomNavigationView;
    /**
     * Created on the thread that builds the activity, so the slide-show runnable runs on that
     * thread's looper.
     */
    Handler handler = new Handler();

    /**
     * Requested only on API levels below 33, before the collage picker is opened.
     */
    private final String[] mPermissionForStorage = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * Advances the pager one page, wrapping back to index 0 after the last item. With a count of 5
     * and page 4, (4 + 1) % 5 selects page 0.
     */
    final Runnable slideShowRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception thrown while advancing is printed and swallowed, and the finally block
            // still reposts, so the loop keeps running until removeCallbacks is called.
            try {
                ItemActivityTimeline.this.mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % album.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                handler.postDelayed(this, SLIDE_SHOW_INTERVAL);
            }
        }
    };
    /**
     * Root view of the info bottom sheet built in openInfoDialog; setMediaDetails writes its
     * detail rows through it.
     */
    View contentView;
    /**
     * False after onCreate and onResume, true after onPause, onStop and onDestroy.
     */
    boolean isActivityLeft;
    SharedPreferences preferences;
    /**
     * Rows of the info sheet that initUi, onStart and the page listener show only for images.
     */
    TextView txtEdit, txtPrint, txtUseAs, txtSlideShow;

    BottomSheetDialog bottomSheetDialog;
    /**
     * Reset to 0 whenever a new page is selected; onRotateClicked adds 90 to it before rotating.
     */
    int angle = 0;
    HackyViewPager mViewPager;
    LinearLayout open_with_button, edit_button;

    /**
     * Returns null when the MIME type has no EXIF support; otherwise reads make and model from a
     * freshly opened ExifInterface.
     */
    private String getCameraModel(Context context, Media media) {
        String cameraModel = null;

        if (this.exifSupported(media)) {
            ExifInterface exif = this.getExifInterface(context, media);
            cameraModel = retrieveModelAndMake(exif);
        }

        return cameraModel;
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeStream fills outWidth and
     * outHeight without allocating pixels. A 4000 by 3000 photo gives "4000 x 3000".
     */
    private String getMediaResolution(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                var bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, bounds);
                // A dimension of -1 means the header could not be decoded, for example for a
                // video, so a placeholder string is returned instead of numbers.
                if (bounds.outWidth == -1 || -1 == bounds.outHeight)
                    return "¿ x ?";
                return String.format(Locale.getDefault(), "%d x %d", bounds.outWidth, bounds.outHeight);
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

    private void deleteCurrentMedia() {
        // The dialog receives the list, the adapter and the index, so it can update the shared
        // list and refresh the pager itself.
        FileDialogs.DeleteFileDialogSingleImage(this, mediaList, getCurrentMedia(), adapter, position);
    }

    /**
     * Used once a move has emptied the list: there is nothing left to page through, so the home
     * screen is opened and this activity finishes.
     */
    private void displayAlbums() {
        Intent intent = new Intent(getApplicationContext(), MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    private void initClicks() {
        // this::onBackClicked and the other this:: references resolve to the private one-argument
        // instance methods, because the static overloads with the same names take an extra
        // activity parameter.
        findViewById(R.id.imgBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.btnRotate).setOnClickListener(this::onRotateClicked);
        findViewById(R.id.llLock).setOnClickListener(this::onMoveToPrivateClicked);
        // The static touch handler hides the overflow menu on any touch inside it.
        findViewById(R.id.layoutMenu).setOnTouchListener(ItemActivityTimeline::hideLayoutMenuOnTouch);
        imgMore.setOnClickListener(ItemActivityTimeline::toggleLayoutMenu);
        // The remaining buttons all route to onClick, which dispatches on the view id.
        findViewById(R.id.btnAddAlbums).setOnClickListener(this);
        findViewById(R.id.btnMove).setOnClickListener(this);
        findViewById(R.id.btnRename).setOnClickListener(this);
        findViewById(R.id.btnSetAsWallpaper).setOnClickListener(this);
        findViewById(R.id.btnSetAsContactAvatar).setOnClickListener(this);
        findViewById(R.id.btnHide).setOnClickListener(this);
    }

    /**
     * The window is laid out behind the system bars in onCreate, so these spacer views are pushed
     * inward by the status-bar and navigation-bar heights to keep the bars' content clear of them.
     * It needs initViews to have run first.
     */
    private void initHeights() {
        LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) topStatusView.getLayoutParams();
        RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) bottomNavigationView.getLayoutParams();

        paramsTop.topMargin = SystemBarsHelper.getStatusBarHeight(this);
        paramsBottom.bottomMargin = SystemBarsHelper.getNavigationBarHeight(this);

        topStatusView.setLayoutParams(paramsTop);
        bottomNavigationView.setLayoutParams(paramsBottom);
    }

    /**
     * Needs openInfoDialog to have run first, because txtEdit, txtPrint, txtSlideShow and txtUseAs
     * belong to the sheet's content view, and needs the adapter to exist. When getCurrentMedia is
     * null, for example on an empty list, the pager gets no adapter and no listeners.
     */
    private void initUi() {
        open_with_button = findViewById(R.id.open_with_button);
        edit_button = findViewById(R.id.edit_button);
        mViewPager = findViewById(R.id.view_pager);

        if (getCurrentMedia() != null) {

            // Images show edit, print, slide show, use-as and collage, and hide open-with; any
            // other media type gets the reverse.
            if (getCurrentMedia().isImage()) {
                txtEdit.setVisibility(View.VISIBLE);
                txtPrint.setVisibility(View.VISIBLE);
                txtSlideShow.setVisibility(View.VISIBLE);
                txtUseAs.setVisibility(View.VISIBLE);
                edit_button.setVisibility(View.VISIBLE);
                open_with_button.setVisibility(View.GONE);
                findViewById(R.id.collage_button).setVisibility(View.VISIBLE);
            } else {
                txtEdit.setVisibility(View.GONE);
                txtPrint.setVisibility(View.GONE);
                txtSlideShow.setVisibility(View.GONE);
                txtUseAs.setVisibility(View.GONE);
                edit_button.setVisibility(View.GONE);
                open_with_button.setVisibility(View.VISIBLE);
                findViewById(R.id.collage_button).setVisibility(View.GONE);
            }
            // This check is separate from the image check above, so a media that is neither image
            // nor video hides the edit group yet keeps the wallpaper and contact-avatar buttons.
            if (getCurrentMedia().isVideo()) {
                findViewById(R.id.btnSetAsWallpaper).setVisibility(View.GONE);
                findViewById(R.id.btnSetAsContactAvatar).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btnSetAsWallpaper).setVisibility(View.VISIBLE);
                findViewById(R.id.btnSetAsContactAvatar).setVisibility(View.VISIBLE);
            }

            // The page is set after the adapter is attached, so the pager opens at the index
            // loaded from AlbumHolder.
            mViewPager.setAdapter(this.adapter);
            mViewPager.setCurrentItem(this.position);
            setButtonClicks();
            open_with_button.setOnClickListener(this);
            setMediaDetails();
            findViewById(R.id.collage_button).setOnClickListener(this::onCollageClicked);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int pos) {
                    // position must change before getCurrentMedia is called below, because
                    // getCurrentMedia reads it to choose the item.
                    position = pos;

                    if (getCurrentMedia() != null) {

                        if (getCurrentMedia().isImage()) {
                            txtEdit.setVisibility(View.VISIBLE);
                            txtPrint.setVisibility(View.VISIBLE);
                            txtSlideShow.setVisibility(View.VISIBLE);
                            txtUseAs.setVisibility(View.VISIBLE);
                            edit_button.setVisibility(View.VISIBLE);
                            open_with_button.setVisibility(View.GONE);
                            findViewById(R.id.collage_button).setVisibility(View.VISIBLE);
                        } else {
                            txtEdit.setVisibility(View.GONE);
                            txtPrint.setVisibility(View.GONE);
                            txtSlideShow.setVisibility(View.GONE);
                            txtUseAs.setVisibility(View.GONE);
                            edit_button.setVisibility(View.GONE);
                            open_with_button.setVisibility(View.VISIBLE);
                            findViewById(R.id.collage_button).setVisibility(View.GONE);

                        }
                        if (getCurrentMedia().isVideo()) {
                            findViewById(R.id.btnSetAsWallpaper).setVisibility(View.GONE);
                            findViewById(R.id.btnSetAsContactAvatar).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btnSetAsWallpaper).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnSetAsContactAvatar).setVisibility(View.VISIBLE);
                        }
                    }
                    position = pos;
                    // Clearing angle means a rotation on the new page starts from 90 again.
                    angle = 0;
                    setMediaDetails();
                }

                @Override
                public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Mode 0 is Context.MODE_PRIVATE.
            preferences = getSharedPreferences("Gallery", 0);
            // A rotation of 1 is Surface.ROTATION_90, and orientation 2 is
            // Configuration.ORIENTATION_LANDSCAPE, so the landscape handling is run by hand with a
            // configuration that sets only the orientation.
            if (((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation() == 1) {
                Configuration mConfiguration = new Configuration();
                mConfiguration.orientation = 2;
                onConfigurationChanged(mConfiguration);
            }
        }
    }

    /**
     * Assigns the static bar and menu fields as well, so the static helpers act on this instance's
     * views from now on.
     */
    private void initViews() {
        this.imgMore = findViewById(R.id.imgMore);
        layoutMenu = findViewById(R.id.layoutMenu);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.button_bar);
        topStatusView = findViewById(R.id.topStatusView);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
    }

    // Entry points for the ItemTimeline*Listener routers.
    public static void onBackClicked(ItemActivityTimeline activity, View v) {
        // Each static entry point forwards to the private instance method of the same name on the
        // given activity.
        activity.onBackClicked(v);
    }

    public static void onRotateClicked(ItemActivityTimeline activity, View v) {
        activity.onRotateClicked(v);
    }

    public static void onMoveToPrivateClicked(ItemActivityTimeline activity, View v) {
        activity.onMoveToPrivateClicked(v);
    }

    public static void onCollageClicked(ItemActivityTimeline activity, View v) {
        activity.onCollageClicked(v);
    }

    public static void confirmRename(ItemActivityTimeline activity, EditText input, DialogInterface dialog, int which) {
        activity.confirmRename(input, dialog, which);
    }

    public static void confirmRenameFromSheet(ItemActivityTimeline activity, EditText input, DialogInterface dialog, int which) {
        activity.confirmRenameFromSheet(input, dialog, which);
    }

    public static void moveMediaFromSheet(ItemActivityTimeline activity, String path) {
        activity.moveMediaFromSheet(path);
    }

    public static void copyMediaFromClick(ItemActivityTimeline activity, String path) {
        activity.copyMediaFromClick(path);
    }

    public static void moveMediaFromClick(ItemActivityTimeline activity, String path) {
        activity.moveMediaFromClick(path);
    }

    public static void onMoveToFolderClicked(ItemActivityTimeline activity, ThemedBottomSheetDialog dialog, View v) {
        activity.onMoveToFolderClicked(dialog, v);
    }

    public static void onCopyToClicked(ItemActivityTimeline activity, ThemedBottomSheetDialog dialog, View v) {
        activity.onCopyToClicked(dialog, v);
    }

    public static void onMoveToAlbumClicked(ItemActivityTimeline activity, ThemedBottomSheetDialog dialog, View v) {
        activity.onMoveToAlbumClicked(dialog, v);
    }

    private boolean isCurrentMediaImage() {
        // GIFs count as images for isImage but are excluded here, so the photo-only menu group
        // stays hidden for them.
        return getCurrentMedia().isImage() && !getCurrentMedia().isGif();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onRotateClicked(View v) {
        // Each press adds 90 degrees to the stored angle, but this method does not store the new
        // value, so angle stays at its last reset value.
        // rotatePicture turns from the page's present orientation, so each press still turns 90 more.
        rotateImage(90 + this.angle);
    }

    private void onMoveToPrivateClicked(View v) {
        // Images and GIFs go through the image path, and everything else is handled as a video.
        if (getCurrentMedia().isImage() || getCurrentMedia().isGif()) {
            FileDialogs.moveImagesToPrivateSingle(this, this.mediaList, getCurrentMedia(), this.adapter);
        } else {
            FileDialogs.moveVideosToPrivateSingle(this, this.mediaList, getCurrentMedia(), this.adapter);
        }
    }

    private static boolean hideLayoutMenuOnTouch(View v, MotionEvent event) {
        if (layoutMenu.getVisibility() == View.VISIBLE) {
            layoutMenu.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the menu's own children still receive it
        // after the menu is hidden.
        return false;
    }

    public static void toggleLayoutMenu(View v) {
        if (layoutMenu.getVisibility() == View.VISIBLE) {
            layoutMenu.setVisibility(View.GONE);
        } else {
            layoutMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the click in the shared ad counter before opening the picker.
     */
    private void onCollageClicked(View v) {
        GalleryApp.Ads_Counter++;
        // Below API 33 the picker opens only when both storage permissions are already granted;
        // otherwise checkPermissions asks for them with request code 101 and nothing opens on this
        // click.
        if (Build.VERSION.SDK_INT < 33) {
            if (checkPermissions(this, this.mPermissionForStorage, 101)) {
                CollageAlbumActivity.start(this, 9, "collage");
            }
        } else {
            CollageAlbumActivity.start(this, 9, "collage");
        }
    }

    /**
     * Dismisses the copy/move sheet first, then opens a folder picker whose chosen path goes to
     * moveMediaFromClick.
     */
    private void onMoveToAlbumClicked(ThemedBottomSheetDialog dialog, View v) {
        dialog.dismiss();
        FilterApplier.with(getSupportFragmentManager())
                .title(getString(R.string.move_to))
                .exploreMode(true)
                .force(true)
                .onFolderSelected(this::moveMediaFromClick)
                .show();
    }

    /**
     * An empty name shows the "nothing changed" toast. A failed rename shows an error toast, and a
     * successful one gives no feedback and does not touch mediaList or the adapter.
     */
    private void confirmRename(EditText input, DialogInterface dialog, int which) {
        if (input.length() == 0) {
            GeneralUtil.showToast(getApplicationContext(), getString(R.string.nothing_changed));
        } else {
            Media currentMedia = getCurrentMedia();
            if (!MediaAlbumRepository.renameMedia(getApplicationContext(), currentMedia, input.getText().toString())) {
                GeneralUtil.showToast(getApplicationContext(), getString(R.string.rename_error));
            }
        }
    }

    public static void dismissDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Copies whichever media is current when the folder is picked, not when the sheet was opened,
     * and reports the outcome either way.
     */
    private void copyMediaFromClick(String path) {
        Media currentMedia = getCurrentMedia();
        if (!MediaAlbumRepository.copyMedia(getApplicationContext(), currentMedia, path)) {
            Toast.makeText(getApplicationContext(), R.string.copy_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCopyToClicked(ThemedBottomSheetDialog dialog, View v) {
        dialog.dismiss();
        FilterApplier.with(getSupportFragmentManager())
                .title(getString(R.string.copy_to))
                .onFolderSelected(this::copyMediaFromClick)
                .show();
    }

    private void moveMediaFromClick(String path) {
        // The item is captured before the move so that exactly that object is removed from the
        // list afterwards.
        Media currentMedia = getCurrentMedia();
        if (MediaAlbumRepository.moveMedia(getApplicationContext(), getCurrentMedia(), path)) {
            // position is left unchanged, so the next item slides into the current index. With 3
            // items at position 1, the item formerly at index 2 becomes current; if position was
            // the last index, getCurrentMedia now returns null.
            this.mediaList.remove(currentMedia);
            if (this.mediaList.isEmpty()) {
                displayAlbums();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.move_error, Toast.LENGTH_SHORT).show();
        }
        // The adapter is notified whether or not the move succeeded.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Moves the view's margins by the top and bottom insets and returns the inset value from
     * insets.consumeSystemWindowInsets().
     */
    private static androidx.core.view.WindowInsetsCompat applyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        // The content view must have margin-capable layout params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = insets.getSystemWindowInsetTop();
        params.bottomMargin = insets.getSystemWindowInsetBottom();
        // Returning consumed insets stops them from being passed on to the content view's
        // children.
        return insets.consumeSystemWindowInsets();
    }

    /**
     * Uses the media passed in, captured when the sheet was opened, instead of looking up the
     * current page again.
     */
    private void copyMediaFromSheet(Media media, String path) {
        if (!MediaAlbumRepository.copyMedia(getApplicationContext(), media, path)) {
            Toast.makeText(getApplicationContext(), R.string.copy_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The lambda keeps the media the sheet was opened for, so swiping before picking a folder
     * still copies that item.
     */
    private void onCopyToAlbumClicked(ThemedBottomSheetDialog dialog, Media media, View v) {
        dialog.dismiss();
        FilterApplier.with(getSupportFragmentManager())
                .title(getString(R.string.copy_to))
                .onFolderSelected(path -> copyMediaFromSheet(media, path))
                .show();
    }

    /**
     * Same flow as moveMediaFromClick: remove the moved item from the shared list, leave if the
     * list is now empty, and always notify the adapter.
     */
    private void moveMediaFromSheet(String path) {
        Media currentMedia = getCurrentMedia();
        if (MediaAlbumRepository.moveMedia(getApplicationContext(), getCurrentMedia(), path)) {
            this.mediaList.remove(currentMedia);
            if (this.mediaList.isEmpty()) {
                displayAlbums();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.move_error, Toast.LENGTH_SHORT).show();
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Moves the current page's media, not the media captured by the sheet that opened this picker.
     */
    private void onMoveToFolderClicked(ThemedBottomSheetDialog dialog, View v) {
        dialog.dismiss();
        FilterApplier.with(getSupportFragmentManager())
                .title(getString(R.string.move_to))
                .exploreMode(true)
                .force(true)
                .onFolderSelected(this::moveMediaFromSheet)
                .show();
    }

    /**
     * Same rules as confirmRename: an empty input changes nothing, and only a failure gives an
     * error toast.
     */
    private void confirmRenameFromSheet(EditText input, DialogInterface dialog, int which) {
        if (input.length() == 0) {
            GeneralUtil.showToast(getApplicationContext(), getString(R.string.nothing_changed));
        } else {
            Media currentMedia = getCurrentMedia();
            if (!MediaAlbumRepository.renameMedia(getApplicationContext(), currentMedia, input.getText().toString())) {
                GeneralUtil.showToast(getApplicationContext(), getString(R.string.rename_error));
            }
        }
    }

    public static void dismissSheetDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Taps reported through TapListener have no effect here.
     */
    @Override
    public void onViewTapped() {
    }

    /**
     * Copies the album, start index and list reference from the static AlbumHolder. The list is
     * shared rather than copied, so removals made here also change AlbumHolder.mediaArrayList. If
     * the holder has no list, mediaList stays empty and initUi skips its setup.
     */
    private void loadAlbum() {
        if (this.mediaList == null || AlbumHolder.mediaArrayList == null) {
            return;
        }
        this.album = AlbumHolder.album;
        this.position = AlbumHolder.pos;
        this.mediaList = AlbumHolder.mediaArrayList;
    }

    /**
     * String-keyed dispatcher used by onClick for the info-sheet rows. Some cases act on the
     * passed media and others call getCurrentMedia again; both are normally the same item.
     */
    private void onSheetItemClick(Media media, String id) {
        String path;
        switch (id) {
            case "delete":
                deleteCurrentMedia();
                break;
            case "add_to_album": {
                ThemedBottomSheetDialog dialog = new ThemedBottomSheetDialog(this);
                dialog.setCancelable(true);
                View contentView = LayoutInflater.from(this).inflate(R.layout.layout_addto_album, null);
                TextView btnCopy = contentView.findViewById(R.id.txtCopy);
                TextView btnMove = contentView.findViewById(R.id.txtMove);
                // Copy keeps the media passed to this method, while move goes through
                // onMoveToFolderClicked, which uses the current page.
                btnCopy.setOnClickListener(view -> onCopyToAlbumClicked(dialog, media, view));
                btnMove.setOnClickListener(view -> onMoveToFolderClicked(dialog, view));
                dialog.setContentView(contentView);
                dialog.show();
                break;
            }
            case "useas": {
                // This action string is Intent.ACTION_ATTACH_DATA. Flag value 1 is
                // FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the provider URI.
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(LegacyCompatFileProvider.getUri(this, getCurrentMedia().getFile()), getCurrentMedia().getMimeType());
                intent.setFlags(1);
                startActivity(Intent.createChooser(intent, getString(R.string.use_as)));
                break;
            }
            case "share": {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType(getCurrentMedia().getMimeType());
                // The file is shared through LegacyCompatFileProvider as a content URI with a read
                // grant rather than as a raw path.
                sendIntent.putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUri(this, getCurrentMedia().getFile()));
                sendIntent.setFlags(1);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.send_to)));
                break;
            }
            case "edit": {
                // Any failure while starting the editor is swallowed, so the click then does
                // nothing visible.
                try {
                    path = media.getPath();
                    Intent intent1 = new Intent(this, EditImageActivity.class);
                    intent1.putExtra("SELECTED_PHOTOS", path);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent1);
                } catch (Exception ignored) {
                }
                break;
            }
            case "rename":
                var editText = new EditText(this);
                // The field is prefilled with the name derived from the file path; the text goes
                // to confirmRenameFromSheet only when OK is pressed.
                editText.setText(GeneralUtil.getPhotoNameByPath(getCurrentMedia().getPath()));

                androidx.appcompat.app.AlertDialog inputTextDialog = DialogUtils.getInsertTextDialog(this, editText, getCurrentMedia().getName());
                inputTextDialog.setTitle(R.string.rename);
                androidx.appcompat.app.AlertDialog builder = inputTextDialog;
                builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_action).toUpperCase(), (dialog, which) -> confirmRenameFromSheet(editText, dialog, which));
                builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel).toUpperCase(), ItemActivityTimeline::dismissSheetDialog);
                inputTextDialog.show();
                break;
            case "open_with":
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setDataAndType(LegacyCompatFileProvider.getUri(this, getCurrentMedia().getFile()), getCurrentMedia().getMimeType());
                sendIntent.setFlags(1);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.open_with)));
                break;

            case "moveto_private": {
                if (media.isImage() || media.isGif()) {
                    FileDialogs.moveImagesToPrivateSingle(this, this.mediaList, getCurrentMedia(), this.adapter);
                } else {
                    FileDialogs.moveVideosToPrivateSingle(this, this.mediaList, getCurrentMedia(), this.adapter);
                }
                break;
            }
            case "print":
                PrintHelper photoPrinter = new PrintHelper(this);
                photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                // The whole image is decoded into memory for printing. A stream or decode failure,
                // or any exception from the print call, shows the print-error toast.
                try (InputStream input = getContentResolver().openInputStream(getCurrentMedia().getUri())) {
                    photoPrinter.printBitmap("print_" + getCurrentMedia().getDisplayPath(), BitmapFactory.decodeStream(input));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.print_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case "slide_show":
                // Toggles the slide show: the first step is posted one interval later, and turning
                // it off removes any pending step.
                isSlideShowOn = !isSlideShowOn;
                if (isSlideShowOn) {
                    handler.postDelayed(slideShowRunnable, SLIDE_SHOW_INTERVAL);
                } else {
                    handler.removeCallbacks(slideShowRunnable);
                }
                // Asks the activity to rebuild its options menu so it matches the new slide-show
                // state.
                supportInvalidateOptionsMenu();
                break;

        }
    }

    /**
     * Builds the info bottom sheet once. The contentView field and the row references set here are
     * what setMediaDetails, initUi and onStart use later, so this must run before them.
     */
    private void openInfoDialog() {
        contentView = View.inflate(this, R.layout.dialog_info_bottom, null);
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        txtEdit = contentView.findViewById(R.id.txtEdit);
        txtSlideShow = contentView.findViewById(R.id.txtSlideShow);
        txtPrint = contentView.findViewById(R.id.txtPrint);
        txtUseAs = contentView.findViewById(R.id.txtUseAs);

        contentView.findViewById(R.id.txtAddToAlbum).setOnClickListener(this);
        contentView.findViewById(R.id.txtEdit).setOnClickListener(this);
        contentView.findViewById(R.id.txtSlideShow).setOnClickListener(this);
        contentView.findViewById(R.id.txtShare).setOnClickListener(this);
        contentView.findViewById(R.id.txtDelete).setOnClickListener(this);
        contentView.findViewById(R.id.txtMovetoPrivate).setOnClickListener(this);
        contentView.findViewById(R.id.txtRename).setOnClickListener(this);
        contentView.findViewById(R.id.txtUseAs).setOnClickListener(this);
        contentView.findViewById(R.id.txtOpenWith).setOnClickListener(this);
        contentView.findViewById(R.id.txtPrint).setOnClickListener(this);
        bottomSheetDialog.setContentView(contentView);
    }

    private void rotateImage(int angle) {
        // Only a registered ImageFragment2 at the current index can rotate; other fragments, or a
        // missing one, get a toast instead.
        if (adapter != null)
            if (position >= 0 && position < adapter.getCount()) {
                Fragment registeredFragment = this.adapter.getRegisteredFragment(this.position);
                if (registeredFragment == null || !(registeredFragment instanceof ImageFragment2)) {
                    Toast.makeText(this, "You can't rotate this media", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ((ImageFragment2) registeredFragment).rotatePicture(angle);
                } catch (Exception e) {
                    // Failures inside rotatePicture are only logged.
                    Log.e("ItemActivityTimeline", "rotateImage: " + e.getMessage());
                }
            }
    }

    /**
     * Hides both bars when both are visible; in any other state, including only one bar showing,
     * it shows both. Immersive mode is switched on and off through the static activity reference.
     */
    public static void setBottomTopVisibility() {
        if (topBar.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.VISIBLE) {
            // Animate top and bottom bars out
            ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY", 0, -topBar.getHeight()); // Move top bar up
            // A bar 150 px tall slides from translationY 0 to -150 for the top bar, or to +150 for
            // the bottom bar, over 200 ms.
            topBarAnimator.setDuration(200);
            topBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, bottomBar.getHeight()); // Move bottom bar down
            bottomBarAnimator.setDuration(200);
            bottomBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            topBarAnimator.start();
            bottomBarAnimator.start();

            // After the animations are complete, set visibility to GONE
            topBarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    topBar.setVisibility(View.GONE);
                }
            });

            bottomBarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomBar.setVisibility(View.GONE);
                }
            });
            SystemBarsHelper.setImmersive(activity,true);
        } else {
            // If bars are hidden, make them visible
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            SystemBarsHelper.setImmersive(activity,false);

            // Animate bars back into view
            ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY", -topBar.getHeight(), 0); // Move top bar back from the top
            topBarAnimator.setDuration(200);
            topBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getHeight(), 0); // Move bottom bar back from the bottom
            bottomBarAnimator.setDuration(200);
            bottomBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            topBarAnimator.start();
            bottomBarAnimator.start();
        }
    }

    /**
     * These bottom-bar buttons all route to onClick.
     */
    private void setButtonClicks() {
        findViewById(R.id.info_button).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.edit_button).setOnClickListener(this);
        findViewById(R.id.delete_button).setOnClickListener(this);
    }

    /**
     * Fills the info sheet for the current item. Any exception skips the rows not yet written
     * without notice, and the header date and time are set afterwards regardless.
     */
    private void setMediaDetails() {
        try {
            // JPEGs get ".jpg"; other types use the MIME subtype as the extension, so "image/png"
            // gives name + ".png".
            if (getCurrentMedia().getMimeType().contains("jpeg")) {
                ((TextView) contentView.findViewById(R.id.txtMediaName)).setText(new StringBuilder().append(getCurrentMedia().getName()).append(".jpg").toString());
            } else {
                ((TextView) contentView.findViewById(R.id.txtMediaName)).setText(new StringBuilder().append(getCurrentMedia().getName()).append(".").append(getCurrentMedia().getMimeType().substring(getCurrentMedia().getMimeType().indexOf("/") + 1)).toString());
            }
            String date = DateFormat.getDateTimeInstance().format(new Date(getCurrentMedia().getDateModified().longValue()));
            ((TextView) contentView.findViewById(R.id.txtMediaDate)).setText(date);

            // A size of -1 leaves the size row as it was.
            if (getCurrentMedia().getSize() != -1) {
                ((TextView) contentView.findViewById(R.id.detailSize)).setText(GeneralUtil.humanReadableByteCount(getCurrentMedia().getSize(), true));
            }

            ((TextView) contentView.findViewById(R.id.detailType)).setText(getCurrentMedia().getMimeType());
            ((TextView) contentView.findViewById(R.id.detailResolution)).setText(getMediaResolution(this, getCurrentMedia().getUri()));
            ((TextView) contentView.findViewById(R.id.detailCamera)).setText(getCameraModel(this, getCurrentMedia()));
            ((TextView) contentView.findViewById(R.id.detailPath)).setText(getCurrentMedia().getPath());
        } catch (Exception e) {
        }
        setDateAndTimeForMedia(getCurrentMedia().getDateModified());
    }

    /**
     * Collects only the permissions not yet granted and requests those with the given code. It
     * returns false whenever a request was made, so the caller does not go ahead on this click;
     * true means all are already granted.
     */
    public boolean checkPermissions(final Context context, final String[] permissions, final int code) {
        final List<String> permissionsToAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToAsk.add(permission);
            }
        }
        if (!permissionsToAsk.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, permissionsToAsk.toArray(new String[0]), code);
            return false;
        }
        return true;
    }

    public boolean exifSupported(Media media) {
        // Decides whether getCameraModel tries EXIF at all.
        return MimeTypeUtil.doesSupportExifMimeType(media.getMimeType());
    }

    /**
     * Returns null for a missing or empty list or an index outside 0 to size - 1, for example
     * after a removal at the last index.
     */
    public Media getCurrentMedia() {
        if (this.mediaList == null || this.mediaList.isEmpty() || this.position < 0 || this.position >= this.mediaList.size()) {
            return null;
        }
        return this.mediaList.get(this.position);
    }

    /**
     * Returns null for a null media, a null stream, or an IOException or SecurityException while
     * opening or parsing it.
     */
    public ExifInterface getExifInterface(Context c, Media media) {
        if (media == null) {
            return null;
        }

        try {
            Uri fileUri = media.getUri();
            // The stream is handed to ExifInterface and not closed here.
            InputStream in = c.getContentResolver().openInputStream(fileUri);
            if (in != null) {
                return new ExifInterface(in);
            } else {
                return null;
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Also stops any running slide show and drops its pending step.
     */
    public void imageOnClick() {
        this.fullScreenMode = !this.fullScreenMode;
        this.isSlideShowOn = false;
        this.handler.removeCallbacks(slideShowRunnable);
    }

    @Override
    public void onBackPressed() {
        // Each back press adds to the shared ad counter before closing the viewer.
        GalleryApp.Ads_Counter++;
        finish();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Central click handler for the bar buttons, the overflow menu and the info-sheet rows;
        // after any branch it hides the overflow menu.
        ThemedBottomSheetDialog dialog1;
        switch (v.getId()) {
            case R.id.btnAddAlbums:

                // The copy/move sheet here acts on the current page through onCopyToClicked and
                // onMoveToAlbumClicked.
                dialog1 = new ThemedBottomSheetDialog(this);
                dialog1.setCancelable(true);
                View contentView = LayoutInflater.from(this).inflate(R.layout.layout_addto_album, null);
                TextView btnCopy = contentView.findViewById(R.id.txtCopy);
                TextView btnMove = contentView.findViewById(R.id.txtMove);
                btnCopy.setOnClickListener(view -> onCopyToClicked(dialog1, view));
                btnMove.setOnClickListener(view -> onMoveToAlbumClicked(dialog1, view));
                dialog1.setContentView(contentView);
                dialog1.show();
                break;
            // Move and hide both send the current item to private storage, picking the image or
            // video path.
            case R.id.btnMove:
            case R.id.btnHide: {
                if (getCurrentMedia().isImage() || getCurrentMedia().isGif()) {
                    FileDialogs.moveImagesToPrivateSingle(this, this.mediaList, getCurrentMedia(), this.adapter);
                } else {
                    FileDialogs.moveVideosToPrivateSingle(this, this.mediaList, getCurrentMedia(), this.adapter);
                }
                break;
            }
            case R.id.btnRename: {
                var editText = new EditText(this);
                editText.setText(GeneralUtil.getPhotoNameByPath(getCurrentMedia().getPath()));

                androidx.appcompat.app.AlertDialog inputTextDialog = DialogUtils.getInsertTextDialog(this, editText, getCurrentMedia().getName());
                inputTextDialog.setTitle(R.string.rename);

                androidx.appcompat.app.AlertDialog builder = inputTextDialog;
                builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_action).toUpperCase(), (dialog, which) -> confirmRename(editText, dialog, which));
                builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel).toUpperCase(), ItemActivityTimeline::dismissDialogClick);

                inputTextDialog.show();
                break;
            }
            case R.id.btnSetAsContactAvatar:
            case R.id.btnSetAsWallpaper:
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                // Wallpaper and contact-avatar both open the same attach-data chooser; the target
                // app offers the choice.
                intent.setDataAndType(LegacyCompatFileProvider.getUri(this, getCurrentMedia().getFile()), getCurrentMedia().getMimeType());
                intent.setFlags(1);
                startActivity(Intent.createChooser(intent, getString(R.string.use_as)));
                break;
            case R.id.info_button:
                // Details are refreshed just before the sheet opens, so it shows the current page.
                setMediaDetails();
                bottomSheetDialog.show();
                break;

            case R.id.delete_button:
                deleteCurrentMedia();
                break;
            case R.id.txtDelete:
                onSheetItemClick(getCurrentMedia(), "delete");
                break;
            case R.id.txtEdit:
                onSheetItemClick(getCurrentMedia(), "edit");
                break;
            case R.id.share_button:
                // Unlike the sheet's share, this builds the intent with ShareCompat, adds a text
                // line, and derives the MIME type from the URI instead of the media record.
                Uri uri = LegacyCompatFileProvider.getUri(this, getCurrentMedia().getFile());
                String text = getResources().getString(R.string.share_this_app, getPackageName());
                ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(this);
                intentBuilder.addStream(uri);
                intentBuilder.setText(text);
                intentBuilder.setType(MimeTypeUtil.getMimeType(this, uri));
                Intent shareIntent = intentBuilder.getIntent();
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
                break;
            case R.id.txtShare:
                onSheetItemClick(getCurrentMedia(), "share");
                break;
            case R.id.txtOpenWith:
            case R.id.open_with_button:
                onSheetItemClick(getCurrentMedia(), "open_with");
                break;
            case R.id.edit_button:
                // Same editor launch as the sheet's "edit" case, but it also adds to the ad
                // counter.
                GalleryApp.Ads_Counter++;
                try {
                    String path = getCurrentMedia().getPath();
                    Intent intent1 = new Intent(this, EditImageActivity.class);
                    intent1.putExtra("SELECTED_PHOTOS", path);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent1);
                } catch (Exception e) {
                }
                break;
            case R.id.txtPrint:
                onSheetItemClick(getCurrentMedia(), "print");
                break;
            case R.id.txtSlideShow:
                onSheetItemClick(getCurrentMedia(), "slide_show");
                break;
            case R.id.txtRename:
                onSheetItemClick(getCurrentMedia(), "rename");
                break;
            case R.id.txtAddToAlbum:
                onSheetItemClick(getCurrentMedia(), "add_to_album");
                break;
            case R.id.txtMovetoPrivate:
                onSheetItemClick(getCurrentMedia(), "moveto_private");
                break;
            case R.id.txtUseAs:
                onSheetItemClick(getCurrentMedia(), "useas");
                break;

        }
        if (layoutMenu.getVisibility() == View.VISIBLE) {
            layoutMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate so the layout below is inflated with it.
        AdInitializer.INSTANCE.setLanguage(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_timeline);

        // Let the layout extend behind the system bars
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Set before any static helper can run, since setBottomTopVisibility passes it to
        // SystemBarsHelper.
        activity = this;
        initViews();
        initHeights();
        initClicks();
        openInfoDialog();
        // Set up window insets listener
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), ItemActivityTimeline::applyWindowInsets);
        isActivityLeft = false;
        this.mediaList.clear();

        if (savedInstanceState != null) {
            HackyViewPager hackyViewPager = this.mViewPager;
            if (hackyViewPager != null) {
                hackyViewPager.setLocked(savedInstanceState.getBoolean(ISLOCKED_ARG, false));
            }
        }
        // Loading must come before the adapter is built, because the adapter is given the list
        // reference that loadAlbum assigns.
        loadAlbum();
        this.adapter = new MediaPagerAdapter(getSupportFragmentManager(), this.mediaList);
        initUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isActivityLeft = true;
        // Pending slide-show steps are removed before the handler is cleared; after this, anything
        // that reached the handler field would get null.
        this.handler.removeCallbacks(slideShowRunnable);
        this.handler = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //Free-up unused memory
        // Memory cache, bitmap pool and array pool are cleared on the main thread.
        com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, the strongest trim level Glide accepts.
        com.bumptech.glide.Glide.get(getApplicationContext()).trimMemory(80);
        System.gc();
    }

    @Override
    public void onPause() {
        this.isActivityLeft = true;
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The photo-only group is shown only when isCurrentMediaImage is true, so GIFs and videos
        // hide it.
        menu.setGroupVisible(R.id.only_photos_options, isCurrentMediaImage());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        this.isActivityLeft = false;
        super.onResume();
        // A static flag set elsewhere makes this viewer close itself on resume; the flag is
        // cleared first, so it acts once.
        if (MainHomeActivity.homebtn) {
            MainHomeActivity.homebtn = false;
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        HackyViewPager hackyViewPager = this.mViewPager;
        if (hackyViewPager != null) {
            // Saved only once the pager has been bound by initUi.
            outState.putBoolean(ISLOCKED_ARG, hackyViewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the image/other visibility rules from initUi each time the activity starts; the
        // wallpaper and avatar buttons are left as they were.
        if (getCurrentMedia() != null) {

            if (getCurrentMedia().isImage()) {
                txtEdit.setVisibility(View.VISIBLE);
                txtPrint.setVisibility(View.VISIBLE);
                txtSlideShow.setVisibility(View.VISIBLE);
                txtUseAs.setVisibility(View.VISIBLE);
                edit_button.setVisibility(View.VISIBLE);
                open_with_button.setVisibility(View.GONE);
                findViewById(R.id.collage_button).setVisibility(View.VISIBLE);

            } else {
                txtEdit.setVisibility(View.GONE);
                txtPrint.setVisibility(View.GONE);
                txtSlideShow.setVisibility(View.GONE);
                txtUseAs.setVisibility(View.GONE);
                edit_button.setVisibility(View.GONE);
                open_with_button.setVisibility(View.VISIBLE);
                findViewById(R.id.collage_button).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        this.isActivityLeft = true;
        super.onStop();
    }

    /**
     * Returns "Unknown" when either tag is missing; otherwise make and model joined by one space,
     * so make "A" and model "B" give "A B".
     */
    public String retrieveModelAndMake(ExifInterface exif) {
        Object make = ExifUtil.getCastValue(exif, "Make");
        Object model = ExifUtil.getCastValue(exif, "Model");

        if (make == null || model == null) {
            return "Unknown";
        } else {
            return make + " " + model;
        }
    }

    /**
     * Writes the modification time to two header views in the default locale; the time uses a
     * 12-hour clock with no leading zero, such as "9:05 PM".
     */
    public void setDateAndTimeForMedia(long dateModifiedInMillis) {
        // Convert the long value to a Date object
        Date date = new Date(dateModifiedInMillis);

        // Format the date into "MMMM d, yyyy" pattern
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
        String formattedDate = sdf.format(date);

        // Find the TextView and set the formatted date
        TextView txtDate = findViewById(R.id.textDateMonthYear);
        txtDate.setText(formattedDate);

        // Extract the time (hour and minute) in 12-hour format (AM/PM)
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        String formattedTime = timeFormat.format(date);

        // Find the TextView and set the formatted time
        TextView txtTime = findViewById(R.id.textTime);
        txtTime.setText(formattedTime);
    }
}
