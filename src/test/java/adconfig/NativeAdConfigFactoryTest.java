package adconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.remoteconfig.keys.AdConfigKeys;
import app.remoteconfig.keys.ShowOnb2Native;
import com.elrino.firstopen.core.ads.AdUnitId;
import com.elrino.firstopen.core.ads.config.NativeConfig;
import onboardingads.ObContent2AllFloorsKey;

/** How template 1's onboarding pages pick their native units from the page's ids and the cached remote flags. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdConfigFactoryTest {
    @Test
    public void aPageKeepsOnlyItsLastIdUnlessItsAllFloorsFlagIsOnAndPagesWithoutFlagsKeepAll() {
        // page 1 with its all-floors flag off (the default): the last id alone, as a single unit
        NativeConfig first = NativeAdConfigFactory.buildNativeConfig(0, 7, Arrays.asList("high", "low"));
        // With the flag off only the last id of the list is kept, so "high" is dropped.
        assertEquals(new AdUnitId.AdUnitIdSingle("low"), first.getAdUnitId());
        // The page index counts from 0 but the preload key counts from 1.
        assertEquals("PRELOAD_KEY_OB_CONTENT_BY_INDEX_1", first.getPreloadKey());
        assertEquals(7, first.getLayoutId());

        // page 2 with the flag on keeps both ids; its show flag, off here, makes it not cacheable
        AdConfigKeys.defaults.getPreferences().edit()
                .putBoolean(ObContent2AllFloorsKey.INSTANCE.getKey(), true)
                .putBoolean(ShowOnb2Native.INSTANCE.getKey(), false).commit();
        // The flags written above are read when the config is built, so they must be stored first.
        NativeConfig second = NativeAdConfigFactory.buildNativeConfig(1, 7, Arrays.asList("high", "low"));
        assertEquals(new AdUnitId.AdUnitIdDouble("high", "low"), second.getAdUnitId());
        assertFalse(second.getCacheable());

        // page 3 reads no flag: all three ids, never cacheable
        NativeConfig third = NativeAdConfigFactory.buildNativeConfig(2, 7, Arrays.asList("a", "b", "c"));
        // Three ids always give a triple unit, with no flag consulted.
        assertTrue(third.getAdUnitId() instanceof AdUnitId.AdUnitIdTriple);
        assertEquals("PRELOAD_KEY_OB_CONTENT_BY_INDEX_3", third.getPreloadKey());
        assertFalse(third.getCacheable());
    }
}
