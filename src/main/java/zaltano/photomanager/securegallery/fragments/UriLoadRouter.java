/*
 * Activity result callback that passes a returned Uri to ToolsFragment.
 */
package zaltano.photomanager.securegallery.fragments;

import android.net.Uri;

public final class UriLoadRouter implements androidx.activity.result.ActivityResultCallback<Uri> {
    public final ToolsFragment owner;

    public final int type;

    public UriLoadRouter(ToolsFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onActivityResult(Uri value) {
        // Type 0 goes to onMediaPicked and any other type to onAiRemovalResult. The Uri is passed
        // unchanged, null included.
        if (type == 0) {
            owner.onMediaPicked((Uri) value);
        } else {
            owner.onAiRemovalResult((Uri) value);
        }

    }
}
