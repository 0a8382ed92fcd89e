package ads.banner2

/** A banner request of some network, for its presenter. */
interface BannerRequest {
    /**
     * The unit the presenter loads a banner for.
     */
    fun getAdUnitId(): String
}
