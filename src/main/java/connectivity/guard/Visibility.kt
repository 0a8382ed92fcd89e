package connectivity.guard

/**
 * How an ad slot's views are hidden while they have nothing to show.
 */
enum class Visibility {
    /**
     * GONE lets the layout close the slot's space. INVISIBLE keeps the space, so the screen does
     * not shift.
     */
    GONE,
    INVISIBLE,
}
