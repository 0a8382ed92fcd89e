package inventory

import ad.preload.AdManager
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.pelletix.admanager.AdInventoryManager
import com.elrino.firstopen.pelletix.admanager.AdPlacement
import com.elrino.firstopen.pelletix.admanager.NativePlacement
import com.elrino.firstopen.pelletix.admanager.PositionPriority
import com.elrino.firstopen.pelletix.admanager.PreloadKeyMapper
import java.util.Collections

/**
 * The ads the first-open flow holds for its screens: one native placement for each inventory key
 * (the high keys, then the low ones) whose preload key has an ad waiting, less the ads already
 * used. mode is the inventory's kind (2 for the first-open inventories).
 */
abstract class AdInventoryBase(val mode: Int) {
    /**
     * Only ever grows: an id once marked never comes back into ads.
     */
    private val usedAdUnitIds = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Recomputed on every read from the preload cache, so two reads can differ; distinct keeps a
     * key in both lists once, at its high position.
     */
    internal val ads: List<AdPlacement>
        get() = (AdInventoryManager.highAdKeys + AdInventoryManager.lowAdKeys).distinct().mapNotNull { key ->
            val preloadKey = PreloadKeyMapper.toPreloadKey(key)
            // Only the first preloaded ad of a key counts; once its id is used the key is skipped,
            // even if more ads wait under it.
            val adUnitId = AdManager.getInstance().getPreloadedAds(preloadKey).firstOrNull()?.adHolder?.adUnitId
            if (adUnitId == null || adUnitId in usedAdUnitIds) null
            else NativePlacement(PositionPriority.NORMAL, AdUnitId.AdUnitIdSingle(adUnitId), preloadKey)
        }

    /** Takes an ad out of the inventory: a shown interstitial (AdUnitConfig) or an ad unit id. */
    fun markAdAsUsed(ad: Any?) {
        // Any other type, null included, is ignored.
        when (ad) {
            is ads.config.AdUnitConfig -> {
                ad.markUsed()
                usedAdUnitIds.add(ad.adUnitId)
            }
            is String -> usedAdUnitIds.add(ad)
        }
    }
}
