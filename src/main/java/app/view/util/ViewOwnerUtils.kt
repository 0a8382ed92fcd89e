/*
 * Stores a saved-state registry owner in a view's tag under the AndroidX key; null clears it.
 */
package app.view.util

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.setSavedStateOwner(owner: SavedStateRegistryOwner?) {
    setTag(
        R.id.view_tree_saved_state_registry_owner,
        owner
    )
}
