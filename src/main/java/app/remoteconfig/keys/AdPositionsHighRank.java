/*
 * Defines the string-list remote key ad_positions_high_rank, whose default is built once at class
 * load from the ad manager's placement priorities, keeping only HIGH or SHARED placements and
 * mapping each to its position string.
 */
package app.remoteconfig.keys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.elrino.firstopen.pelletix.admanager.AdInventoryManager;
import com.elrino.firstopen.pelletix.admanager.AdPriority;
import com.elrino.firstopen.pelletix.admanager.PlacementName;
import kotlin.collections.CollectionsKt;
import remotekeys.StringListRemoteKey;

public final class AdPositionsHighRank extends StringListRemoteKey {
    public static final AdPositionsHighRank INSTANCE;

    static {
        // placements ranked HIGH or SHARED
        LinkedHashMap<PlacementName, AdPriority> map = new LinkedHashMap<>();
        // LinkedHashMap keeps the source map's iteration order, so list order follows it. Example:
        // {A=HIGH, B=LOW, C=SHARED} yields [A.position, C.position].
        for (Map.Entry<PlacementName, AdPriority> entry : AdInventoryManager.Companion.getPlacementPriorities().entrySet()) {
            if (entry.getValue() != AdPriority.HIGH
                    && entry.getValue() != AdPriority.SHARED) {
                continue;
            }
            map.put(entry.getKey(), entry.getValue());
        }
        Iterable<PlacementName> iterable = map.keySet();
        // The key set is a Collection, so its exact size presizes the list; 10 applies only to
        // non-collection iterables.
        ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (PlacementName placement : iterable) {
            list.add(placement.position);
        }
        INSTANCE = new AdPositionsHighRank("ad_positions_high_rank", list);
    }

    public AdPositionsHighRank(String key, List defaultValue) {
        super(key, defaultValue);
    }
}
