/*
 * Routes clicks on the trash media screen to one of three static TrashMediaActivity handlers,
 * chosen by the type code fixed at construction, so one listener class serves the toolbar back
 * button and both tabs.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class TrashMediaClickListener implements View.OnClickListener {
    public final int type;
    public final TrashMediaActivity activity;

    public TrashMediaClickListener(TrashMediaActivity trashMediaActivity, int i) {
        this.type = i;
        this.activity = trashMediaActivity;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TrashMediaActivity.onToolbarBackClick(this.activity, view);
                return;
            case 1:
                TrashMediaActivity.onImagesTabClick(this.activity, view);
                return;
            // Every type other than 0 and 1 lands here.
            default:
                TrashMediaActivity.onVideosTabClick(this.activity, view);
                return;
        }
    }
}
