/*
 * Checks how VslTemplate4Config is built from its splash, language and onboarding parts, and how
 * it is read once applied. The helpers build a fixed config in which only the first language
 * slot's ids and the onboarding pages vary. Every NativeAdConfig here uses 1 and 2 after its ids.
 * One test applies a valid config and reads it back through FirstOpenInitializer and
 * PreloadNativeConfigs. The other expects building a config to throw IllegalArgumentException for
 * three first-slot ids, or for pages without a full-screen ad page.
 */
package pelletix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig;
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.preload.PreloadNativeConfigs;
import templateconfig.LanguageConfig;
import templateconfig.OnboardingData;
import templateconfig.SplashConfig;

@RunWith(RobolectricTestRunner.class)
public class VslTemplate4ConfigTest {

    /**
     * The same two trailing numbers are used everywhere, so the tests vary only the id lists.
     */
    private static NativeAdConfig ads(String... ids) {
        return new NativeAdConfig(Arrays.asList(ids), 1, 2);
    }

    private static VslTemplate4Config config(NativeAdConfig lfo1, List<IOnboardingData> pages) {
        SplashConfig splash = new SplashConfig(Arrays.asList("b1", "b2"), ads("n1", "n2"),
                Arrays.asList("i1", "i2", "i3", "i4", "i5"), ads("f1", "f2", "f3"));
        // The first language slot is the value under test. The second slot always has four ids,
        // and the language list is empty.
        LanguageConfig language = new LanguageConfig(lfo1, ads("l21", "l22", "l23", "l24"), Collections.emptyList());
        return new VslTemplate4Config(splash, language, new OnboardingData(pages));
    }

    private static List<IOnboardingData> pages() {
        return Arrays.asList(
                new IOnboardingData.OnboardingContent(10, Arrays.asList(1, 2, 3, 4), ads("o1", "o2", "o3", "o4")),
                new IOnboardingData.OnboardingAdFullScreen(11, ads("f1", "f2", "f3", "f4")));
    }

    @Test
    public void theSplashAppliesTheTemplateAndTheLanguageSlotsReadIt() {
        VslTemplate4Config config = config(ads("l11", "l12", "l13", "l14"), pages());
        FirstOpenInitializer.INSTANCE.applyConfig(config);

        // assertSame shows that the initializer keeps the applied instance itself, not a copy.
        assertSame(config, FirstOpenInitializer.INSTANCE.getConfig());
        // slot 0 is the first floor, the all-price slot the last id
        assertEquals("PRELOAD_KEY_NATIVE_LFO1_2FLOOR", PreloadNativeConfigs.INSTANCE.getLfo1FloorConfig().getPreloadKey());
        // Four requests match the four ids given to the first language slot.
        assertEquals(4, PreloadNativeConfigs.INSTANCE.lfo1Requests().size());
    }

    @Test
    public void aTemplateWithoutFourUnitsOrAFullScreenPageIsRefused() {
        // Three ids in the first language slot are refused, while the four used above are
        // accepted.
        assertThrows(IllegalArgumentException.class, () -> config(ads("l11", "l12", "l13"), pages()));
        // Keeping only the content page and dropping the full-screen page is refused as well.
        assertThrows(IllegalArgumentException.class, () -> config(ads("l11", "l12", "l13", "l14"),
                Collections.singletonList(pages().get(0))));
    }
}
