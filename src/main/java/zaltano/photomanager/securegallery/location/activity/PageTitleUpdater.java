/*
 * Serves as two unrelated callbacks that share one target and one number, so each instance must be
 * built for one use. As an accessibility command, target must be a SideSheetBehavior and index is
 * the sheet state to set. As a title setter, target must be an Imageshow_Activity and index is the
 * page whose title is written into the toolbar.
 */
package zaltano.photomanager.securegallery.location.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.sidesheet.SideSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class PageTitleUpdater implements zaltano.photomanager.securegallery.new_album.util.animators.AnimatorListener, AccessibilityViewCommand {
    public final Object target;
    public final int index;

    public PageTitleUpdater(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ((SideSheetBehavior) target).setState(index);
        // Returning true reports the command as handled.
        return true;
    }

    @Override
    public void setTitle(Toolbar toolbar) {
        Imageshow_Activity.updatePageTitleText((Imageshow_Activity) this.target, this.index, toolbar);
    }
}
