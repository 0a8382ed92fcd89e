package stickercategory;

/**
 * A category tab of the sticker store, in the order the store lists them.
 */
public final class StickerCategory {
    /**
     * Any int is accepted; the constructor does not check the range of kind.
     */
    public final int kind;

    public StickerCategory(int kind) {
        this.kind = kind;
    }
}
