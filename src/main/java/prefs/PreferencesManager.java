package prefs;

import android.content.SharedPreferences;

import config.AdConfigStore;

public final class PreferencesManager {
    public SharedPreferences preferences;
    /**
     * Volatile so that other threads see the instance once it is assigned.
     */
    public static volatile PreferencesManager instance;
    public static final AdConfigStore LOCK = new AdConfigStore(11);
}
