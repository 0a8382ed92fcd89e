package android.support.v4.media.session;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's Firebase Analytics instance (an app class the build moved into this package), set when
 * the app starts; screens log through it when it is there.
 */
public final class f_2 {
    /**
     * Stays null until assigned, so every use must handle null.
     */
    public static FirebaseAnalytics a;

    private f_2() {
    }
}
