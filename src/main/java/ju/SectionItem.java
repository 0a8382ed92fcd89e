package ju;

/**
 * A photo of the collage picker and how many times it is picked.
 */
public final class SectionItem {
    public final long id;
    public final int orientation;
    /**
     * Starts at 0; a photo picked twice holds 2.
     */
    public int selectedCount;

    public SectionItem(long id, int orientation) {
        this.id = id;
        this.orientation = orientation;
    }
}
