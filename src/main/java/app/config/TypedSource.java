package app.config;

import remote.config.RemoteConfigCache;
import remotekeys.BooleanRemoteKey;
import remotekeys.LayoutRemoteKey;
import remotekeys.LayoutType;

/**
 * Reads the app.config flags. The splash caches the remote values in the first-open file that
 * AdConfigKeys.defaults reads, and these keys have the same names, so this reads that file too.
 */
public final class TypedSource extends RemoteConfigCache {
    public static final TypedSource INSTANCE = new TypedSource();

    @Override
    public String preferencesName() {
        // This name must match the file the splash writes. With any other name, every read finds
        // nothing.
        return "vsl_template4_remote_first_open";
    }

    public boolean isEnabled(BooleanRemoteKey key) {
        return readBoolean(key);
    }

    /** The stored layout of the key; null when none is stored or it names no layout. */
    public LayoutType readEnum(LayoutRemoteKey key) {
        // A missing key reads as null, which equals no layout's value, so the method returns null.
        String value = getPreferences().getString(key.getKey(), null);
        // The first layout whose value equals the stored string wins.
        for (LayoutType type : LayoutType.values()) {
            if (type.getValue().equals(value)) return type;
        }
        return null;
    }

    /** The second language screen's native layout, the key's default when none is stored. */
    public LayoutType getStoredTemplate() {
        LayoutType stored = readEnum(LayoutNativeAdsLanguage2.INSTANCE);
        return stored != null ? stored : LayoutNativeAdsLanguage2.INSTANCE.getDefaultValue();
    }
}
