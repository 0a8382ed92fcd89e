/*
 * Callback for item selection. It reports how many items are selected out of the total, and
 * whether edit mode is on, with an optional click listener and action name.
 */
package zaltano.photomanager.securegallery.fragments;

import android.view.View;

import androidx.annotation.Nullable;

public interface SelectionListener {

    void onItemsSelected(int selectedCount, int totalCount);
    void changedEditMode(boolean isEditMode, int selectedCount, int totalCount, @Nullable View.OnClickListener selectClickListener, @Nullable String secondActionName);

}
