/*
 * Immutable row data: display text, drawable resource id and numeric tool action id.
 */
package app.editing.tools;

public final class ToolItem {
    public final String label;
    public final int iconRes;
    public final int actionId;

    public ToolItem(String label, int iconRes, int actionId) {
        this.label = label;
        this.iconRes = iconRes;
        this.actionId = actionId;
    }
}
