/*
 * Robolectric tests for the typed remote-config cache: each test takes the shared
 * AdConfigKeys.defaults cache, copies values into it with cacheRemoteTypedValue, then reads them
 * back with the typed read methods. The fetched helper builds a FirebaseRemoteConfig from a
 * temporary properties file, so a test sets the fetched values as plain text. The first test uses
 * getInstance() instead and expects each key's default. The list keys declared here cover a JSON
 * array, a non-JSON value and an empty array.
 */
package remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.remoteconfig.keys.AdConfigKeys;
import app.remoteconfig.keys.AdResponse;
import app.remoteconfig.keys.EnableOnb1Screen;
import app.remoteconfig.keys.LayoutNativeAdsOnb1;
import app.remoteconfig.keys.ListLanguage;
import app.remoteconfig.keys.TimeoutAfterSplashAds;
import remotekeys.StringListRemoteKey;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigCacheTest {

    /** The app's Remote Config (the stand-in) after a fetch that brought the given values. */
    private static FirebaseRemoteConfig fetched(String values) throws IOException {
        // Writes the given text to a new temporary file as UTF-8, one key=value per line in the
        // callers.
        File file = File.createTempFile("remote", ".properties");
        Files.write(file.toPath(), values.getBytes(StandardCharsets.UTF_8));
        // The system property names the file only while the instance is constructed. The finally
        // clears it even if construction throws, so instances built later in other tests do not
        // see this file.
        System.setProperty("remote.config.file", file.toString());
        try {
            return new FirebaseRemoteConfig() { };
        } finally {
            System.clearProperty("remote.config.file");
        }
    }

    /**
     * Each empty brace pair makes an anonymous subclass holding a key name and the default list
     * that is read back when no usable value was cached.
     */
    private static final StringListRemoteKey LANGUAGES =
            new StringListRemoteKey("test_languages", Arrays.asList("en", "fr")) {};
    private static final StringListRemoteKey COUNTRIES =
            new StringListRemoteKey("test_countries", Arrays.asList("us", "gb")) {};
    private static final StringListRemoteKey BLOCKED =
            new StringListRemoteKey("test_blocked", Arrays.asList("xx")) {};

    @Test
    public void typedKeysFallBackToTheirDefaultsWhenNothingIsCached() {
        AdResponse cache = AdConfigKeys.defaults;
        // the splash caches what the stand-in fetched: nothing, so the defaults stay
        cache.cacheRemoteTypedValue(FirebaseRemoteConfig.getInstance(), EnableOnb1Screen.INSTANCE);

        assertTrue(cache.readBoolean(EnableOnb1Screen.INSTANCE));
        assertEquals(15_000L, cache.readLong(TimeoutAfterSplashAds.INSTANCE));
        assertEquals("", cache.readStringValue(ListLanguage.INSTANCE));
        assertEquals(Arrays.asList("en", "fr"), cache.readStringList(LANGUAGES));
    }

    @Test
    public void fetchedValuesAreCachedAndReadBack() throws IOException {
        // The test_countries value is space separated rather than a JSON array, and test_blocked
        // is an empty array, so both the fallback and the empty result are exercised.
        FirebaseRemoteConfig fetched = fetched("enable_onb1_screen=false\n"
                + "timeout_after_splash_ads=5000\n"
                + "list_language=en,vi\n"
                + "test_languages=[\"de\",\"es\",\"it\"]\n"
                + "test_countries=de es\n"
                + "test_blocked=[]\n"
                + "layout_native_ads_onb1=layout_2\n");
        AdResponse cache = AdConfigKeys.defaults;

        cache.cacheRemoteTypedValue(fetched, EnableOnb1Screen.INSTANCE);
        cache.cacheRemoteTypedValue(fetched, TimeoutAfterSplashAds.INSTANCE);
        cache.cacheRemoteTypedValue(fetched, ListLanguage.INSTANCE);
        cache.cacheRemoteTypedValue(fetched, LANGUAGES);
        cache.cacheRemoteTypedValue(fetched, COUNTRIES);
        cache.cacheRemoteTypedValue(fetched, BLOCKED);
        cache.cacheRemoteTypedValue(fetched, LayoutNativeAdsOnb1.INSTANCE);

        assertFalse(cache.readBoolean(EnableOnb1Screen.INSTANCE));
        assertEquals(5000L, cache.readLong(TimeoutAfterSplashAds.INSTANCE));
        assertEquals("en,vi", cache.readStringValue(ListLanguage.INSTANCE));
        // a JSON array arrives, and is kept comma-joined
        assertEquals(Arrays.asList("de", "es", "it"), cache.readStringList(LANGUAGES));
        // a list that is not JSON keeps its default
        assertEquals(Arrays.asList("us", "gb"), cache.readStringList(COUNTRIES));
        // an empty JSON array is an empty list
        assertEquals(Arrays.asList(), cache.readStringList(BLOCKED));
        // The layout key is checked through the raw preferences, as a string stored under the
        // key's own name.
        assertEquals("layout_2", cache.getPreferences().getString("layout_native_ads_onb1", null));
    }
}
