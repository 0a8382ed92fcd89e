// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): not served here, and
// no Firebase project or server can be reached. The project's remote values are, on this machine,
// the key=value lines of the file that the system property remote.config.file names (the launcher's
// --remote writes one); with none, a fetch brings no values, every read answers Firebase's own
// defaults ("" / false / 0) and the app's key classes fall back to their defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Properties values = new Properties();

    protected FirebaseRemoteConfig() {
        String file = System.getProperty("remote.config.file");
        if (file != null) {
            try (Reader in = new FileReader(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Completes at once; true when there are values to activate. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(!values.isEmpty());
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        // Only "true" counts here; Firebase also accepts 1, yes, on.
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        String value = getString(key);
        // Throws on a non-number here; Firebase returns 0.
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }
}
