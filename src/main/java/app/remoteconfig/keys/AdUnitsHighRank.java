/*
 * Defines the string-list remote key ad_units_high_rank as one shared instance, taking its default
 * list from the ad manager's high key defaults at class load.
 */
package app.remoteconfig.keys;

import java.util.List;

import com.elrino.firstopen.pelletix.admanager.AdInventoryManager;
import remotekeys.StringListRemoteKey;

public final class AdUnitsHighRank extends StringListRemoteKey {
    public static final AdUnitsHighRank INSTANCE = new AdUnitsHighRank("ad_units_high_rank", AdInventoryManager.Companion.getHighKeyDefaults());

    public AdUnitsHighRank(String key, List defaultValue) {
        super(key, defaultValue);
    }
}
