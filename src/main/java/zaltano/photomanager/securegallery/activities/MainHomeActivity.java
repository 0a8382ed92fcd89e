/*
 * The gallery's home screen: it applies the night-mode setting, starts a flexible Play in-app
 * update check, creates the hidden storage folders and enqueues a one-time ProcessWorker, then
 * shows MainHomeFragment. The fragment reports selection changes back through changedEditMode and
 * onItemsSelected, which switch the shared toolbar between a selection title with a close icon and
 * the default "Gallery" title with a settings icon. A tapped media item either opens the
 * full-screen viewer or, when another app launched this screen to pick content, is returned to
 * that app as a readable URI. onActivityResult steers the fragment's pages and lists from the
 * result codes of the screens it started, and also reports the outcome of the update flow.
 */
package zaltano.photomanager.securegallery.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import ui.events.MediaClickListener;
import navigation.BackPressHandler;
import zaltano.photomanager.securegallery.AlbumHolder;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.base.BaseActivity;
import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.fragments.MainHomeFragment;
import zaltano.photomanager.securegallery.fragments.SelectionListener;
import zaltano.photomanager.securegallery.location.workmanager.ProcessWorker;
import zaltano.photomanager.securegallery.util.AdInitializer;
import zaltano.photomanager.securegallery.util.LegacyCompatFileProvider;
import zaltano.photomanager.securegallery.util.encrydcry.EncryptedFileHelper;
import app.ads.SystemBarsHelper;

/**
 * As SelectionListener it receives edit-mode and selection-count changes from the fragment, as
 * MediaClickListener it receives taps on media, and as BackPressHandler it takes part in the back
 * handling.
 */
public class MainHomeActivity extends BaseActivity implements SelectionListener, MediaClickListener, BackPressHandler {
    public static final int PICK_PHOTOS_REQUEST_CODE = 6;
    public static final int REFRESH_PHOTOS_REQUEST_CODE = 7;
    public static final int REMOVABLE_STORAGE_PERMISSION_REQUEST_CODE = 8;
    public static final int REQUEST_CODE_VIEW = 333;
    public static final String PICK_PHOTOS = "PICK_PHOTOS";
    public static final String RESORT = "RESORT";
    /**
     * Static so the static bridge methods and other screens reach the same toolbar; it is assigned
     * in init, before any method that changes it runs.
     */
    public static Toolbar toolbar;
    /**
     * Assigned as the last step of onCreate, so it is still unset while the home fragment's
     * creation is only posted.
     */
    public static AppCompatActivity context;
    public static Boolean IsDelete = false;
    /**
     * True from onPause until the next onResume or onCreate, so it reads true whenever this screen
     * is not in the foreground.
     */
    public static boolean isActivityLeft = false;
    public static boolean homebtn = false;
    /**
     * Request code for media picks; a RESULT_OK reply to it, like one to PICK_PHOTOS_REQUEST_CODE,
     * is passed on to this activity's own caller.
     */
    final int PICK_MEDIA_REQUEST = 44;
    public final String ARGS_PICK_MODE = "pick_mode";
    MainHomeFragment mainHomeFragment;
    SharedPreferences preferences;
    /**
     * Set by splashStuff from the intent action, then overridden by the ARGS_PICK_MODE extra when
     * that extra is present.
     */
    private boolean pickMode = false;
    /**
     * True while the fragment is in selection mode; it decides whether back leaves selection or
     * goes to the fragment.
     */
    private boolean editModeOn = false;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private AppUpdateManager appUpdateManager;
    /**
     * Matched in onActivityResult to tell the update flow's result apart from the results of other
     * screens.
     */
    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 123;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the language is set before the base activity is created.
        AdInitializer.INSTANCE.setLanguage(this);
        super.onCreate(savedInstanceState);
        // A theme mode of -1, or any value other than YES or NO, falls back to the night mode the
        // splash screen reports; if that is neither YES nor NO, no mode or bar colour is set here.
        if (GalleryApp.getThemeMode() == -1) {

            if (SplashActivityNew.Companion.getCurrentNightMode(this) == AppCompatDelegate.MODE_NIGHT_YES) {
                SystemBarsHelper.setSystemBarColor(this, R.color.appTheme, true);
                SystemBarsHelper.setDarkTheme(this, true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (SplashActivityNew.Companion.getCurrentNightMode(this) == AppCompatDelegate.MODE_NIGHT_NO) {
                SystemBarsHelper.setSystemBarColor(this, R.color.appTheme, false);
                SystemBarsHelper.setDarkTheme(this, false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

        } else if (GalleryApp.getThemeMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            SystemBarsHelper.setSystemBarColor(this, R.color.appTheme, true);
            SystemBarsHelper.setDarkTheme(this, true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (GalleryApp.getThemeMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            SystemBarsHelper.setSystemBarColor(this, R.color.appTheme, false);
            SystemBarsHelper.setDarkTheme(this, false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            if (SplashActivityNew.Companion.getCurrentNightMode(this) == AppCompatDelegate.MODE_NIGHT_YES) {
                SystemBarsHelper.setSystemBarColor(this, R.color.appTheme, true);
                SystemBarsHelper.setDarkTheme(this, true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (SplashActivityNew.Companion.getCurrentNightMode(this) == AppCompatDelegate.MODE_NIGHT_NO) {
                SystemBarsHelper.setSystemBarColor(this, R.color.appTheme, false);
                SystemBarsHelper.setDarkTheme(this, false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

        }
        // Must come before init, which looks up the toolbar in this layout.
        setContentView(R.layout.activity_main_home);
        isActivityLeft = false;
        UpdateApp();
        // Runs before the extra is read, so an explicit ARGS_PICK_MODE extra wins over the action.
        splashStuff();
        // The intent extra, when given, decides; otherwise the GET_CONTENT or PICK action does.
        pickMode = getIntent().getBooleanExtra(ARGS_PICK_MODE, pickMode);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = getSharedPreferences("Gallery", 0);
        init();
        setUpHomeFragment();
        context = this;
    }

    /**
     * The listener is registered before the first check, so a download started by this check
     * reports its progress to onInstallStateChanged.
     */
    public void UpdateApp() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        installStateUpdatedListener = state -> onInstallStateChanged(state);
        appUpdateManager.registerListener(installStateUpdatedListener);
        checkUpdate_flexible();
    }

    private void checkUpdate_flexible() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Only success is handled; when the update query fails, nothing is shown and no flow
        // starts.
        appUpdateInfoTask.addOnSuccessListener(result -> onFlexibleUpdateInfoReady(result));
    }

    private void startUpdateFlow(AppUpdateInfo appUpdate, int updateType) {
        try {
            // The flow's outcome comes back through onActivityResult under
            // FLEXIBLE_APP_UPDATE_REQ_CODE.
            appUpdateManager.startUpdateFlowForResult(appUpdate, updateType, MainHomeActivity.this, FLEXIBLE_APP_UPDATE_REQ_CODE)
            ;
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }

    // 2 = update available, 0 = flexible update, 11 = update already downloaded
    private void onFlexibleUpdateInfoReady(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 2
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
            startUpdateFlow(appUpdateInfo, 0);
        } else if (appUpdateInfo.installStatus() == 11) {
            popupSnackBarForCompleteUpdate();
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This listener lasts only until the first updateToolbar call, which replaces it.
        toolbar.setNavigationOnClickListener(new MainHomeClickListener(this, 0));

        makeInitialDirs();

        // A new one-time request is built on every onCreate, so each creation of the activity,
        // including one after a configuration change, enqueues another ProcessWorker run.
        androidx.work.WorkRequest workRequest =
                new androidx.work.OneTimeWorkRequest.Builder(ProcessWorker.class)
                        .build();

        androidx.work.WorkManager
                .getInstance(getApplicationContext())
                .enqueue(workRequest);

    }

    /**
     * These static bridges forward to private instance methods, so code that holds only a
     * reference to the activity can trigger toolbar and update actions.
     */
    public static void onToolbarNavigationClick(MainHomeActivity activity, View v) {
        activity.onToolbarNavigationClicked(v);
    }

    public static void onEditModeCancelClick(MainHomeActivity activity, View v) {
        activity.onEditModeCancelClick(v);
    }

    public static void openSettingsFromEditMode(MainHomeActivity activity, View v) {
        activity.openSettingsFromEditMode(v);
    }

    public static void openSettingsFromDefaultToolbar(MainHomeActivity activity, View v) {
        activity.openSettingsFromDefaultToolbar(v);
    }

    public static void onCompleteUpdateClick(MainHomeActivity activity, View v) {
        activity.onCompleteUpdateClick(v);
    }

    private void onToolbarNavigationClicked(View v) {
        // The close icon is shown only in selection mode, so this branch leaves selection, and the
        // other branch opens settings.
        if (Objects.equals(toolbar.getNavigationIcon(), getDrawable(R.drawable.ic_close))) {
            showDefaultToolbar();
        } else {

            Intent intent = new Intent(MainHomeActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
    }

    private void setUpHomeFragment() {
        // Posting to the main looper delays the fragment transaction until the current onCreate
        // call has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showHomeFragment()
        );
    }

    private void showHomeFragment() {
        // The posted runnable can run after finish(), for example after a pick result has closed
        // this screen, and then no fragment is added.
        if (this.isFinishing()) {
            return;
        }
        unreferenceFragments();
        mainHomeFragment = new MainHomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Filling R.id.content is what lets onBackPressed find this fragment with
        // findFragmentById.
        fragmentTransaction.replace(R.id.content, mainHomeFragment, "MainHomeFragment");
        // Because the post can run after state has been saved, a plain commit could throw
        // IllegalStateException; this variant accepts the loss of the transaction instead.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back closes nothing here unless the fragment
        // itself does; a fragment that is not a BackPressHandler makes back do nothing outside
        // selection mode.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (!editModeOn) {
            if (fragment instanceof BackPressHandler) {
                ((BackPressHandler) fragment).onBackPressed();

            }
        } else {
            showDefaultToolbar();
        }

    }

    private void splashStuff() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action != null) {
            // Either action means another app asked for content, so a tap returns the item instead
            // of opening the viewer.
            pickMode = action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK);
        }
    }

    private void unreferenceFragments() {
        mainHomeFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;
        // Home is reached: the result screen's Home press has closed the screens above it.
        homebtn = false;
    }

    @Override
    public void onDestroy() {
        // Also removes the update listener, so the update manager keeps no callback into a
        // destroyed activity.
        isActivityLeft = true;
        removeInstallStateUpdateListener();
        super.onDestroy();

    }

    @Override
    public void onStop() {
        isActivityLeft = true;
        super.onStop();
    }

    @Override
    public void onPause() {
        isActivityLeft = true;
        super.onPause();
    }

    @Override
    public void changedEditMode(boolean editMode, int selectCount, int allCount, @Nullable View.OnClickListener
            clickListener, @Nullable String toolbarTitle) {
        editModeOn = editMode;
        if (editMode) {
            // animate() starts by itself; this slides a toolbar that has been scrolled away back
            // to its layout position.
            toolbar.animate().translationY(0).setInterpolator(new AccelerateInterpolator(2));
            // With selectCount 3 and allCount 10, the title is R.string.toolbar_selection_count
            // formatted with 3 and 10.
            updateToolbar(getString(R.string.toolbar_selection_count, selectCount, allCount), getDrawable(R.drawable.ic_close), v -> {
                onEditModeCancelClick(v);
            });

        } else {
            updateToolbar(toolbarTitle, getDrawable(R.drawable.ic_main_setting), v -> {
                openSettingsFromEditMode(v);
            });
        }
    }

    private void openSettingsFromEditMode(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void openSettingsFromDefaultToolbar(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void onEditModeCancelClick(View view) {
        showDefaultToolbar();
    }

    /** Another app asked for a photo: the tabs hand the one picked back to it. */
    public boolean isPickMode() {
        return pickMode;
    }

    @Override
    public void onMediaClick(Album album, ArrayList<Media> mediaAlbum, int position) {
        // Album, list and position are handed to ItemActivityTimeline through AlbumHolder's static
        // fields, not through intent extras, so they must be set before startActivity.
        if (!pickMode) {
            try {
                AlbumHolder.album = album;
                AlbumHolder.mediaArrayList = mediaAlbum;
                AlbumHolder.pos = position;

                Intent intent = new Intent(this, ItemActivityTimeline.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // position must be a valid index into mediaAlbum; otherwise get throws, and this
            // branch has no catch.
            Media media = mediaAlbum.get(position);
            File file = media.getFile();

            Uri uri = LegacyCompatFileProvider.getUri(this, file);
            Intent intent = new Intent();
            intent.setData(uri);
            // Without this flag the calling app could not read the content URI it receives.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void updateToolbar(String titleRes, Drawable imgLeft, View.OnClickListener clickListener) {
        // Rebuilds the options menu, so items that depend on selection mode refresh on each
        // switch.
        invalidateOptionsMenu();
        toolbar.setTitle(titleRes);
        toolbar.setNavigationIcon(imgLeft);
        toolbar.setNavigationOnClickListener(clickListener);
    }

    @Override
    public void onItemsSelected(int selectedCount, int allCount) {
        ((TextView) toolbar.findViewById(R.id.app_title)).setText(getString(R.string.toolbar_selection_count, selectedCount, allCount));
    }

    public void showDefaultToolbar() {
        invalidateOptionsMenu();
        try {
            // timelineFragmentImages is static and may not exist yet; the catch keeps the toolbar
            // reset going in that case.
            MainHomeFragment.timelineFragmentImages.clearSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateToolbar("Gallery", getDrawable(R.drawable.ic_main_setting), v -> {
            openSettingsFromDefaultToolbar(v);

        });
        // the title view showed the selection count (onItemsSelected)
        ((TextView) toolbar.findViewById(R.id.app_title)).setText("Gallery");

        // Cleared last, so back keeps leaving selection mode until the toolbar has been fully
        // reset.
        editModeOn = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 333 is REQUEST_CODE_VIEW; a cancelled viewer that returns data makes the timeline
            // leave its context menu and reload.
            if (requestCode == 333 && data != null) {
                if (resultCode == RESULT_CANCELED) {
                    MainHomeFragment.timelineFragmentImages.exitContextMenu();
                    MainHomeFragment.timelineFragmentImages.loadAlbum();
                }
            }
            // Result codes 113 and 111 are checked whatever the request code was: 113 selects page
            // 0, while 111 reloads the timeline and then selects page 1.
            if (resultCode == 113) {
                MainHomeFragment.viewPagerHome.setCurrentItem(0);

            }
            if (resultCode == 111) {
                MainHomeFragment.timelineFragmentImages.exitContextMenu();
                MainHomeFragment.timelineFragmentImages.loadAlbum();

                MainHomeFragment.viewPagerHome.setCurrentItem(1);
            }


            // Here this screen was only passing on a pick, so the selection goes unchanged to the
            // app that started it and this screen closes.
            if ((requestCode == PICK_MEDIA_REQUEST || requestCode == PICK_PHOTOS_REQUEST_CODE) && resultCode == RESULT_OK)

            {
                setResult(RESULT_OK, data);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try, so update outcomes are reported even if the fragment steps
        // above threw; any result other than OK or cancel queries again, which can start the flow
        // once more.
        if (requestCode == FLEXIBLE_APP_UPDATE_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled!", Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update running in the background please wait!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed!", Toast.LENGTH_LONG).show();
                checkUpdate_flexible();
            }
        }

    }

    private void makeInitialDirs() {
        // mkdir creates only the last path segment, so "Trash/noMediaI" is made only if "Trash"
        // already exists under the helper's root.
        if (!new EncryptedFileHelper(this).getFile("Trash/noMediaI").exists()) {
            new EncryptedFileHelper(this).getFile("Trash/noMediaI").mkdir();
        }
        if (!new EncryptedFileHelper(this).getFile("Trash/noMediaV").exists()) {
            new EncryptedFileHelper(this).getFile("Trash/noMediaV").mkdir();
        }
        if (!new EncryptedFileHelper(this).getFile(".encryptedgallery/Video").exists()) {
            new EncryptedFileHelper(this).getFile(".encryptedgallery/Video").mkdir();
        }
        // Unlike the folders above, this one in the public DCIM directory is created with mkdirs,
        // parents included; mkdirs reports failure by returning false, and the catch only covers
        // thrown exceptions such as SecurityException.
        File noMediaI = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".encryptedgallery");
        try {
            noMediaI.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 11 = update downloaded, 4 = update installed
    private void onInstallStateChanged(InstallState state) {
        // The snackbar appears when the download finishes. The listener is removed after
        // install (4) or when the activity is destroyed, so it stays registered through the download.
        if (state.installStatus() == 11) {
            popupSnackBarForCompleteUpdate();
        } else if (state.installStatus() == 4) {
            removeInstallStateUpdateListener();
        }
    }

    private void popupSnackBarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the snackbar on screen until Install is tapped or it is
        // dismissed; R.id.rootView must exist in the current layout.
        com.google.android.material.snackbar.Snackbar snackBar = com.google.android.material.snackbar.Snackbar.make(findViewById(R.id.rootView), "New app is ready!", com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE);
        snackBar.setAction("Install", v -> onCompleteUpdateClick(v));
        int textColor = getResources().getColor(R.color.white);
        ((SnackbarContentLayout) ((android.view.ViewGroup) snackBar.getView()).getChildAt(0)).getActionView().setTextColor(textColor);
        snackBar.show();
    }

    private void onCompleteUpdateClick(View view) {
        if (appUpdateManager != null) {
            // completeUpdate installs the downloaded update, and Play restarts the app to do so.
            appUpdateManager.completeUpdate();
        }
    }

    private void removeInstallStateUpdateListener() {
        // appUpdateManager is set in UpdateApp during onCreate, so the check matters only if the
        // activity is destroyed before that point.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

}
