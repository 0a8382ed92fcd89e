/*
 * Drives the ad inventory's Kotlin companion directly. Each test sets the ranked high and low key
 * lists and the placements. It preloads ads into the AdManager instance under the preload keys the
 * mapper derives, then asks requestAdKey which key a placement gets. The results show that a
 * placement draws from the lists its priority allows, in rank order, and is served once. They also
 * show what the rank lists read when nothing is fetched.
 */
package com.elrino.firstopen.pelletix.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.preload.AdManager;
import app.remoteconfig.keys.AdConfigKeys;
import app.remoteconfig.keys.AdPositionsHighRank;
import app.remoteconfig.keys.AdPositionsLowRank;
import app.remoteconfig.keys.AdUnitsHighRank;
import app.ads3.PreloadRequest;

@RunWith(RobolectricTestRunner.class)
public class AdInventoryManagerTest {
    private static final AdInventoryManager.Companion INVENTORY = AdInventoryManager.Companion;

    /**
     * Resets the companion's state, which is static and so carries over between tests: the key
     * ranks, both placement lists and the filled record. LFO1 is a HIGH placement, step 4 a SHARED
     * one and step 2 a LOW fallback.
     */
    @Before
    public void rankTheKeys() {
        INVENTORY.setHighAdKeys(Arrays.asList("201-lfo1-n-native-high", "301-onb1-n-native-high"));
        INVENTORY.setLowAdKeys(Arrays.asList("201-lfo1-n-native"));
        INVENTORY.getPlacements().clear();
        INVENTORY.getFallbackPlacements().clear();
        INVENTORY.getFilledPlacements().clear();
        INVENTORY.getPlacements().add(new AdPlacementConfig(PlacementName.LFO1_NATIVE, AdPriority.HIGH));
        INVENTORY.getPlacements().add(new AdPlacementConfig(PlacementName.ONBOARDING_NATIVE_STEP_4, AdPriority.SHARED));
        INVENTORY.getFallbackPlacements().add(new AdPlacementConfig(PlacementName.ONBOARDING_NATIVE_STEP_2, AdPriority.LOW));
        // the preload cache lives as long as the process, so ads of an earlier test are dropped
        for (String key : Arrays.asList("PRELOAD_KEY_NATIVE_LFO1_2FLOOR", "PRELOAD_KEY_NATIVE_OB1_2FLOOR", "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE")) {
            // getEntry returns null for a key never preloaded, hence the check before clearing its
            // queue.
            if (AdManager.getInstance().getEntry(key) != null) AdManager.getInstance().getEntry(key).getQueue().clear();
        }
    }

    /**
     * Builds a throwaway activity for the load and maps the inventory key first; for example,
     * 301-onb1-n-native-high becomes PRELOAD_KEY_NATIVE_OB1_2FLOOR. Idling lets the load's posted
     * results land.
     */
    private static void preload(String inventoryKey, String unit) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().preload(activity, PreloadKeyMapper.Companion.toPreloadKey(inventoryKey), new PreloadRequest(unit, 0), 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPlacementTakesTheFirstPreloadedKeyOfItsListOnce() {
        preload("301-onb1-n-native-high", "unit-ob1-high");
        preload("201-lfo1-n-native", "unit-lfo1-all");

        // a HIGH placement takes the first high key that has an ad, in rank order
        PrioritizedAdKeyResult high = INVENTORY.requestAdKey(PlacementName.LFO1_NATIVE);
        // The first high key, 201-lfo1-n-native-high, has nothing preloaded, so the second is
        // taken along with the unit it was preloaded with.
        assertEquals("PRELOAD_KEY_NATIVE_OB1_2FLOOR", high.getLocalAdKey());
        assertEquals(AdPriority.HIGH, high.getSourceListType());
        assertEquals("unit-ob1-high", high.getAdUnitId());
        // a LOW placement only takes low keys
        assertEquals("PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE", INVENTORY.requestAdKey(PlacementName.ONBOARDING_NATIVE_STEP_2).getLocalAdKey());
        // a placement is served once a run, and an unknown one never
        assertNull(INVENTORY.requestAdKey(PlacementName.LFO1_NATIVE));
        // SPLASH_NATIVE is in neither placement list.
        assertNull(INVENTORY.requestAdKey(PlacementName.SPLASH_NATIVE));
    }

    @Test
    public void aSharedPlacementLeavesTheHighAdsToTheHighPlacementsStillWaiting() {
        preload("201-lfo1-n-native-high", "unit-lfo1-high");
        preload("201-lfo1-n-native", "unit-lfo1-all");

        // one high ad and one high placement still waiting: the shared placement takes a low key
        PrioritizedAdKeyResult shared = INVENTORY.requestAdKey(PlacementName.ONBOARDING_NATIVE_STEP_4);
        // Taking the only high ad would leave LFO1 with none, so the shared placement is given a
        // low key.
        assertEquals(AdPriority.LOW, shared.getSourceListType());
        // The high ad is still there for LFO1 afterwards.
        assertEquals("PRELOAD_KEY_NATIVE_LFO1_2FLOOR", INVENTORY.requestAdKey(PlacementName.LFO1_NATIVE).getLocalAdKey());
    }

    @Test
    public void withoutRemoteRanksTheSharedPlacementIsInBothListsAndTheKeysKeepTheirOrder() {
        // nothing fetched: the splash reads the rank lists' defaults
        assertEquals(Arrays.asList("after_splash_native", "lfo2_native", "onboarding_native_step_1", "onboarding_native_step_3",
                        "onboarding_native_step_4", "onboarding_native_step_5"),
                AdConfigKeys.defaults.readStringList(AdPositionsHighRank.INSTANCE));
        // onboarding_native_step_4 is in both default lists, the case the test name calls shared.
        assertEquals(Arrays.asList("lfo1_native", "onboarding_native_step_2", "onboarding_native_step_4"),
                AdConfigKeys.defaults.readStringList(AdPositionsLowRank.INSTANCE));
        // The default high unit ranks equal the companion's own defaults, in the same order.
        assertEquals(INVENTORY.getHighKeyDefaults(), AdConfigKeys.defaults.readStringList(AdUnitsHighRank.INSTANCE));
    }
}
