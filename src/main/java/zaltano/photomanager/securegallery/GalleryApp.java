package zaltano.photomanager.securegallery;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads2.AdsConfig;
import app.ads2.AppOpenManager;
import zaltano.photomanager.securegallery.activities.SplashActivityNew;
import zaltano.photomanager.securegallery.util.AppInfo;

/**
 * The application: the app-wide settings the screens read statically (theme mode, the places
 * indexer's progress) and the counter of screens opened between interstitials.
 */
public class GalleryApp extends Application implements Configuration.Provider {

    /**
     * Every key lives in one private preferences file.
     */
    private static final String PREFS = "gallery_app";
    private static final String KEY_THEME_MODE = "theme_mode";
    private static final String KEY_LAST_INDEX_COUNT = "last_index_count";
    private static final String KEY_COMPLETE_PROCESS = "complete_process";

    /** Bumped on each screen or action that may show an interstitial. */
    public static int Ads_Counter = 0;

    private static GalleryApp instance;

    public static GalleryApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static getters below read preferences through instance and need
        // onCreate to have run.
        instance = this;
        AppInfo.init(this);
        android.support.v4.media.session.f_2.a = FirebaseAnalytics.getInstance(this);
        // the resume app-open ad (high floor, medium floor, all price units); the splash shows its own ads
        AdsConfig.getInstance().disableAppResumeWithActivity(SplashActivityNew.class);
        new AppOpenManager(this, "ca-app-pub-0000000000000000/0000000033", "ca-app-pub-0000000000000000/0000000034",
                "ca-app-pub-0000000000000000/0000000035").loadAd();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** AppCompatDelegate night mode chosen in the settings; -1 follows the system. */
    public static int getThemeMode() {
        return prefs(instance).getInt(KEY_THEME_MODE, -1);
    }

    public static void setThemeMode(int mode) {
        // apply writes in the background, but later reads in this process already see the value.
        prefs(instance).edit().putInt(KEY_THEME_MODE, mode).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23 or higher.
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Tests whether the network declares internet access, not whether traffic has been
        // validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Position the places indexer reached in the photo list. */
    public static void setLastIndexCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_LAST_INDEX_COUNT, count).apply();
    }

    /** Whether the places indexer went through every photo. */
    public static void setCompleteProcess(Context context, boolean complete) {
        prefs(context).edit().putBoolean(KEY_COMPLETE_PROCESS, complete).apply();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // As a Configuration.Provider, the app supplies WorkManager's settings when it starts on
        // demand, logging from INFO up.
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }
}
