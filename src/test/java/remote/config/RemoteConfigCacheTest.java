package remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.remoteconfig.keys.AdConfigKeys;
import app.remoteconfig.keys.AdResponse;
import app.remoteconfig.keys.EnableOnb1Screen;
import app.remoteconfig.keys.LayoutNativeAdsOnb1;
import app.remoteconfig.keys.ListLanguage;
import app.remoteconfig.keys.TimeoutAfterSplashAds;
import remotekeys.StringListRemoteKey;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigCacheTest {

    /** A Remote Config that answers the given values, as a fetch from the console would. */
    private static class FetchedConfig extends FirebaseRemoteConfig {
        final Map<String, String> values = new HashMap<>();

        @Override
        public String getString(String key) {
            String value = values.get(key);
            return value == null ? "" : value;
        }

        @Override
        public boolean getBoolean(String key) {
            return Boolean.parseBoolean(getString(key));
        }

        @Override
        public long getLong(String key) {
            return Long.parseLong(getString(key));
        }
    }

    private static final StringListRemoteKey LANGUAGES =
            new StringListRemoteKey("test_languages", Arrays.asList("en", "fr")) {};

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
    public void fetchedValuesAreCachedAndReadBack() {
        FetchedConfig fetched = new FetchedConfig();
        fetched.values.put("enable_onb1_screen", "false");
        fetched.values.put("timeout_after_splash_ads", "5000");
        fetched.values.put("list_language", "en,vi");
        fetched.values.put("test_languages", "[\"de\",\"es\",\"it\"]");
        fetched.values.put("layout_native_ads_onb1", "layout_2");
        AdResponse cache = AdConfigKeys.defaults;

        cache.cacheRemoteTypedValue(fetched, EnableOnb1Screen.INSTANCE);
        cache.cacheRemoteTypedValue(fetched, TimeoutAfterSplashAds.INSTANCE);
        cache.cacheRemoteTypedValue(fetched, ListLanguage.INSTANCE);
        cache.cacheRemoteTypedValue(fetched, LANGUAGES);
        cache.cacheRemoteTypedValue(fetched, LayoutNativeAdsOnb1.INSTANCE);

        assertFalse(cache.readBoolean(EnableOnb1Screen.INSTANCE));
        assertEquals(5000L, cache.readLong(TimeoutAfterSplashAds.INSTANCE));
        assertEquals("en,vi", cache.readStringValue(ListLanguage.INSTANCE));
        // a JSON array arrives, and is kept comma-joined
        assertEquals(Arrays.asList("de", "es", "it"), cache.readStringList(LANGUAGES));
        assertEquals("layout_2", cache.getPreferences().getString("layout_native_ads_onb1", null));
    }

    @Test
    public void aListThatIsNotJsonKeepsItsDefault() {
        FetchedConfig fetched = new FetchedConfig();
        fetched.values.put("test_languages", "de es");

        AdConfigKeys.defaults.cacheRemoteTypedValue(fetched, LANGUAGES);

        assertEquals(Arrays.asList("en", "fr"), AdConfigKeys.defaults.readStringList(LANGUAGES));
    }
}
