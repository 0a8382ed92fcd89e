/*
 * Callback interface that receives a single integer tool id.
 */
package app.editing.tools;

public interface ToolSelectListener {
    void onToolSelected(int toolId);
}
