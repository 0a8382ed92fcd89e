/*
 * Holds a list of tier names and compares, hashes and prints instances by that list alone.
 */
package app.tracking2

class TrackingLabel(
    fullTiers: Array<String>,
) {
    val tiers: List<String>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingLabel) return false

        if (tiers != other.tiers) return false

        return true
    }

    override fun hashCode(): Int {
        return tiers.hashCode()
    }

    override fun toString(): String {
        return "TrackingLabel(userTiers=null, fullTiers=$tiers)"
    }

    companion object {
        val USER_TIERS =
            arrayOf("user_tier1", "user_tier2", "user_tier3")
    }

    init {
        // Arrays.asList returns a fixed-size list backed by the caller's array, so later writes to
        // that array show up in tiers and in equality.
        tiers = java.util.Arrays.asList(*fullTiers)
    }
}
