package app.editing.tools;

/**
 * Immutable row data of the single-piece collage tools: the label text, the drawable resource and
 * the action id.
 */
public final class PieceToolItem {
    public final String label;
    public final int iconRes;
    public final int actionId;

    /**
     * All three values are fixed here, and a row never changes afterwards.
     */
    public PieceToolItem(String label, int iconRes, int actionId) {
        this.label = label;
        this.iconRes = iconRes;
        this.actionId = actionId;
    }
}
