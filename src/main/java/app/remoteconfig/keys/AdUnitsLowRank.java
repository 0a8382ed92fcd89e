/*
 * Defines the string-list remote key ad_units_low_rank as one shared instance, taking its default
 * list from the ad manager's low key defaults at class load.
 */
package app.remoteconfig.keys;

import java.util.List;

import com.elrino.firstopen.pelletix.admanager.AdInventoryManager;
import remotekeys.StringListRemoteKey;

public final class AdUnitsLowRank extends StringListRemoteKey {
    public static final AdUnitsLowRank INSTANCE = new AdUnitsLowRank("ad_units_low_rank", AdInventoryManager.Companion.getLowKeyDefaults());

    public AdUnitsLowRank(String key, List defaultValue) {
        super(key, defaultValue);
    }
}
