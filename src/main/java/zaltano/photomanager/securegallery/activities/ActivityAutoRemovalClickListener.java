/*
 * Routes a view click to one of three ActivityAutoRemoval handlers, chosen by the index fixed at
 * construction. Index 0 goes back and 1 saves; every other value, including negatives, starts
 * background removal.
 */
package zaltano.photomanager.securegallery.activities;

import android.view.View;

public final class ActivityAutoRemovalClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final ActivityAutoRemoval target;

    public ActivityAutoRemovalClickListener(ActivityAutoRemoval removal, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = removal;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                target.onBackClick();
                return;
            case 1:
                target.onSaveClick();
                return;
            default:
                target.onRemoveBgClick();
        }
    }
}
