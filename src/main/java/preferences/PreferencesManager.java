package preferences;

import android.content.SharedPreferences;

import config.AdConfigStore;
import zaltano.photomanager.securegallery.GalleryApp;

public final class PreferencesManager {
    public SharedPreferences preferences;
    /**
     * Volatile so that other threads see the instance once it is assigned.
     */
    public static volatile PreferencesManager instance;
    public static final AdConfigStore LOCK = new AdConfigStore(11);

    /** The billing screens' preferences (paywall view count, store currency, half-screen ad method). */
    public static PreferencesManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    PreferencesManager manager = new PreferencesManager();
                    manager.preferences = GalleryApp.getInstance().getSharedPreferences("vsl_billing_prefs", 0);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return preferences;
    }

    /** The store's currency code, "USD" until one is stored. */
    public String getCurrencyCode() {
        return preferences.getString("currency_code", "USD");
    }

    /** How the half-screen ad is shown now; empty when none is set. */
    public String getCurrentShowHalfScreenMethod() {
        return preferences.getString("show_half_screen_method", "");
    }
}
