/*
 * Reads values that RemoteConfigCache keeps in the preferences file named below, through
 * readBoolean and getPreferences. Ad getters go through ad(), so they read false while
 * EnableAllAds is off, whatever their own stored value. Many methods only return another getter's
 * result under a second name, so several names can depend on one key. The preload checks add a
 * per-page screen switch, read without the master switch, before any ad condition.
 */
package app.remoteconfig.keys;

import remote.config.RemoteConfigCache;
import remotekeys.BooleanRemoteKey;
import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * The first-open remote values cached on this device: the ad flags, layouts and lists that the
 * splash copies from Remote Config and the ad screens read back.
 */
public final class AdResponse extends RemoteConfigCache {
    /**
     * One shared instance for callers that do not construct their own.
     */
    public static final AdResponse DEFAULT_AD_RESPONSE = new AdResponse();

    @Override
    public String preferencesName() {
        // Values cached under another file name are not found once this name changes.
        return "vsl_template4_remote_first_open";
    }

    /**
     * Both this and getBoolean return the raw stored value and skip the EnableAllAds check that
     * ad() adds.
     */
    public boolean isEnabled(BooleanRemoteKey key) {
        return readBoolean(key);
    }

    public boolean getBoolean(BooleanRemoteKey key) {
        return readBoolean(key);
    }

    /** An ad flag counts only while the master switch EnableAllAds is on. */
    private boolean ad(BooleanRemoteKey key) {
        // Example: ShowSplNNative on and EnableAllAds off gives false; with both on it gives true.
        return readBoolean(key) && readBoolean(EnableAllAds.INSTANCE);
    }

    /** A blank or unknown stored layout gives the key's default. */
    public LayoutType readLayout(LayoutRemoteKey key) {
        // A missing key gives null, and a String never equals null, so the loop falls through to
        // the key's default.
        String value = getPreferences().getString(key.getKey(), null);
        // The first LayoutType whose value string exactly matches the stored string, case
        // included, is returned.
        for (LayoutType type : LayoutType.values()) {
            if (type.getValue().equals(value)) return type;
        }
        return key.getDefaultValue();
    }

    // Splash
    public boolean isNativeSplashEnabled() {
        // The splash native counts as enabled if either key is on, each still gated by
        // EnableAllAds.
        return ad(ShowSplNNative.INSTANCE) || ad(ShowSplNNativeHigh.INSTANCE);
    }

    public LayoutType getLayoutType() {
        return readLayout(LayoutNativeAdsSplash.INSTANCE);
    }

    // Language 1: the three floors and the all-price unit
    public boolean getLfo1FloorEnabled() { return ad(ShowLfo1NativeHigh.INSTANCE); }
    public boolean getLfo1Floor1Enabled() { return ad(ShowLfo1NativeHigh1.INSTANCE); }
    public boolean getLfo1Floor2Enabled() { return ad(ShowLfo1NativeHigh2.INSTANCE); }
    public boolean getLfo1AllPriceEnabled() { return ad(ShowLfo1Native.INSTANCE); }
    public LayoutType getLfo1LayoutId() { return readLayout(LayoutNativeAdsLanguage1.INSTANCE); }

    /**
     * Each of these names returns one Lfo1 getter above, so changing a Lfo1 key changes both
     * names.
     */
    public boolean isNativeFloorEnabled() { return getLfo1FloorEnabled(); }
    public boolean isNativeFloor1Enabled() { return getLfo1Floor1Enabled(); }
    public boolean isNativeFloor2Enabled() { return getLfo1Floor2Enabled(); }
    public boolean isNativeDoubleEnabled() { return getLfo1AllPriceEnabled(); }
    public boolean isLfo1FloorEnabled() { return getLfo1FloorEnabled(); }

    // Language 2
    public boolean getLfo2FloorEnabled() { return ad(ShowLfo2NativeHigh.INSTANCE); }
    public boolean getLfo2Floor1Enabled() { return ad(ShowLfo2NativeHigh1.INSTANCE); }
    public boolean getLfo2Floor2Enabled() { return ad(ShowLfo2NativeHigh2.INSTANCE); }
    public boolean getLfo2AllPriceEnabled() { return ad(ShowLfo2Native.INSTANCE); }
    public LayoutType getLfo2LayoutId() { return readLayout(LayoutNativeAdsLanguage2.INSTANCE); }

    /**
     * The numbering shifts: FloorOne reads ShowLfo2NativeHigh, FloorTwo reads High1 and FloorThree
     * reads High2.
     */
    public boolean isLfoFloorOne() { return getLfo2FloorEnabled(); }
    public boolean isLfoFloorTwo() { return getLfo2Floor1Enabled(); }
    public boolean isLfoFloorThree() { return getLfo2Floor2Enabled(); }
    public boolean isLfoAllPrice() { return getLfo2AllPriceEnabled(); }
    public boolean isLfo2FloorEnabled() { return getLfo2FloorEnabled(); }

    // Onboarding 1
    public boolean isObFloorOne() { return ad(ShowOnb1NativeHigh.INSTANCE); }
    public boolean isObFloorTwo() { return ad(ShowOnb1NativeHigh1.INSTANCE); }
    public boolean isObFloorThree() { return ad(ShowOnb1NativeHigh2.INSTANCE); }
    public boolean isObAllPrice() { return ad(ShowOnb1Native.INSTANCE); }
    public boolean isOb1FloorEnabled() { return isObFloorOne(); }
    public boolean isOb1Enabled() { return isObAllPrice(); }
    public boolean nativeOb1FloorFlag() { return isObFloorOne(); }
    public boolean nativeOb1Floor1Flag() { return isObFloorTwo(); }
    public boolean nativeOb1Floor2Flag() { return isObFloorThree(); }
    public boolean nativeOb1Flag() { return isObAllPrice(); }

    // Onboarding 2 and 4
    public boolean isOb2Enabled() { return ad(ShowOnb2Native.INSTANCE) || ad(ShowOnb2NativeHigh.INSTANCE); }
    public boolean nativeOb2Flag() { return ad(ShowOnb2Native.INSTANCE); }
    public boolean isOb4Enabled() { return ad(ShowOnb4Native.INSTANCE) || ad(ShowOnb4NativeHigh.INSTANCE); }
    public boolean nativeOb4Flag() { return ad(ShowOnb4Native.INSTANCE); }

    // Onboarding 3, the full-screen native page
    public boolean isObFullScrFloorEnabled() { return ad(ShowOnb3NativeHigh.INSTANCE); }
    public boolean isObFullScrAltEnabled() { return ad(ShowOnb3NativeHigh1.INSTANCE) || ad(ShowOnb3NativeHigh2.INSTANCE); }
    public boolean isObFullScrEnabled() { return ad(ShowOnb3Native.INSTANCE); }
    public boolean isOb3Enabled() { return isObFullScrEnabled(); }
    public boolean isObFullScreenEnabled() { return isObFullScrFloorEnabled(); }
    public boolean nativeObFullScreenFloorFlag() { return isObFullScrFloorEnabled(); }
    public boolean nativeObFullScreenFloor1Flag() { return ad(ShowOnb3NativeHigh1.INSTANCE); }
    public boolean nativeObFullScreenFloor2Flag() { return ad(ShowOnb3NativeHigh2.INSTANCE); }
    public boolean nativeObFullScreenFlag() { return isObFullScrEnabled(); }
    /**
     * Each method down to isFullScreen2Floor2Enabled returns one of the three per-key onboarding-3
     * flags above.
     */
    public boolean isNativeObFullScr2FloorEnabled() { return nativeObFullScreenFloorFlag(); }
    public boolean isNativeObFullScr2Floor1Enabled() { return nativeObFullScreenFloor1Flag(); }
    public boolean isNativeObFullScr2Floor2Enabled() { return nativeObFullScreenFloor2Flag(); }
    public boolean isNativeObFullScrAllPriceEnabled() { return nativeObFullScreenFlag(); }
    public boolean isFullScreen2FloorEnabled() { return nativeObFullScreenFloorFlag(); }
    public boolean isFullScreen2Floor1Enabled() { return nativeObFullScreenFloor1Flag(); }
    public boolean isFullScreen2Floor2Enabled() { return nativeObFullScreenFloor2Flag(); }
    /**
     * True if any of the three high keys is on; the plain ShowOnb3Native key is not included.
     */
    public boolean isNative2FloorEnabled() { return isObFullScrFloorEnabled() || isObFullScrAltEnabled(); }

    // What the onboarding pages preload for the pages after them
    public boolean shouldPreloadOb2Floor() { return readBoolean(EnableOnb2Screen.INSTANCE) && ad(ShowOnb2NativeHigh.INSTANCE); }
    /**
     * True if any of the four onboarding-3 keys is on; unlike the checks below, no screen switch
     * applies.
     */
    public boolean shouldPreloadOb3() { return isObFullScrFloorEnabled() || isObFullScrAltEnabled() || isObFullScrEnabled(); }
    public boolean shouldPreloadOb4() { return isOb4Enabled(); }
    public boolean shouldPreloadNativeOb2() { return readBoolean(EnableOnb2Screen.INSTANCE) && isOb2Enabled(); }
    public boolean shouldPreloadNativeOb3() { return readBoolean(EnableOnb3Screen.INSTANCE) && shouldPreloadOb3(); }
    public boolean shouldPreloadNativeOb4() { return readBoolean(EnableOnb4Screen.INSTANCE) && isOb4Enabled(); }
    /**
     * This check pairs the EnableOnb5Screen switch with the onboarding-3 ad condition, not with an
     * ad key of its own.
     */
    public boolean shouldPreloadOnboardingFlow() { return readBoolean(EnableOnb5Screen.INSTANCE) && shouldPreloadOb3(); }
}
