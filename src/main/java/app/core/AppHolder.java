/*
 * Extends the preferences manager, with a volatile static slot for one shared instance and one
 * dispatcher built at class load.
 */
package app.core;

import app.facebook.login.FacebookSdkDispatcher;
import prefs.VslPrefsManager;

public final class AppHolder extends VslPrefsManager {

    public static volatile AppHolder instance;
    public static final FacebookSdkDispatcher helper = new FacebookSdkDispatcher(21);

    public AppHolder() {
    }
}
