package zaltano.photomanager.securegallery.location.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.sidesheet.SideSheetBehavior;

import accessibility.AccessibilityCommand;

/**
 * perform and setTitle cast target to different classes, so one instance serves only one of the
 * two roles.
 */
public final class PageTitleUpdater implements zaltano.photomanager.securegallery.new_album.util.animators.AnimatorListener, AccessibilityCommand {
    public final Object target;
    public final int index;

    public PageTitleUpdater(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    /**
     * Always reports the action as handled after passing index on.
     */
    @Override
    public boolean perform(View view) {
        int constant = SideSheetBehavior.x;
        ((SideSheetBehavior) target).w(index);
        return true;
    }

    @Override
    public void setTitle(Toolbar toolbar) {
        Imageshow_Activity.updatePageTitleText((Imageshow_Activity) this.target, this.index, toolbar);
    }
}
